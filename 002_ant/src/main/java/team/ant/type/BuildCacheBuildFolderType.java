package team.ant.type;

/**
 * The build folder cache of a process area: buildFolderCache, attribute processAreaName (required).
 */
public class BuildCacheBuildFolderType extends AbstractBuildCacheType {

    public BuildCacheBuildFolderType() {
        super(BuildCacheElementItemBuildFolder.ELEMENT_ID);
    }

    /**
     * The process area name is kept in name, which the folder item reads.
     */
    public final void setProcessAreaName(final String processAreaName) {
        this.name = processAreaName;
    }
}
