/*
 * Query item bound to the workitemCorrectedEstimate attribute. It accepts equality and ordering
 * operators; setOperator stores the text and then calls setAttributeOperation, which maps it onto
 * one of six AttributeOperation values.
 */
package team.ant.type;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.toolkit.ant.ccmutilities.task.QueryWorkItemTask;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.workitem.common.model.AttributeOperation;

import org.apache.tools.ant.Project;

public class QueryWorkItemItemCorrectedEstimate extends QueryWorkItemItem {

    /**
     * Constructor.
     * 
     * @param project
     */
    public QueryWorkItemItemCorrectedEstimate(Project project) {
        super(project);

        // EQUALS is the default, so an element given only a value still compares for equality.
        attributeOperation = AttributeOperation.EQUALS;

        workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemCorrectedEstimate;
    }

    /**
     * @see team.ant.type.QueryWorkItemItem#setAttributeOperation(java.lang.String)
     */
    @Override
    final protected void setAttributeOperation(String sOperator) throws TeamRepositoryException {
        // Each operator is accepted case-insensitively and, where it has an underscore, also
        // without it. For example, greaterOrEquals matches GREATEROREQUALS and gives
        // GREATER_OR_EQUALS, while GREATER-OR-EQUALS matches nothing and falls to the exception.
        if (sOperator.equalsIgnoreCase("EQUALS")) {
            attributeOperation = AttributeOperation.EQUALS;
        } else if (sOperator.equalsIgnoreCase("NOT_EQUALS")) {
            attributeOperation = AttributeOperation.NOT_EQUALS;
        } else if (sOperator.equalsIgnoreCase("NOTEQUALS")) {
            attributeOperation = AttributeOperation.NOT_EQUALS;
        } else if (sOperator.equalsIgnoreCase("GREATER")) {
            attributeOperation = AttributeOperation.GREATER;
        } else if (sOperator.equalsIgnoreCase("GREATER_OR_EQUALS")) {
            attributeOperation = AttributeOperation.GREATER_OR_EQUALS;
        } else if (sOperator.equalsIgnoreCase("GREATEROREQUALS")) {
            attributeOperation = AttributeOperation.GREATER_OR_EQUALS;
        } else if (sOperator.equalsIgnoreCase("SMALLER")) {
            // SMALLER and its OR_EQUALS variants mirror the GREATER branches above, mapping to
            // SMALLER and SMALLER_OR_EQUALS.
            attributeOperation = AttributeOperation.SMALLER;
        } else if (sOperator.equalsIgnoreCase("SMALLER_OR_EQUALS")) {
            attributeOperation = AttributeOperation.SMALLER_OR_EQUALS;
        } else if (sOperator.equalsIgnoreCase("SMALLEROREQUALS")) {
            attributeOperation = AttributeOperation.SMALLER_OR_EQUALS;
        } else {
            // A rejected operator text has already been stored in operator by the base setter,
            // while attributeOperation keeps its previous value.
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR, sOperator));
        }

        // operator already holds the new text here because setOperator assigns it before calling
        // this method; dbg must have been set beforehand.
        if (dbg.trace) {
            Debug.inout(simpleName, new MethodName() {
            }.getName(), this.operator);
        }
    }

}
