/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common;

/** The flow targets of a workspace. */
public interface IFlowTable {

	/** The flow that deliveries go to, or null when there is none. */
	IFlowEntry getDefaultDeliverFlow();
}
