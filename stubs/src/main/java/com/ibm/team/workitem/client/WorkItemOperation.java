/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.client;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.client.internal.WorkItemClient;
import com.ibm.team.workitem.common.internal.model.NamedItem;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.common.model.IWorkItemType;

import org.eclipse.core.runtime.IProgressMonitor;

/** Changes a work item through execute() and saves it. */
public abstract class WorkItemOperation {

	private final String name;

	protected WorkItemOperation(String name) {
		this.name = name;
	}

	protected abstract void execute(WorkItemWorkingCopy workingCopy, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Create a work item of the type in the type's project area, run execute() on it and save it. */
	public IWorkItemHandle run(IWorkItemType type, IProgressMonitor monitor) throws TeamRepositoryException {
		WorkItemWorkingCopy workingCopy = WorkItemClient.newWorkingCopy((NamedItem) type);
		execute(workingCopy, monitor);
		IDetailedStatus status = workingCopy.save(monitor);
		if (!status.isOK()) {
			throw new TeamRepositoryException(name + ": " + status.getMessage());
		}
		return (IWorkItemHandle) IWorkItem.ITEM_TYPE.createItemHandle(workingCopy.getWorkItem().getItemId(), null);
	}
}
