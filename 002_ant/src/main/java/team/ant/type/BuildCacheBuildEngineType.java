package team.ant.type;

/**
 * The build engine cache of the repository: buildEngineCache.
 */
public class BuildCacheBuildEngineType extends AbstractBuildCacheType {

    /**
     * There is no attribute, and the item's create does not read the type.
     */
    public BuildCacheBuildEngineType() {
        super(BuildCacheElementItemBuildEngine.ELEMENT_ID);
    }
}
