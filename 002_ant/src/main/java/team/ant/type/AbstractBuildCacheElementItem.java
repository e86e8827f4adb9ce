package team.ant.type;

import com.ibm.team.build.extensions.client.BuildCacheFactory;
import com.ibm.team.build.extensions.client.IBuildCacheElementItem;
import com.ibm.team.build.extensions.client.IBuildCacheTask;
import com.ibm.team.build.extensions.common.IBuildCacheType;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.toolkit.internal.utilities.nls.Messages;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

/**
 * A kind of cache that BuildCacheFactory keeps for the build tasks, by the factory's name of the
 * kind (the element id). Create makes the cache, clear empties it, and delete takes it out of the
 * factory; each logs what it did.
 */
public abstract class AbstractBuildCacheElementItem implements IBuildCacheElementItem {

    /**
     * The key by which BuildCacheFactory holds this kind of cache. The default clear passes it
     * straight to the factory.
     */
    private final String elementId;
    /**
     * Shown in the log messages, followed by the type's name when it has one.
     */
    private final String xmlElement;
    private final Class<?> dataTypeClass;

    protected AbstractBuildCacheElementItem(final String elementId, final String xmlElement, final Class<?> dataTypeClass) {
        this.elementId = elementId;
        this.xmlElement = xmlElement;
        this.dataTypeClass = dataTypeClass;
    }

    @Override
    public final String getElementId() {
        return elementId;
    }

    @Override
    public final String getXmlElement() {
        return xmlElement;
    }

    @Override
    public final Class<?> getDataTypeClass() {
        return dataTypeClass;
    }

    /**
     * Make the cache that the type names.
     */
    protected abstract void create(ITeamRepository repo, AbstractBuildCacheType type, IDebugger dbg) throws TeamRepositoryException;

    /**
     * Clear the cache that the type names; with delete, take it out of the factory too.
     */
    protected void clear(final ITeamRepository repo, final AbstractBuildCacheType type, final boolean delete, final IDebugger dbg)
            throws TeamRepositoryException {
        // The default ignores the type's name and dbg and clears by elementId alone. delete is
        // passed through unchanged.
        BuildCacheFactory.clearCache(repo, elementId, null, delete);
    }

    @Override
    public final void create(final IBuildCacheTask task, final IBuildCacheType type, final IDebugger dbg) throws TeamRepositoryException {
        // The type must be an AbstractBuildCacheType or the cast throws. A failed create throws
        // before anything is logged.
        create(task.getTeamRepository(), (AbstractBuildCacheType) type, dbg);
        log(task, Messages.BC_CACHE_CREATED, type);
    }

    @Override
    public final void clear(final IBuildCacheTask task, final IBuildCacheType type, final IDebugger dbg) throws TeamRepositoryException {
        clear(task.getTeamRepository(), (AbstractBuildCacheType) type, false, dbg);
        log(task, Messages.BC_CACHE_CLEARED, type);
    }

    @Override
    public final void delete(final IBuildCacheTask task, final IBuildCacheType type, final IDebugger dbg) throws TeamRepositoryException {
        // Delete is a clear with the delete flag set.
        clear(task.getTeamRepository(), (AbstractBuildCacheType) type, true, dbg);
        log(task, Messages.BC_CACHE_DELETED, type);
    }

    private void log(final IBuildCacheTask task, final String message, final IBuildCacheType type) {
        final String name = ((AbstractBuildCacheType) type).getName();
        // For element "cache" and name "main" the message gets "cache main". With a null name it
        // gets "cache" alone.
        task.log(NLS.bind(message, (name == null) ? xmlElement : xmlElement + " " + name));
    }
}
