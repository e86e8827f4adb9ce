package com.ibm.team.build.extensions.toolkit.ant.ccmutilities.type;

import com.ibm.team.build.extensions.toolkit.ant.ccmutilities.task.QueryWorkItemTask;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.apache.tools.ant.Project;

/**
 * Ant data type for a query work item item
 *
 */
public class QueryWorkItemItemApprovalsApprovedBy extends QueryWorkItemItem {

    /**
     * This subclass does not have some attributes
     * e.g. operator
     *
     * @param project
     */
    public QueryWorkItemItemApprovalsApprovedBy(Project project) {
        super(project);

        // Only the operator is refused; a value is still accepted, and attributeOperation stays
        // null.
        this.noOperator = true;

        // Fixed per subclass; this identifies the attribute used in the query.
        this.workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemApprovalsApprovedBy;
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
