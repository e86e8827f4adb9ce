/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItem;

/** A named set of change sets that is delivered as a whole. */
public interface IBaseline extends IBaselineHandle, IItem {

	String getName();
}
