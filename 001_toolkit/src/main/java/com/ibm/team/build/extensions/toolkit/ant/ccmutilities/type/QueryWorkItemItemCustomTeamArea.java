/*
 * Configures one work item query condition on a custom team area attribute for an Ant build. The
 * constructor presets the attribute kind and an EQUALS default and clears two inherited flags,
 * noCustom and noProjectArea. setAttributeOperation then permits only equality or inequality.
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

public class QueryWorkItemItemCustomTeamArea extends QueryWorkItemItem {

    /**
     * Unlike the other custom kinds, this one also sets the inherited noProjectArea flag to false
     * besides noCustom; EQUALS holds until setAttributeOperation succeeds.
     */
    public QueryWorkItemItemCustomTeamArea(Project project) {
        super(project);

        this.noCustom = false;
        this.noProjectArea = false;
        this.attributeOperation = AttributeOperation.EQUALS;
        this.workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemCustomTeamArea;
    }

    @Override
    protected final void setAttributeOperation(String operatorName) throws TeamRepositoryException {
        // Matching ignores case, and NOT_EQUALS and NOTEQUALS both select NOT_EQUALS.
        if (operatorName.equalsIgnoreCase("EQUALS")) {
            this.attributeOperation = AttributeOperation.EQUALS;
        } else if (operatorName.equalsIgnoreCase("NOT_EQUALS")) {
            this.attributeOperation = AttributeOperation.NOT_EQUALS;
        } else if (operatorName.equalsIgnoreCase("NOTEQUALS")) {
            this.attributeOperation = AttributeOperation.NOT_EQUALS;
        } else {
            // Any other name, for example "BEFORE", throws before attributeOperation is assigned.
            // A null name fails with NullPointerException.
            throw new TeamRepositoryException(NLS.bind(
                    Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR, new Object[] { operatorName }));
        }

        if (this.dbg.trace) {
            Debug.inout(this.simpleName, new MethodName() {
            }.getName(), this.operator);
        }
    }

}
