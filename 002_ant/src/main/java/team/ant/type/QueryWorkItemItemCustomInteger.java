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
 * q.workitemCustomInteger
 */
public class QueryWorkItemItemCustomInteger extends QueryWorkItemItem {

    /**
     * q.workitemCustomInteger constructor
     */
    public QueryWorkItemItemCustomInteger(	Project project ) {
        super(project);
        // These follow super(project), so they override whatever the base constructor set. EQUALS
        // stays in force unless setAttributeOperation changes it.
        noCustom = false;
        attributeOperation = AttributeOperation.EQUALS;
        workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemCustomInteger;
    }

    // set the comparison :
    //	o	Equals	 - returns only workitems whose value is equal to the value that is passed
    //	o	Not Equals	 - returns only workitems whose value is not equal to the value that is passed
    //	o	Less c Then	 - returns only workitems whose value is less than the value that is passed
    //	o	Less Then / Equal c To	 - returns only workitems whose value is less than or equal to the value that is passed
    //	o	Greater Than	 - returns only workitems whose value is greater than the value that is passed
    //	o	Greater Then / Equal c To	 - returns only workitems whose value is greater than or equal to the value that is passed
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
        // Each test ignores case and compares the whole string, so "GREATER" never catches
        // "GREATER_OR_EQUALS" and branch order carries no meaning. A null value throws
        // NullPointerException here.
        if( value.equalsIgnoreCase( "EQUALS" ) ) {
            attributeOperation = AttributeOperation.EQUALS;
        }
        else if( value.equalsIgnoreCase( "NOT_EQUALS" ) ) {
            attributeOperation = AttributeOperation.NOT_EQUALS;
        }
        else if( value.equalsIgnoreCase( "NOTEQUALS" ) ) {
            attributeOperation = AttributeOperation.NOT_EQUALS;
        }
        else if( value.equalsIgnoreCase( "GREATER" ) ) {
            attributeOperation = AttributeOperation.GREATER;
        }
        else if( value.equalsIgnoreCase( "GREATER_OR_EQUALS" ) ) {
            attributeOperation = AttributeOperation.GREATER_OR_EQUALS;
        }
        else if( value.equalsIgnoreCase( "GREATEROREQUALS" ) ) {
            // Every two-word operator also accepts an underscore-free spelling: "GreaterOrEquals"
            // maps like "greater_or_equals".
            attributeOperation = AttributeOperation.GREATER_OR_EQUALS;
        }
        else if( value.equalsIgnoreCase( "SMALLER" ) ) {
            // Less-than comparisons are spelled only with SMALLER. A value such as "LESS" is
            // rejected.
            attributeOperation = AttributeOperation.SMALLER;
        }
        else if( value.equalsIgnoreCase( "SMALLER_OR_EQUALS" ) ) {
            attributeOperation = AttributeOperation.SMALLER_OR_EQUALS;
        }
        else if( value.equalsIgnoreCase( "SMALLEROREQUALS" ) ) {
            attributeOperation = AttributeOperation.SMALLER_OR_EQUALS;
        }
        else {
            // Unrecognised text throws with that text in the message. attributeOperation keeps its
            // previous value.
            throw new TeamRepositoryException( NLS.bind( Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR, new Object[] { value } ) );
        }
        // Reached only after a spelling matched, because a rejected value throws before any trace
        // output.
        if( dbg.trace ) {
            Debug.inout( simpleName, new MethodName(){}.getName(), operator );
        }
    }
}
