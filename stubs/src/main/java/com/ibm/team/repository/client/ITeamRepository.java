/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.client;

import com.ibm.team.repository.common.IContributor;

public interface ITeamRepository {

	IItemManager itemManager();

	IContributorManager contributorManager();

	IContributor loggedInContributor();

	Object getClientLibrary(@SuppressWarnings("rawtypes") Class clientLibrary);
}
