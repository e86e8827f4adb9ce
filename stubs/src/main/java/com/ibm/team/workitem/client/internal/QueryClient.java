/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.client.internal;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.workitem.client.IQueryClient;
import com.ibm.team.workitem.common.expression.Expression;
import com.ibm.team.workitem.common.internal.model.WorkItem;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public final class QueryClient implements IQueryClient {

	private final TeamRepository repository;

	public QueryClient(TeamRepository repository) {
		this.repository = repository;
	}

	/**
	 * Filters every stored work item in memory, sorted by id, and ignores the monitor, which the
	 * real client uses for progress and cancellation.
	 */
	@Override
	public List<IWorkItemHandle> getExpressionResults(IProjectAreaHandle projectArea, Expression expression, IProgressMonitor monitor) {
		List<IWorkItemHandle> result = new ArrayList<>();
		List<WorkItem> workItems = repository.all(WorkItem.class);
		workItems.sort(Comparator.comparingInt(WorkItem::getId));
		for (WorkItem workItem : workItems) {
			if (workItem.getProjectArea().sameItemId(projectArea) && expression.matches(workItem)) {
				result.add((IWorkItemHandle) IWorkItem.ITEM_TYPE.createItemHandle(workItem.getItemId(), null));
			}
		}
		return result;
	}
}
