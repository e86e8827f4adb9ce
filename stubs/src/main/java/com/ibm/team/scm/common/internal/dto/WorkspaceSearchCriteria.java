/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common.internal.dto;

import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

public final class WorkspaceSearchCriteria implements IWorkspaceSearchCriteria {

	private int kind = STREAMS + WORKSPACES;
	private String exactName;

	@Override
	public IWorkspaceSearchCriteria setKind(int kind) {
		this.kind = kind;
		return this;
	}

	@Override
	public IWorkspaceSearchCriteria setExactName(String exactName) {
		this.exactName = exactName;
		return this;
	}

	/** Whether a stream (or workspace) of this name is searched for. */
	public boolean matches(boolean stream, String name) {
		return (kind & (stream ? STREAMS : WORKSPACES)) != 0 && (exactName == null || exactName.equals(name));
	}
}
