/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common.internal.dto;

import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IBaselineSetSearchCriteria;

public final class BaselineSetSearchCriteria implements IBaselineSetSearchCriteria {

	private IWorkspaceHandle owner;
	private String exactName;

	@Override
	public IBaselineSetSearchCriteria setOwnerWorkspaceOptional(IWorkspaceHandle owner) {
		this.owner = owner;
		return this;
	}

	@Override
	public IBaselineSetSearchCriteria setExactName(String exactName) {
		this.exactName = exactName;
		return this;
	}

	/** Whether a snapshot of this name and owner is searched for. */
	public boolean matches(IWorkspaceHandle snapshotOwner, String name) {
		return (owner == null || owner.sameItemId(snapshotOwner)) && (exactName == null || exactName.equals(name));
	}
}
