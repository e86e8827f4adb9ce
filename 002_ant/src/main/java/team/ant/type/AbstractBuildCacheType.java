package team.ant.type;

import com.ibm.team.build.extensions.common.IBuildCacheType;
import com.ibm.team.build.extensions.common.debug.IDebugger;

/**
 * A build cache nested in buildCacheCreate, buildCacheClear or buildCacheDelete. A cache of a
 * process area or a build definition takes its name in an attribute of its own.
 */
public abstract class AbstractBuildCacheType implements IBuildCacheType {

    /**
     * Set once by the subclass constructor and never changed.
     */
    private final String elementId;
    /**
     * The process area or build definition of the cache; null for a cache of the repository.
     */
    protected String name;

    protected AbstractBuildCacheType(final String elementId) {
        this.elementId = elementId;
    }

    @Override
    public final String getElementId() {
        return elementId;
    }

    /**
     * The element items take the task's debugger with each call; the cache keeps none.
     */
    @Override
    public final void setDebugger(final IDebugger dbg) {
    }

    /**
     * Null when no name was given. The element item's log then shows only its element.
     */
    public final String getName() {
        return name;
    }
}
