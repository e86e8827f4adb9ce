package team.ant.type;

/**
 * The work item cache of the repository: workItemCache.
 */
public class BuildCacheWorkItemType extends AbstractBuildCacheType {

    /**
     * There is no attribute, because the item's create does not read the type.
     */
    public BuildCacheWorkItemType() {
        super(BuildCacheElementItemWorkItem.ELEMENT_ID);
    }
}
