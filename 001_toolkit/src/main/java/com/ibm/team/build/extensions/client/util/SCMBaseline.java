/*
 * Fetches the complete baseline item for a handle through the repository's item manager, using
 * static methods only.
 */
package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IBaseline;
import com.ibm.team.scm.common.IBaselineHandle;

/**
 * Baseline lookups.
 * 
 */
public final class SCMBaseline {

	/**
	 * @return the baseline; it fails when there is none.
	 */
	public static IBaseline getBaseline(final ITeamRepository repo, final IBaselineHandle baselineHandle, final IDebugger dbg)
			throws TeamRepositoryException {
		// DEFAULT, unlike the REFRESH flag that SCMChangeset.getChangeset uses, may answer from
		// the item manager's cache, and the cast assumes the handle names a baseline.
		return (IBaseline) repo.itemManager().fetchCompleteItem(baselineHandle, IItemManager.DEFAULT, null);
	}

	private SCMBaseline() {
	}
}
