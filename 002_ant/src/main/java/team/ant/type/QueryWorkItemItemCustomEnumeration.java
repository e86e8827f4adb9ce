package team.ant.type;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.toolkit.ant.ccmutilities.task.QueryWorkItemTask;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.workitem.common.model.AttributeOperation;

import org.apache.tools.ant.Project;

/**
 * q.workitemCustomEnumeration
 */
public class QueryWorkItemItemCustomEnumeration extends QueryWorkItemItem {

    /**
     * q.workitemCustomEnumeration constructor
     */
    public QueryWorkItemItemCustomEnumeration(	Project project ) {
        super(project);
        // Assigned after super(project), so these win over the base constructor's values. EQUALS
        // holds until setAttributeOperation replaces it.
        noCustom = false;
        attributeOperation = AttributeOperation.EQUALS;
        workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemCustomEnumeration;
    }

    // set the comparison :
    //	o	Equals	 - returns only workitems whose value is equal to the value that is passed
    //	o	Not Equals	 - returns only workitems whose value is not equal to the value that is passed
    /**
     * Sets the operator for this attribute
     *
     * Morphs the string operator from the <code>&lt;q&gt;</code>
     * Ant <i>task</i> to the corresponding internal constant
     * in AttributeOperation
     * @throw com.ibm.team.repository.common.TeamRepositoryException
     */
    @Override
    protected final void setAttributeOperation(String value) throws TeamRepositoryException {
        // Case-insensitive whole-string match: "Equals" is accepted, "EQ" is not. A null value
        // throws NullPointerException here.
        if( value.equalsIgnoreCase( "EQUALS" ) ) {
            attributeOperation = AttributeOperation.EQUALS;
        }
        else if( value.equalsIgnoreCase( "NOT_EQUALS" ) ) {
            attributeOperation = AttributeOperation.NOT_EQUALS;
        }
        else if( value.equalsIgnoreCase( "NOTEQUALS" ) ) {
            // "NOTEQUALS" is a second accepted spelling of NOT_EQUALS.
            attributeOperation = AttributeOperation.NOT_EQUALS;
        }
        else {
            // Other text throws with the rejected value in the message, and attributeOperation
            // keeps its earlier value.
            throw new TeamRepositoryException( NLS.bind( Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR, new Object[] { value } ) );
        }
        if( dbg.trace ) {
            Debug.inout( simpleName, new MethodName(){}.getName(), operator );
        }
    }
}
