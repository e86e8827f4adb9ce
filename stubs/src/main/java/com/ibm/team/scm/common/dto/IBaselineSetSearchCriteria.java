/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.dto.BaselineSetSearchCriteria;

/** What IWorkspaceManager.findBaselineSets looks for. */
public interface IBaselineSetSearchCriteria {

	Factory FACTORY = new Factory();

	/** Search only the snapshots of this workspace or stream. */
	IBaselineSetSearchCriteria setOwnerWorkspaceOptional(IWorkspaceHandle owner);

	IBaselineSetSearchCriteria setExactName(String name);

	final class Factory {
		public IBaselineSetSearchCriteria newInstance() {
			return new BaselineSetSearchCriteria();
		}
	}
}
