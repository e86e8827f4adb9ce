/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IContributorHandle;

/** One approver's answer (pending, approved or rejected) to an approval descriptor. */
public interface IApproval {

	IApprovalDescriptor getDescriptor();

	IContributorHandle getApprover();

	String getStateIdentifier();
}
