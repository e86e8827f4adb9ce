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
 * q.workitemCustomDate
 */
public class QueryWorkItemItemCustomDate extends QueryWorkItemItem {

    /**
     * q.workitemCustomDate constructor
     */
    public QueryWorkItemItemCustomDate(	Project project ) {
        super(project);
        // Set after super(project), so these override the base constructor's values. EQUALS
        // applies until setAttributeOperation chooses another operator.
        noCustom = false;
        attributeOperation = AttributeOperation.EQUALS;
        workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemCustomDate;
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
        // Case is ignored but the whole string must match, so "After" works and "AFT" does not. A
        // null value throws NullPointerException here.
        if( value.equalsIgnoreCase( "EQUALS" ) ) {
            attributeOperation = AttributeOperation.EQUALS;
        }
        else if( value.equalsIgnoreCase( "NOT_EQUALS" ) ) {
            attributeOperation = AttributeOperation.NOT_EQUALS;
        }
        else if( value.equalsIgnoreCase( "NOTEQUALS" ) ) {
            // The underscore-free spelling "NOTEQUALS" gives the same NOT_EQUALS.
            attributeOperation = AttributeOperation.NOT_EQUALS;
        }
        else if( value.equalsIgnoreCase( "AFTER" ) ) {
            attributeOperation = AttributeOperation.AFTER;
        }
        else if( value.equalsIgnoreCase( "BEFORE" ) ) {
            attributeOperation = AttributeOperation.BEFORE;
        }
        else {
            // Only strict AFTER and BEFORE exist for dates, so an inclusive spelling such as
            // "ON_OR_AFTER" ends here. The message carries the rejected text, and
            // attributeOperation is unchanged.
            throw new TeamRepositoryException( NLS.bind( Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR, new Object[] { value } ) );
        }
        if( dbg.trace ) {
            Debug.inout( simpleName, new MethodName(){}.getName(), operator );
        }
    }
}
