/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IChangeSetHandle;

import java.util.List;

/**
 * The result of comparing two workspaces or snapshots: what the local side has and the remote side
 * lacks (outgoing), and the other way round (incoming).
 */
public interface IChangeHistorySyncReport {

	List<IChangeSetHandle> outgoingChangeSets();

	List<IChangeSetHandle> incomingChangeSets();

	List<IBaselineHandle> outgoingBaselines();

	List<IBaselineHandle> incomingBaselines();
}
