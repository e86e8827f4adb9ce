/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.internal.dto.WorkspaceSearchCriteria;

/** What IWorkspaceManager.findWorkspaces looks for. */
public interface IWorkspaceSearchCriteria {

	/** Kinds, to add up: streams, workspaces, or both (3). */
	int STREAMS = 1;

	int WORKSPACES = 2;

	Factory FACTORY = new Factory();

	/** Search only the kinds given (STREAMS, WORKSPACES or both). */
	IWorkspaceSearchCriteria setKind(int kind);

	/** Search only workspaces and streams of exactly this name. */
	IWorkspaceSearchCriteria setExactName(String name);

	final class Factory {
		public IWorkspaceSearchCriteria newInstance() {
			return new WorkspaceSearchCriteria();
		}
	}
}
