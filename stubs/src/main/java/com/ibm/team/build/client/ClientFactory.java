/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.client;

import com.ibm.team.repository.client.ITeamRepository;

public final class ClientFactory {

	public static ITeamBuildClient getTeamBuildClient(ITeamRepository repository) {
		return (ITeamBuildClient) repository.getClientLibrary(ITeamBuildClient.class);
	}

	private ClientFactory() {
	}
}
