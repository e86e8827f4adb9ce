package team.ant.type;

/**
 * The process area cache of the repository: processAreaCache.
 */
public class BuildCacheProcessAreaType extends AbstractBuildCacheType {

    /**
     * There is no attribute, because the item's create and clear do not read the type.
     */
    public BuildCacheProcessAreaType() {
        super(BuildCacheElementItemProcessArea.ELEMENT_ID);
    }
}
