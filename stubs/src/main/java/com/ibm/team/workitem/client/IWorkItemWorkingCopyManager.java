/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.client;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IWorkItemWorkingCopyManager {

	/** Make a working copy of the work item as the server has it now. */
	void connect(IWorkItemHandle handle, String profile, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The working copy made by connect, or null. */
	WorkItemWorkingCopy getWorkingCopy(IWorkItemHandle handle);
}
