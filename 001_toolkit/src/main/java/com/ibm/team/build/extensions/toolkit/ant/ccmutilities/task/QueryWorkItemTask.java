package com.ibm.team.build.extensions.toolkit.ant.ccmutilities.task;

import com.ibm.team.build.extensions.client.util.CCMAttributeId;
import com.ibm.team.build.extensions.client.util.CCMProcessArea;
import com.ibm.team.build.extensions.client.util.CCMWorkItem;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.ccmutilities.type.QueryWorkItemItem;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.workitem.client.IQueryClient;
import com.ibm.team.workitem.common.expression.AttributeExpression;
import com.ibm.team.workitem.common.expression.Expression;
import com.ibm.team.workitem.common.expression.Term;
import com.ibm.team.workitem.common.model.AttributeOperation;
import com.ibm.team.workitem.common.model.IAttribute;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.ArrayList;
import java.util.List;

import team.ant.task.AbstractWorkItemTask;

/**
 * Ant task to query work items.
 * <br>
 * The nested q.workitem... items are joined with AND and run against the work items of the
 * project area; the ids of the work items found are set, comma separated in ascending order, as
 * the Ant property named by property.
 * Supported attributes are:
 * <ul>
 * <li><b>processAreaName</b> - Required. Name of the project area whose work items are queried (a
 * team area name queries its project area).</li>
 * <li><b>property</b> - Required. Name of the Ant property that receives the ids.</li>
 * </ul>
 * Values of the items: users by user id, dates as yyyy-MM-dd, yyyy-MM-dd HH:mm:ss (UTC) or
 * milliseconds, durations in milliseconds or units ("2h 30m"), enumeration literals by label or id,
 * categories and deliverables by name, process areas by name ("Project/Team" for a team area, or
 * the team's name with projectArea), restricted access (contextId) by process area name. Items
 * without a value test that the work item has approvals in that state, or is archived; the
 * comments item finds work items with a comment that contains the value.
 * 
 */
public class QueryWorkItemTask extends AbstractWorkItemTask {

	/**
	 * The attributes of the query items, with the identifier of the work item attribute they test
	 * (custom items name theirs with custom).
	 */
	public enum WorkitemAttribute {
		/**
		 * Each pair shares its attribute id, so for the same item settings both names build the
		 * same expression.
		 */
		workitemApprovalsApproved("approvals.approved"),
		workitemApprovalsApprovedBy("approvals.approved"),
		workitemApprovalsPending("approvals.pending"),
		workitemApprovalsPendingBy("approvals.pending"),
		workitemApprovalsRejected("approvals.rejected"),
		workitemApprovalsRejectedBy("approvals.rejected"),
		workitemApprover("approvals"),
		workitemArchived("archived"),
		workitemCategory("category"),
		workitemComments("comments"),
		workitemContextId("contextId"),
		workitemCorrectedEstimate("correctedEstimate"),
		workitemCreationDate("creationDate"),
		workitemCreator("creator"),
		/**
		 * With a null id, the attribute id comes from the item's custom. A custom item without it
		 * fails in getExpression.
		 */
		workitemCustomBoolean(null),
		workitemCustomContributor(null),
		workitemCustomDate(null),
		workitemCustomEnumeration(null),
		workitemCustomInteger(null),
		workitemCustomLong(null),
		workitemCustomProjectArea(null),
		workitemCustomString(null),
		workitemCustomTeamArea(null),
		workitemDueDate("dueDate"),
		workitemDuration("duration"),
		workitemFoundIn("foundIn"),
		workitemModified("modified"),
		workitemModifiedBy("modifiedBy"),
		workitemOwner("owner"),
		workitemPriority("priority"),
		workitemProjectArea("projectArea"),
		workitemResolution("resolution"),
		workitemResolutionDate("resolutionDate"),
		workitemResolver("resolver"),
		workitemSeverity("severity"),
		workitemStartDate(CCMAttributeId.STARTDATE),
		workitemState("state");

		private final String attributeId;

		private WorkitemAttribute(final String attributeId) {
			this.attributeId = attributeId;
		}
	}

	private String processAreaName;
	private String property;
	/**
	 * Kept in document order. With no items the term is an AND of no conditions.
	 */
	private final List<QueryWorkItemItem> queryItems = new ArrayList<QueryWorkItemItem>();

