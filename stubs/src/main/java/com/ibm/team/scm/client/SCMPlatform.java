/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client;

import com.ibm.team.repository.client.ITeamRepository;

public final class SCMPlatform {

	private SCMPlatform() {
	}

	/** The source control client library of the repository. */
	public static IWorkspaceManager getWorkspaceManager(ITeamRepository repository) {
		return (IWorkspaceManager) repository.getClientLibrary(IWorkspaceManager.class);
	}
}
