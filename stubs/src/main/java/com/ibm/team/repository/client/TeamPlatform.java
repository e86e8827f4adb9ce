/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.client;

import com.ibm.team.repository.client.internal.TeamRepository;

public final class TeamPlatform {

	private static final ITeamRepositoryService SERVICE = TeamRepository::getInstance;

	public static ITeamRepositoryService getTeamRepositoryService() {
		return SERVICE;
	}

	private TeamPlatform() {
	}
}
