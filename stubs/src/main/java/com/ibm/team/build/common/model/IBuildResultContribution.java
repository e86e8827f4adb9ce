/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.model;

import com.ibm.team.repository.common.IItemHandle;

/** Something a build added to its result, such as the snapshot of what it built. */
public interface IBuildResultContribution {

	/** The type of the snapshot a build made of its workspace; the item is an IBaselineSetHandle. */
	String SNAPSHOT = "snapshot";

	String getTypeId();

	IItemHandle getItem();
}
