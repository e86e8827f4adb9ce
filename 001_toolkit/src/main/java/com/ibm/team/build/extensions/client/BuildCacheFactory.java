package com.ibm.team.build.extensions.client;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildFolderHandle;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.extensions.client.util.BuildResult;
import com.ibm.team.build.extensions.client.util.CCMProcessArea;
import com.ibm.team.build.extensions.client.util.CCMWorkItem;
import com.ibm.team.build.extensions.client.util.SCMWorkspace;
import com.ibm.team.build.extensions.common.IWorkspaceContent;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The caches of the build tasks, one set per repository, kept for the life of the JVM: process
 * areas, build engines, build folders, work items, workspaces and build results. Workspaces are
 * loaded in the background; {@link BuildCacheLoad#loaded()} waits for them.
 * 
 */
public final class BuildCacheFactory {

	/**
	 * Guarded by the synchronized static methods. A repository entry is never removed, so its
	 * caches last for the life of the JVM.
	 */
	private static final Map<ITeamRepository, Map<String, BuildCacheItem<?>>> caches = new HashMap<ITeamRepository, Map<String, BuildCacheItem<?>>>();

	/**
	 * @return the cache of the key, made with the loader when the repository has none.
	 */
	@SuppressWarnings("unchecked")
	private static synchronized <T> BuildCacheItem<T> cache(final ITeamRepository repo, final String key, final BuildCacheItem.Loader<T> loader) {
		Map<String, BuildCacheItem<?>> repoCaches = caches.get(repo);
		if (repoCaches == null) {
			repoCaches = new HashMap<String, BuildCacheItem<?>>();
			caches.put(repo, repoCaches);
		}
		// The cast is unchecked, so a key must always be used with one item type.
		BuildCacheItem<T> cache = (BuildCacheItem<T>) repoCaches.get(key);
		if (cache == null) {
			cache = new BuildCacheItem<T>(loader);
			repoCaches.put(key, cache);
		}
		return cache;
	}

	/**
	 * @return the process areas, by name: a project area name, a team area name, or
	 *         "project/team".
	 */
	public static IBuildCacheItem<IProcessArea> createProcessArea(final ITeamRepository repo, final IDebugger dbg) {
		return processAreas(repo);
	}

	private static BuildCacheItem<IProcessArea> processAreas(final ITeamRepository repo) {
		return cache(repo, "processArea", name -> findProcessArea(repo, name));
	}

	private static IProcessArea findProcessArea(final ITeamRepository repo, final String name) throws TeamRepositoryException {
		// The name is tried first as a path: a project area name, or "project/team".
		final IProcessArea area = CCMProcessArea.getProcessArea(repo, name, null, null);
		if (area != null) {
			return area;
		}
		// not a path: look for a team area of that name
		for (final Object projectArea : ((IProcessItemService) repo.getClientLibrary(IProcessItemService.class)).findAllProjectAreas(null, null)) {
			for (final Object teamArea : repo.itemManager().fetchCompleteItems(((IProjectArea) projectArea).getTeamAreas(), IItemManager.DEFAULT, null)) {
				if (((IProcessArea) teamArea).getName().equals(name)) {
					return (IProcessArea) teamArea;
				}
			}
		}
		// Misses are not cached, so a later lookup of an unknown name scans every project area
		// again.
		return null;
	}

	/**
	 * @return the process area of that name, or null.
	 */
	public static IProcessArea addProcessArea(final ITeamRepository repo, final String name, final IProgressMonitor monitor, final IDebugger dbg)
			throws TeamRepositoryException {
		return processAreas(repo).getName(name);
	}

	/**
	 * @return the process area of the handle, now cached by name.
	 */
	public static IProcessArea addProcessArea(final ITeamRepository repo, final IProcessAreaHandle handle, final IProgressMonitor monitor,
			final IDebugger dbg) throws TeamRepositoryException {
		final IProcessArea area = (IProcessArea) repo.itemManager().fetchCompleteItem(handle, IItemManager.DEFAULT, monitor);
		// Replaces any area already cached under the same name.
		processAreas(repo).add(area.getName(), area);
		return area;
	}

	/**
	 * The three flags of the build caches select nothing here: each cache keeps names and UUIDs.
	 * 
	 * @return the build engines, by engine id.
	 */
	public static IBuildCacheItem<IBuildEngine> createBuildEngine(final ITeamRepository repo, final boolean flag1, final boolean flag2,
			final boolean flag3, final IDebugger dbg) {
		// The flags have no effect; a miss asks the team build client for the engine id.
		return cache(repo, "buildEngine", id -> ClientFactory.getTeamBuildClient(repo).getBuildEngine(id, null));
	}

	/**
	 * @return the build engine cache, or null when none was created.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized IBuildCacheItem<IBuildEngine> getBuildEngine(final ITeamRepository repo) {
		final Map<String, BuildCacheItem<?>> repoCaches = caches.get(repo);
		return (repoCaches == null) ? null : (IBuildCacheItem<IBuildEngine>) repoCaches.get("buildEngine");
	}

	/**
	 * @return the build folders of the process area, by name, as the build tasks add them.
	 */
	public static IBuildCacheItem<IBuildFolderHandle> createBuildFolderHandle(final ITeamRepository repo, final IProcessArea processArea,
			final boolean flag1, final boolean flag2, final boolean flag3, final IDebugger dbg) {
		// No loader: this cache finds only what is added to it. The key "buildFolder:<uuid>" gives
		// one cache per process area, and clearCache reaches it with that UUID.
		return cache(repo, "buildFolder:" + processArea.getItemId().getUuidValue(), null);
	}

	/**
	 * @return the work items, by id.
	 */
	public static IBuildCacheItem<IWorkItemHandle> createWorkItemHandle(final ITeamRepository repo, final boolean flag1, final boolean flag2,
			final boolean flag3, final IDebugger dbg) {
		return workItems(repo, dbg);
	}

	private static BuildCacheItem<IWorkItemHandle> workItems(final ITeamRepository repo, final IDebugger dbg) {
		return cache(repo, "workItemHandle",
				id -> CCMWorkItem.getWorkItemHandle((IWorkItemClient) repo.getClientLibrary(IWorkItemClient.class), Integer.valueOf(id.trim()), null, dbg));
	}

	/**
	 * @return the work item with the id (a number), or null.
	 */
	public static IWorkItemHandle addWorkItemHandle(final ITeamRepository repo, final String workItemId, final IProgressMonitor monitor,
			final IDebugger dbg) throws TeamRepositoryException {
		return workItems(repo, dbg).getName(workItemId);
	}

	/**
	 * @return the repository workspaces, by name.
	 */
	public static IBuildCacheItem<IWorkspaceHandle> createWorkspaceHandle(final ITeamRepository repo, final IDebugger dbg) {
		return workspaces(repo, dbg);
	}

	private static BuildCacheItem<IWorkspaceHandle> workspaces(final ITeamRepository repo, final IDebugger dbg) {
		return cache(repo, "workspaceHandle", name -> SCMWorkspace.findWorkspaceHandleByName(repo, name, null, dbg));
	}

	/**
	 * @return the repository workspace of that name, or null when there is none.
	 */
	public static IWorkspaceHandle addWorkspaceHandle(final ITeamRepository repo, final String name, final IProgressMonitor monitor,
			final IDebugger dbg) throws TeamRepositoryException {
		return workspaces(repo, dbg).getName(name);
	}

	/**
	 * Cache a workspace by its name, such as one a task has just created.
	 * 
	 * @return the handle.
	 */
	public static IWorkspaceHandle addWorkspaceHandle(final ITeamRepository repo, final IWorkspaceHandle handle, final IProgressMonitor monitor,
			final IDebugger dbg) throws TeamRepositoryException {
		// The workspace is fetched to learn its name; an entry of that name is replaced.
		workspaces(repo, dbg).add(SCMWorkspace.getWorkspace(repo, handle, monitor, dbg).getName(), handle);
		return handle;
	}

	/**
	 * Start loading the repository workspace of that name with its components. Only the name is
	 * used of the arguments; the others are left null by the callers.
	 * 
	 * @return the workspaces, by name; the workspace is there once the load has finished, unless it
	 *         does not exist.
	 */
	public static IBuildCacheItem<IWorkspaceContent> loadWorkspace(final ITeamRepository repo, final Object arg1, final Object arg2,
			final Object arg3, final Object arg4, final String name, final Object arg6, final IDebugger dbg) {
		// One "workspace" cache per repository holds every name. It is returned before the load
		// ends, so callers must wait in BuildCacheLoad.loaded() before reading it.
		final BuildCacheItem<IWorkspaceContent> cache = cache(repo, "workspace", null);
		BuildCacheLoad.getInstance().start(() -> {
			try {
				// With no name, nothing is looked up and the thread just ends.
				final IWorkspaceHandle handle = (name == null) ? null : SCMWorkspace.findWorkspaceHandleByName(repo, name, null, dbg);
				if (handle != null) {
					final Map<String, IComponent> byName = new HashMap<String, IComponent>();
					final Map<String, IComponent> byUuid = new HashMap<String, IComponent>();
					for (final Object component : repo.itemManager().fetchCompleteItems(SCMWorkspace.getWorkspaceConnection(repo, handle).getComponents(),
							IItemManager.DEFAULT, null)) {
						// Names are trimmed. Of two components with the same trimmed name, the
						// later one wins.
						byName.put(((IComponent) component).getName().trim(), (IComponent) component);
						byUuid.put(((IComponent) component).getItemId().getUuidValue(), (IComponent) component);
					}
					// Cached under the name asked for. Its UUID key comes from the workspace
					// handle, through the IWorkspaceContent case in BuildCacheItem.add.
					cache.add(name, new WorkspaceContent(handle, byName, byUuid));
				}
			} catch (final TeamRepositoryException e) {
				// the workspace stays out of the cache, and the task reports it as not found
			}
		});
		return cache;
	}

	/**
	 * @return the build results of the definition, by label; loaded while the cache holds none.
	 */
	public static IBuildCacheItem<IBuildResult> addBuildResult(final ITeamRepository repo, final IBuildDefinition definition,
			final IProgressMonitor monitor, final IDebugger dbg) throws TeamRepositoryException {
		// One cache per build definition, "buildResult:<uuid>".
		final BuildCacheItem<IBuildResult> cache = cache(repo, "buildResult:" + definition.getItemId().getUuidValue(), null);
		// Loaded only while empty: later results show up only after clearCache.
		if (cache.isEmpty()) {
			for (final Object result : BuildResult.getBuildResults(repo, definition, null, monitor, dbg).getRetrievedItems()) {
				// Results sharing a label keep only the last under the name; each stays under its
				// own UUID.
				cache.add(((IBuildResult) result).getLabel(), (IBuildResult) result);
			}
		}
		return cache;
	}

	/**
	 * Clear a cache of the kind ("processArea", "buildEngine", "buildFolder", "workItemHandle",
	 * "workspaceHandle", "workspace", "buildResult"): the one of the process area or build
	 * definition with the UUID, or of the repository when the UUID is null. Delete also takes it
	 * out, so that the tasks make a new one.
	 */
	public static synchronized void clearCache(final ITeamRepository repo, final String kind, final String uuid, final boolean delete) {
		final Map<String, BuildCacheItem<?>> repoCaches = caches.get(repo);
		// Example: kind "buildResult" with UUID "abc" gives "buildResult:abc". A null UUID matches
		// only the per-repository kinds.
		final String key = (uuid == null) ? kind : kind + ":" + uuid;
		// Either way the cache object is emptied, so anyone holding it sees it empty. Delete also
		// drops the key, so the next call makes a new cache.
		final BuildCacheItem<?> cache = (repoCaches == null) ? null : (delete ? repoCaches.remove(key) : repoCaches.get(key));
		if (cache != null) {
			cache.clear();
		}
	}

	/**
	 * A repository workspace and its components.
	 */
	private static final class WorkspaceContent implements IWorkspaceContent {

		private final IWorkspaceHandle workspaceHandle;
		private final Map<String, IComponent> componentMapByName;
		private final Map<String, IComponent> componentMapByUuid;

		/**
		 * The maps are kept as passed, not copied.
		 */
		WorkspaceContent(final IWorkspaceHandle workspaceHandle, final Map<String, IComponent> componentMapByName,
				final Map<String, IComponent> componentMapByUuid) {
			this.workspaceHandle = workspaceHandle;
			this.componentMapByName = componentMapByName;
			this.componentMapByUuid = componentMapByUuid;
		}

		public IWorkspaceHandle getWorkspaceHandle() {
			return workspaceHandle;
		}

		public Map<String, IComponent> getComponentMapByName() {
			return componentMapByName;
		}

		public Map<String, IComponent> getComponentMapByUuid() {
			return componentMapByUuid;
		}
	}

	private BuildCacheFactory() {
	}
}
