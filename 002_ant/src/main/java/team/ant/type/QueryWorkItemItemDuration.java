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
 * q.workitemDuration
 */
public class QueryWorkItemItemDuration extends QueryWorkItemItem {

    /**
     * q.workitemDuration constructor
     */
    public QueryWorkItemItemDuration(	Project project ) {
        super(project);
        // noCustom is left as the base constructor set it, unlike the workitemCustom types. EQUALS
        // is the operator until setAttributeOperation is called.
        attributeOperation = AttributeOperation.EQUALS;
        workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemDuration;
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
        // Comparison ignores case and covers the whole string, so "GREATER" cannot catch
        // "GREATER_OR_EQUALS" and branch order has no effect. A null value throws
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
            // Two-word operators also accept their underscore-free form, e.g. "GreaterOrEquals".
            attributeOperation = AttributeOperation.GREATER_OR_EQUALS;
        }
        else if( value.equalsIgnoreCase( "SMALLER" ) ) {
            // Less-than is spelled only with SMALLER, so "LESS" is rejected.
            attributeOperation = AttributeOperation.SMALLER;
        }
        else if( value.equalsIgnoreCase( "SMALLER_OR_EQUALS" ) ) {
            attributeOperation = AttributeOperation.SMALLER_OR_EQUALS;
        }
        else if( value.equalsIgnoreCase( "SMALLEROREQUALS" ) ) {
            attributeOperation = AttributeOperation.SMALLER_OR_EQUALS;
        }
        else {
            // Unknown text throws with that text in the message, and attributeOperation keeps its
            // previous value.
            throw new TeamRepositoryException( NLS.bind( Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR, new Object[] { value } ) );
        }
        // Reached only when an operator matched, because an invalid value has already thrown.
        if( dbg.trace ) {
            Debug.inout( simpleName, new MethodName(){}.getName(), operator );
        }
    }
}
