/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.client.internal;

import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.repository.client.internal.TeamRepository;

public final class TeamBuildClient implements ITeamBuildClient {

	private final TeamRepository repository;

	public TeamBuildClient(TeamRepository repository) {
		this.repository = repository;
	}

	TeamRepository getRepository() {
		return repository;
	}
}
