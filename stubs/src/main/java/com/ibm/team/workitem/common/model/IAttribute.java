/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.IItem;

/** A work item attribute of a project area: built in, or custom. */
public interface IAttribute extends IAttributeHandle, IItem {

	String getIdentifier();

	String getDisplayName();

	/** The value kind: contributor, timestamp, duration, category, an enumeration id, ... */
	String getAttributeType();

	IProjectAreaHandle getProjectArea();
}
