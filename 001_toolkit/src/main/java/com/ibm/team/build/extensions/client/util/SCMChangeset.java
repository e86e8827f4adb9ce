package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;

/**
 * Change set lookups.
 * 
 */
public final class SCMChangeset {

	/**
	 * @return the change set as it is now on the server, e.g. after it was completed; it fails
	 *         when there is none.
	 */
	public static IChangeSet getChangeset(final ITeamRepository repo, final IChangeSetHandle changeSetHandle, final IDebugger dbg)
			throws TeamRepositoryException {
		// REFRESH makes the item manager fetch from the server, so a change set completed after it
		// was first fetched shows as complete here, not as cached.
		return (IChangeSet) repo.itemManager().fetchCompleteItem(changeSetHandle, IItemManager.REFRESH, null);
	}

	/**
	 * @return the change set of a snapshot comparison; it fails when there is none.
	 */
	public static IChangeSet getSnapshotChangeset(final ITeamRepository repo, final IChangeSetHandle changeSetHandle, final IDebugger dbg)
			throws TeamRepositoryException {
		// DEFAULT may return a copy the item manager already holds instead of asking the server
		// again.
		return (IChangeSet) repo.itemManager().fetchCompleteItem(changeSetHandle, IItemManager.DEFAULT, null);
	}

	private SCMChangeset() {
	}
}
