/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IContributorHandle;

public interface IComments {

	IComment[] getContents();

	IComment createComment(IContributorHandle creator, XMLString content);

	void append(IComment comment);
}
