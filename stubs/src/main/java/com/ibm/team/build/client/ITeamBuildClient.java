/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.client;

/** The build client library of a repository: ITeamRepository.getClientLibrary(ITeamBuildClient.class). */
public interface ITeamBuildClient {
}
