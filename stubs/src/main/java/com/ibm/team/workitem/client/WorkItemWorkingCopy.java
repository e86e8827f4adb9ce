/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.client;

import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.workitem.common.internal.model.WorkItem;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemReferences;

import java.sql.Timestamp;

import org.eclipse.core.runtime.IProgressMonitor;

/** A copy of a work item to change; save() puts the changes on the server. */
public class WorkItemWorkingCopy {

	private final TeamRepository repository;
	private final WorkItem workItem;

	public WorkItemWorkingCopy(TeamRepository repository, WorkItem workItem) {
		this.repository = repository;
		this.workItem = workItem;
	}

	public IWorkItem getWorkItem() {
		return workItem;
	}

	public IWorkItemReferences getReferences() {
		return workItem.references();
	}

	/** Save the copy; the server refuses a work item without a summary. */
	public IDetailedStatus save(IProgressMonitor monitor) {
		if (workItem.getHTMLSummary() == null || workItem.getHTMLSummary().getPlainText().trim().isEmpty()) {
			return status(false, "Work item " + workItem.getId() + ": the summary is required.");
		}
		workItem.set("modified", new Timestamp(System.currentTimeMillis()));
		workItem.set("modifiedBy", repository.loggedInContributor());
		repository.store(new WorkItem(workItem));
		return status(true, "OK");
	}

	private static IDetailedStatus status(boolean ok, String message) {
		return new IDetailedStatus() {
			@Override
			public boolean isOK() {
				return ok;
			}

			@Override
			public String getMessage() {
				return message;
			}

			@Override
			public Throwable getException() {
				return null;
			}
		};
	}
}
