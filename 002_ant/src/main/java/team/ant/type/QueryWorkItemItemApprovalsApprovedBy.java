/*
 * Query item bound to the workitemApprovalsApprovedBy attribute. It takes a value but no operator,
 * so no comparison operation is ever chosen for it.
 */
package team.ant.type;

import com.ibm.team.build.extensions.toolkit.ant.ccmutilities.task.QueryWorkItemTask;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.apache.tools.ant.Project;

public class QueryWorkItemItemApprovalsApprovedBy extends QueryWorkItemItem {

    /**
     * Constructor.
     * 
     * @param project
     */
    public QueryWorkItemItemApprovalsApprovedBy(Project project) {
        super(project);

        // setOperator throws before it calls setAttributeOperation, which leaves
        // attributeOperation null. Only setValue and the base checks apply.
        noOperator = true;

        workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemApprovalsApprovedBy;
    }

    /**
     * @see team.ant.type.QueryWorkItemItem#setAttributeOperation(java.lang.String)
     */
    @Override
    final protected void setAttributeOperation(String sOperator) throws TeamRepositoryException {
    }

}
