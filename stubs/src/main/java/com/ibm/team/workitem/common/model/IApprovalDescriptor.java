/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

import java.sql.Timestamp;

/** An approval, review or verification asked for on a work item; approvals answer it. */
public interface IApprovalDescriptor {

	String getName();

	String getTypeIdentifier();

	Timestamp getDueDate();

	void setDueDate(Timestamp dueDate);
}
