package com.ibm.team.build.extensions.toolkit.ant.ccmutilities.type;

import com.ibm.team.build.extensions.toolkit.ant.ccmutilities.task.QueryWorkItemTask;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.apache.tools.ant.Project;

/**
 * Ant data type for a query work item item
 *
 */
public class QueryWorkItemItemApprovalsApproved extends QueryWorkItemItem {

    /**
     * This subclass does not have some attributes
     * e.g. operator, value
     *
     * @param project
     */
    public QueryWorkItemItemApprovalsApproved(Project project) {
        super(project);

        // Both operator and value are refused, so this item has no settable attribute that is
        // accepted by default.
        this.noOperator = true;
        this.noValue    = true;

        // Fixed per subclass; this is the only thing telling the query which attribute the item
        // selects on.
        this.workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemApprovalsApproved;
    }

    /**
     * A null implementation. There is no operator; see comment above
     *
     * @param operator
     * @throws TeamRepositoryException
     */
    @Override
    protected final void setAttributeOperation(String operator) throws TeamRepositoryException {
    }
}
