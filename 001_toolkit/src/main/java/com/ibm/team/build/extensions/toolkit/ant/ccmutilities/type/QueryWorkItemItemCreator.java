/*
 * Builds the creator condition of a work item query as an Ant data type limited to equality tests.
 * The value and operator attributes are accepted, and custom and project area are refused by the
 * base setters. The base setOperator stores the text and then calls setAttributeOperation, which
 * chooses EQUALS or NOT_EQUALS for later retrieval through getAttributeOperation.
 */
package com.ibm.team.build.extensions.toolkit.ant.ccmutilities.type;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.toolkit.ant.ccmutilities.task.QueryWorkItemTask;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.workitem.common.model.AttributeOperation;

import org.apache.tools.ant.Project;

/**
 * Ant data type for a query work item item
 *
 */
public class QueryWorkItemItemCreator extends QueryWorkItemItem {

    /**
     * This subclass only shows some attributes
     * e.g. operator:enum
     *
     * @param project
     */
    public QueryWorkItemItemCreator(Project project) {
        super(project);

        // EQUALS holds until an operator attribute is supplied.
        this.attributeOperation = AttributeOperation.EQUALS;
        this.workitemAttribute  = QueryWorkItemTask.WorkitemAttribute.workitemCreator;
    }

    @Override
    protected final void setAttributeOperation(String operator) throws TeamRepositoryException {

        // Accepts "EQUALS", "NOT_EQUALS" and "NOTEQUALS" in any case; a null operator throws
        // NullPointerException at the first comparison.
        if      (operator.equalsIgnoreCase("EQUALS"))           { this.attributeOperation = AttributeOperation.EQUALS; }
        else if (operator.equalsIgnoreCase("NOT_EQUALS"))       { this.attributeOperation = AttributeOperation.NOT_EQUALS; }
        else if (operator.equalsIgnoreCase("NOTEQUALS"))        { this.attributeOperation = AttributeOperation.NOT_EQUALS; }
        else {
            // Anything else, for example "AFTER", ends setOperator with an invalid operator error
            // naming the rejected text.
            throw new TeamRepositoryException(NLS.bind(
                    Common.COMMON_INVALID_ATTRIBUTE,
                    Common.COMMON_ATTRIBUTE_OPERATOR,
                    operator));
        }

        if(dbg.trace) Debug.inout(simpleName, new MethodName() {}.getName(), this.operator);
    }
}
