/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.expression;

import com.ibm.team.workitem.common.model.IWorkItem;

/** A condition on work items, evaluated by the server for a query. */
public abstract class Expression {

	public abstract boolean matches(IWorkItem workItem);
}
