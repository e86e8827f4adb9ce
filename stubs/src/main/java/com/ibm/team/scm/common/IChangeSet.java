/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.List;

public interface IChangeSet extends IChangeSetHandle, IItem {

	String getComment();

	/** An active change set is still open for changes; a complete one can be delivered. */
	boolean isActive();

	/** The work items linked to the change set. */
	List<IWorkItemHandle> getWorkItems();
}
