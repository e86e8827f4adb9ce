/*
 * Configures one work item query condition on the duration attribute for an Ant build. The
 * constructor presets the attribute kind and an EQUALS default. setAttributeOperation maps the
 * script's operator name onto equality or a numeric ordering test, accepting each two-word
 * operator with or without its underscore. Unlike the custom attribute classes, the constructor
 * leaves the inherited noCustom flag at its superclass value.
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

public class QueryWorkItemItemDuration extends QueryWorkItemItem {

    /**
     * Sets only the EQUALS default and the attribute kind; EQUALS holds until
     * setAttributeOperation accepts a name.
     */
    public QueryWorkItemItemDuration(Project project) {
        super(project);

        this.attributeOperation = AttributeOperation.EQUALS;
        this.workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemDuration;
    }

    @Override
    protected final void setAttributeOperation(String operatorName) throws TeamRepositoryException {
        // Case is ignored and the first full match wins. For example, "greater" gives GREATER, but
        // "greater_or_equals" misses that branch and gives GREATER_OR_EQUALS.
        if (operatorName.equalsIgnoreCase("EQUALS")) {
            this.attributeOperation = AttributeOperation.EQUALS;
        } else if (operatorName.equalsIgnoreCase("NOT_EQUALS")) {
            this.attributeOperation = AttributeOperation.NOT_EQUALS;
        } else if (operatorName.equalsIgnoreCase("NOTEQUALS")) {
            this.attributeOperation = AttributeOperation.NOT_EQUALS;
        } else if (operatorName.equalsIgnoreCase("GREATER")) {
            this.attributeOperation = AttributeOperation.GREATER;
        } else if (operatorName.equalsIgnoreCase("GREATER_OR_EQUALS")) {
            this.attributeOperation = AttributeOperation.GREATER_OR_EQUALS;
        } else if (operatorName.equalsIgnoreCase("GREATEROREQUALS")) {
            this.attributeOperation = AttributeOperation.GREATER_OR_EQUALS;
        } else if (operatorName.equalsIgnoreCase("SMALLER")) {
            // SMALLER is strict; SMALLER_OR_EQUALS and SMALLEROREQUALS both select the inclusive
            // form.
            this.attributeOperation = AttributeOperation.SMALLER;
        } else if (operatorName.equalsIgnoreCase("SMALLER_OR_EQUALS")) {
            this.attributeOperation = AttributeOperation.SMALLER_OR_EQUALS;
        } else if (operatorName.equalsIgnoreCase("SMALLEROREQUALS")) {
            this.attributeOperation = AttributeOperation.SMALLER_OR_EQUALS;
        } else {
            // Any other name, such as "AFTER", throws without changing attributeOperation. A null
            // name fails earlier with NullPointerException.
            throw new TeamRepositoryException(NLS.bind(
                    Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR, new Object[] { operatorName }));
        }

        // Tracing happens only after a successful match, because the throw above exits the method.
        if (this.dbg.trace) {
            Debug.inout(this.simpleName, new MethodName() {
            }.getName(), this.operator);
        }
    }

}
