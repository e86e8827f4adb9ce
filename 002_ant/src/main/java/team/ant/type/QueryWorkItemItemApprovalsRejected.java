/*
 * Query item bound to the workitemApprovalsRejected attribute. It accepts neither an operator nor
 * a value, so only the inherited attributes remain settable.
 */
package team.ant.type;

import com.ibm.team.build.extensions.toolkit.ant.ccmutilities.task.QueryWorkItemTask;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.apache.tools.ant.Project;

public class QueryWorkItemItemApprovalsRejected extends QueryWorkItemItem {

    /**
     * Constructor.
     * 
     * @param project
     */
    public QueryWorkItemItemApprovalsRejected(Project project) {
        super(project);

        // With both flags set, setOperator and setValue throw. attributeOperation is never
        // assigned and stays null, and the empty override below is never reached through
        // setOperator.
        noOperator = true;
        noValue = true;

        workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemApprovalsRejected;
    }

    /**
     * @see team.ant.type.QueryWorkItemItem#setAttributeOperation(java.lang.String)
     */
    @Override
    final protected void setAttributeOperation(String sOperator) throws TeamRepositoryException {
    }

}
