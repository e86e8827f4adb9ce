package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IFetchResult;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.common.IBaselineSetHandle;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Build result lookups.
 * 
 */
public final class BuildResult {

	/**
	 * @return the build result with the UUID, or null when there is none.
	 */
	public static IBuildResult getBuildResult(final ITeamRepository repo, final String uuid, final IProgressMonitor monitor, final IDebugger dbg)
			throws TeamRepositoryException {
		try {
			// DEFAULT may answer from the item manager's cache. A missing result gives null.
			return fetch(repo, uuid, IItemManager.DEFAULT, monitor);
		} catch (ItemNotFoundException e) {
			return null;
		}
	}

	/**
	 * @return the build result with the UUID as it is now on the server; it fails when there is none.
	 */
	public static IBuildResult getCurrentBuildResult(final ITeamRepository repo, final String uuid, final IProgressMonitor monitor,
			final IDebugger dbg) throws TeamRepositoryException {
		// REFRESH asks the server for the current state. Unlike getBuildResult, a missing result
		// throws ItemNotFoundException.
		return fetch(repo, uuid, IItemManager.REFRESH, monitor);
	}

	private static IBuildResult fetch(final ITeamRepository repo, final String uuid, final int flags, final IProgressMonitor monitor)
			throws TeamRepositoryException {
		// The handle is built locally from the UUID string; nothing is checked before the fetch.
		return (IBuildResult) repo.itemManager().fetchCompleteItem(IBuildResultHandle.ITEM_TYPE.createItemHandle(UUID.valueOf(uuid), null), flags,
				monitor);
	}

	/**
	 * @param properties the properties to fetch, null for all; the results are always fetched
	 *            complete.
	 * @return the build results of the build definition.
	 */
	public static IFetchResult getBuildResults(final ITeamRepository repo, final IBuildDefinitionHandle buildDefinition, final String[] properties,
			final IProgressMonitor monitor, final IDebugger dbg) throws TeamRepositoryException {
		final ITeamBuildClient buildClient = (ITeamBuildClient) repo.getClientLibrary(ITeamBuildClient.class);
		// The properties argument is not used. A failed fetch throws here instead of being listed
		// in the result.
		final List<?> results = repo.itemManager().fetchCompleteItems(buildClient.getBuildResults(buildDefinition, monitor), IItemManager.DEFAULT,
				monitor);
		// The result reports every fetched item as retrieved.
		return () -> results;
	}

	/**
	 * @return the snapshot that the build made of its workspace, or null when it made none.
	 */
	public static IBaselineSetHandle getBuildResultSnapshotContribution(final IBuildResult buildResult, final ITeamBuildClient buildClient,
			final IProgressMonitor monitor, final IDebugger dbg) throws TeamRepositoryException {
		final IBuildResultContribution[] contributions = buildClient.getBuildResultContributions(buildResult,
				new String[] { IBuildResultContribution.SNAPSHOT }, monitor);
		// With several snapshot contributions, only the first is used.
		return (contributions.length == 0) ? null : (IBaselineSetHandle) contributions[0].getItem();
	}

	private BuildResult() {
	}
}
