package team.ant.type;

/**
 * The build result cache of a build definition: buildResultCache, attribute buildId (required).
 */
public class BuildCacheBuildResultType extends AbstractBuildCacheType {

    public BuildCacheBuildResultType() {
        super(BuildCacheElementItemBuildResult.ELEMENT_ID);
    }

    /**
     * The build id is kept in name, which the result item looks the definition up by.
     */
    public final void setBuildId(final String buildId) {
        this.name = buildId;
    }
}
