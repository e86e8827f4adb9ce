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
 * q.workitemDueDate
 */
public class QueryWorkItemItemDueDate extends QueryWorkItemItem {

    /**
     * q.workitemDueDate constructor
     */
    public QueryWorkItemItemDueDate(	Project project ) {
        super(project);
        // noCustom is not assigned here, so it keeps the base constructor's value, unlike the
        // workitemCustom types. EQUALS applies until setAttributeOperation changes it.
        attributeOperation = AttributeOperation.EQUALS;
        workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemDueDate;
    }

    // set the comparison :
    //		Equals	 - returns only workitems whose value is equal to the value that is passed
    //		Not Equals	 - returns only workitems whose value is not equal to the value that is passed
    //		Before	 - returns only workitems whose date value comes before the date that is passed
    //		After	 - returns only workitems whose date value comes after the date that is passed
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
        // Case-insensitive whole-string match, so "before" works and "BEF" does not. A null value
        // throws NullPointerException here.
        if( value.equalsIgnoreCase( "EQUALS" ) ) {
            attributeOperation = AttributeOperation.EQUALS;
        }
        else if( value.equalsIgnoreCase( "NOT_EQUALS" ) ) {
            attributeOperation = AttributeOperation.NOT_EQUALS;
        }
        else if( value.equalsIgnoreCase( "NOTEQUALS" ) ) {
            // The underscore-free "NOTEQUALS" is also accepted.
            attributeOperation = AttributeOperation.NOT_EQUALS;
        }
        else if( value.equalsIgnoreCase( "AFTER" ) ) {
            attributeOperation = AttributeOperation.AFTER;
        }
        else if( value.equalsIgnoreCase( "BEFORE" ) ) {
            attributeOperation = AttributeOperation.BEFORE;
        }
        else {
            // Only strict AFTER and BEFORE are offered for due dates, so inclusive forms end here.
            // The message holds the rejected text, and attributeOperation is unchanged.
            throw new TeamRepositoryException( NLS.bind( Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR, new Object[] { value } ) );
        }
        if( dbg.trace ) {
            Debug.inout( simpleName, new MethodName(){}.getName(), operator );
        }
    }
}
