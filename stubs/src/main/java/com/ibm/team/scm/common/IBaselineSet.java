/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItem;

/** A snapshot: the change sets and baselines of a workspace at one time. */
public interface IBaselineSet extends IBaselineSetHandle, IItem {
}
