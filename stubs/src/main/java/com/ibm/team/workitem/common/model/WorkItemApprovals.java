/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

/** The approval kinds and the states of an approval. */
public final class WorkItemApprovals {

	public static final IApprovalType APPROVAL_TYPE = type("com.ibm.team.workitem.approvalType.approval", "Approval");
	public static final IApprovalType REVIEW_TYPE = type("com.ibm.team.workitem.approvalType.review", "Review");
	public static final IApprovalType VERIFICATION_TYPE = type("com.ibm.team.workitem.approvalType.verification", "Verification");

	public static final String PENDING_STATE = "com.ibm.team.workitem.approvalState.pending";
	public static final String APPROVED_STATE = "com.ibm.team.workitem.approvalState.approved";
	public static final String REJECTED_STATE = "com.ibm.team.workitem.approvalState.rejected";

	private static IApprovalType type(String id, String name) {
		return new IApprovalType() {
			@Override
			public String getIdentifier() {
				return id;
			}

			@Override
			public String getDisplayName() {
				return name;
			}
		};
	}

	/** The kind with the identifier, or its display name in any case; null when there is none. */
	public static IApprovalType getType(String idOrName) {
		for (IApprovalType type : new IApprovalType[] { APPROVAL_TYPE, REVIEW_TYPE, VERIFICATION_TYPE }) {
			if (type.getIdentifier().equals(idOrName) || type.getDisplayName().equalsIgnoreCase(idOrName)) {
				return type;
			}
		}
		return null;
	}

	private WorkItemApprovals() {
	}
}
