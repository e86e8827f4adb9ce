/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItem;

/** A folder or file of a component. */
public interface IVersionable extends IVersionableHandle, IItem {

	String getName();

	/** The folder that holds it, or null for the root folder of the component. */
	IVersionableHandle getParent();
}
