package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.client.ClientFactory;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Build definition lookups.
 * 
 */
public final class BuildDefinition {

	/**
	 * @return the build definition with the id, or null when there is none.
	 */
	public static IBuildDefinition getBuildDefinition(final ITeamRepository repo, final String buildId) throws TeamRepositoryException {
		return ClientFactory.getTeamBuildClient(repo).getBuildDefinition(buildId, null);
	}

	/**
	 * @return the build definition of the handle, or null when there is none.
	 */
	public static IBuildDefinition getBuildDefinition(final ITeamRepository repo, final IBuildDefinitionHandle handle, final IProgressMonitor monitor,
			final IDebugger dbg) throws TeamRepositoryException {
		try {
			// DEFAULT may answer from the item manager's cache rather than the server.
			final IItem item = repo.itemManager().fetchCompleteItem(handle, IItemManager.DEFAULT, monitor);
			// An item of another type also gives null.
			return (item instanceof IBuildDefinition) ? (IBuildDefinition) item : null;
		} catch (final ItemNotFoundException e) {
			// Only a missing item becomes null; other failures propagate.
			return null;
		}
	}

	/**
	 * @return the handle of the build definition with the UUID, or null when there is none.
	 */
	public static IBuildDefinitionHandle getBuildDefinitionHandle(final ITeamRepository repo, final String uuid, final IProgressMonitor monitor,
			final IDebugger dbg) throws TeamRepositoryException {
		// The handle is built locally from the UUID; the full fetch that follows is what proves
		// the definition exists.
		final IBuildDefinitionHandle handle = (IBuildDefinitionHandle) IBuildDefinitionHandle.ITEM_TYPE.createItemHandle(UUID.valueOf(uuid), null);
		// The local handle is returned, not the fetched item.
		return (getBuildDefinition(repo, handle, monitor, dbg) == null) ? null : handle;
	}

	private BuildDefinition() {
	}
}
