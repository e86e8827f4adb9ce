/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IContributorHandle;

import java.util.List;

public interface IApprovals {

	/** The approvals, a list that may be changed in place. */
	List<IApproval> getContents();

	IApprovalDescriptor createDescriptor(String typeIdentifier, String name);

	/** A pending approval of the descriptor by the approver. */
	IApproval createApproval(IApprovalDescriptor descriptor, IContributorHandle approver);

	void add(IApproval approval);
}
