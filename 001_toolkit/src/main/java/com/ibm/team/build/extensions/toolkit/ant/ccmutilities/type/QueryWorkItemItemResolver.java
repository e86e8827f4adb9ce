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
 * This class creates and processes the 'item' nested elements for the
 * 'queryworkItem' task of type 'resolver'.
 * 
 * @Attribute operator Operator to be used on the field.
 * @Attribute value Value of the field.
 * 
 */
public class QueryWorkItemItemResolver extends QueryWorkItemItem {

    /**
     * Constructor
     * 
     * @param project
     *            the Ant Project
     */
    public QueryWorkItemItemResolver(Project project) {
	// Runs first, so the defaults below replace any values the superclass constructor left.
	super(project);
	// initialize defaults
	this.attributeOperation = AttributeOperation.EQUALS;
	// Fixes the attribute this item filters on; nothing in this class changes it later.
	this.workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemResolver;
    }

    /**
     * Set attribute operation
     * 
     * @param operator
     *            operator to use in attribute filtering
     * @throws TeamRepositoryException
     *             when the operator is not valid
     */
    @Override
    protected final void setAttributeOperation(String operator)
	    throws TeamRepositoryException {
	// Case is ignored, and NOT_EQUALS and NOTEQUALS both give NOT_EQUALS. Other text throws,
	// keeping the previous operation (EQUALS by default); null throws NullPointerException.
	if (operator.equalsIgnoreCase("EQUALS"))
	    this.attributeOperation = AttributeOperation.EQUALS;
	else if (operator.equalsIgnoreCase("NOT_EQUALS"))
	    this.attributeOperation = AttributeOperation.NOT_EQUALS;
	else if (operator.equalsIgnoreCase("NOTEQUALS"))
	    this.attributeOperation = AttributeOperation.NOT_EQUALS;
	else
	    throw new TeamRepositoryException(NLS.bind(
		    Common.COMMON_INVALID_ATTRIBUTE,
		    Common.COMMON_ATTRIBUTE_OPERATOR, new Object[] { operator }));
	// Reached only after a successful match.
	if (dbg.trace)
	    Debug.inout(simpleName, new MethodName() {
	    }.getName(), this.operator);
    }

}
