/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.client;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.common.expression.Expression;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IQueryClient {

	/** The work items of the project area that the expression matches, by ascending id. */
	List<IWorkItemHandle> getExpressionResults(IProjectAreaHandle projectArea, Expression expression, IProgressMonitor monitor)
			throws TeamRepositoryException;
}
