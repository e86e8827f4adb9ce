/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.common;

public interface IContributor extends IContributorHandle, IItem {

	String getUserId();

	String getName();

	String getEmailAddress();
}
