/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IContributorHandle;

public interface ISubscriptions {

	IContributorHandle[] getContents();

	void add(IContributorHandle contributor);

	void remove(IContributorHandle contributor);
}
