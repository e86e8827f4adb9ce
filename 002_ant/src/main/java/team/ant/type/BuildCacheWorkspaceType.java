package team.ant.type;

/**
 * The workspace caches of the repository: workspaceCache.
 */
public class BuildCacheWorkspaceType extends AbstractBuildCacheType {

    /**
     * There is no attribute, because the item's create and clear do not read the type.
     */
    public BuildCacheWorkspaceType() {
        super(BuildCacheElementItemWorkspace.ELEMENT_ID);
    }
}