	/* (non-Javadoc)
	 * @see team.ant.task.AbstractWorkItemTask#doWorkItem()
	 */
	@Override
	protected void doWorkItem() throws TeamRepositoryException {
		Debug.enter(dbg, simpleName);
		// Both required attributes are checked before any call to the server.
		if (!Verification.isNonBlank(processAreaName)) {
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_PROCESSAREANAME);
		}
		if (!Verification.isNonBlank(property)) {
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_PROPERTY);
		}
		// Any process area name is accepted; a team area resolves to its project area, which is
		// what gets queried.
		projectAreaHandle = ((IProcessArea) findItem("processArea", processAreaName, null)).getProjectArea();
		projectArea = CCMProcessArea.getProjectArea(repo, projectAreaHandle, monitor, dbg);
		// AND, so every item narrows the result.
		final Term term = new Term(Term.Operator.AND);
		for (final QueryWorkItemItem queryItem : queryItems) {
			term.add(getExpression(queryItem));
		}
		final List<IWorkItemHandle> found = ((IQueryClient) repo.getClientLibrary(IQueryClient.class)).getExpressionResults(projectAreaHandle, term,
				monitor);
		// String.join gives "" when no ids are found.
		final String ids = String.join(",", CCMWorkItem.getWorkItemIds(repo, found, monitor, dbg));
		Debug.inout(dbg, simpleName, property, ids);
		// setNewProperty does not override a property that is already set, as Ant properties are
		// immutable.
		getProject().setNewProperty(property, ids);
		Debug.leave(dbg, simpleName);
	}

	/**
	 * The condition of a query item on its attribute.
	 */
	private Expression getExpression(final QueryWorkItemItem queryItem) throws TeamRepositoryException {
		final WorkitemAttribute workitemAttribute = queryItem.getWorkitemAttribute();
		// Built-in items ignore custom; only the custom items, with null ids, use it.
		final String attributeId = (workitemAttribute.attributeId == null) ? queryItem.getCustom() : workitemAttribute.attributeId;
		if (attributeId == null) {
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_CUSTOMATTRIBUTE);
		}
		final IAttribute attribute = workItemClient.findAttribute(projectAreaHandle, attributeId, monitor);
		if (attribute == null) {
			throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_WORKITEM_ATTRIBUTE, attributeId));
		}
		// Without a value, archived tests for TRUE, and every other attribute tests for being set,
		// that is, not null.
		if (queryItem.isNoValue()) {
			return (workitemAttribute == WorkitemAttribute.workitemArchived) ? new AttributeExpression(attribute, AttributeOperation.EQUALS, Boolean.TRUE)
					: new AttributeExpression(attribute, AttributeOperation.NOT_EQUALS, null);
		}
		// An item that asks for a value but has none fails here rather than matching null.
		final String value = queryItem.getValue();
		if (value == null) {
			throw new TeamRepositoryException(NLS.bind(Common.COMMON_REQUIRED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_VALUE));
		}
		AttributeOperation operation = queryItem.getAttributeOperation();
		// The default is CONTAINS for comments and EQUALS for the rest. An operator that is given
		// is used as is, for comments too.
		if (queryItem.isNoOperator()) {
			operation = (workitemAttribute == WorkitemAttribute.workitemComments) ? AttributeOperation.CONTAINS : AttributeOperation.EQUALS;
		}
		// The anonymous subclass is created in getExpression, so the line is labelled
		// "getExpression".
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), attributeId + " " + operation + " " + value);
		// The value is trimmed before conversion, so " 12 " reads as "12". The debug line above
		// shows it untrimmed.
		return new AttributeExpression(attribute, operation, getQueryValue(attribute, value.trim(), queryItem.getProjectArea()));
	}

	/**
	 * The value of the text for the kind of the attribute.
	 */
	private Object getQueryValue(final IAttribute attribute, final String value, final String projectAreaName) throws TeamRepositoryException {
		switch (attribute.getAttributeType()) {
		case "approvers":
		case "contributor":
			return toContributor(value, false, false);
		case "timestamp":
			// yyyy-MM-dd is exactly 10 characters, so the second flag is true only when a time
			// follows. The third flag is true only for 11 or more digits, which are read as
			// milliseconds.
			return toTimestamp(value, (value.length() > 10), value.matches("\\d{11,}"));
		case "duration":
			// True only for all digits, read as milliseconds. Text with units, such as "2h 30m",
			// gives false.
			return toDuration(value, value.matches("\\d+"));
		case "comments":
		case "html":
		case "mediumHtml":
			return value;
		default:
			// Enumerations are looked up in one mode and then, if that throws, in the other. A
			// failure of the second lookup propagates.
			if (workItemClient.resolveEnumeration(attribute, monitor) != null) {
				try {
					return toLiteral(attribute, value, false);
				} catch (final TeamRepositoryException e) {
					return toLiteral(attribute, value, true);
				}
			}
			return toPlainValue(attribute.getAttributeType(), value, projectAreaName);
		}
	}

	/**
	 * A nested q.workitem... element, in document order.
	 */
	public void add(final QueryWorkItemItem queryItem) {
		// Shares the task's debugger object, so debug attributes set later still apply to the
		// item.
		queryItem.setDebugger(dbg);
		queryItems.add(queryItem);
	}

	public final void setProcessAreaName(final String processAreaName) {
		this.processAreaName = processAreaName;
		// The anonymous subclass is created in this setter, so the line is labelled with the
		// setter's name.
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.processAreaName);
	}

	public final void setProperty(final String property) {
		this.property = property;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.property);
	}
}
