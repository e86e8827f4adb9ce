/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IItem;

/** A work item attribute of a project area: built in, or custom. */
public interface IAttribute extends IAttributeHandle, IItem {

	String getIdentifier();

	/** The value kind: contributor, timestamp, duration, category, an enumeration id, ... */
	String getAttributeType();
}
