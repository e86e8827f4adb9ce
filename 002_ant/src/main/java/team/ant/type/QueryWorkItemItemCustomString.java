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
 * q.workitemCustomString
 */
public class QueryWorkItemItemCustomString extends QueryWorkItemItem {

    /**
     * q.workitemCustomString constructor
     */
    public QueryWorkItemItemCustomString(	Project project ) {
        super(project);
        // These follow super(project), so they override whatever the base constructor set. EQUALS
        // stays the operator unless setAttributeOperation changes it.
        noCustom = false;
        attributeOperation = AttributeOperation.EQUALS;
        workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemCustomString;
    }

    // set the comparison :
    //	o	Equals	 - returns only workitems whose value is equal to the value that is passed
    //	o	Not Equals	 - returns only workitems whose value is not equal to the value that is passed
    //	o	Contains	 - returns only workitems whose value contains the value that is passed
    //	o	Not Contains	 - returns only workitems whose value does not contain the value that is passed
    //	o	Starts With	 - returns only workitems whose value begins with the value that is passed
    //	o	Ends With	 - returns only workitems whose value ends with the value that is passed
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
        // Each test ignores case and compares the full string, so "CONTAINS" never matches
        // "NOT_CONTAINS" and branch order is irrelevant. A null value throws NullPointerException
        // here.
        if( value.equalsIgnoreCase( "EQUALS" ) ) {
            attributeOperation = AttributeOperation.EQUALS;
        }
        else if( value.equalsIgnoreCase( "NOT_EQUALS" ) ) {
            attributeOperation = AttributeOperation.NOT_EQUALS;
        }
        else if( value.equalsIgnoreCase( "NOTEQUALS" ) ) {
            attributeOperation = AttributeOperation.NOT_EQUALS;
        }
        else if( value.equalsIgnoreCase( "CONTAINS" ) ) {
            attributeOperation = AttributeOperation.CONTAINS;
        }
        else if( value.equalsIgnoreCase( "NOT_CONTAINS" ) ) {
            // Each two-word operator accepts both spellings: "NotContains" and "not_contains" give
            // the same NOT_CONTAINS.
            attributeOperation = AttributeOperation.NOT_CONTAINS;
        }
        else if( value.equalsIgnoreCase( "NOTCONTAINS" ) ) {
            attributeOperation = AttributeOperation.NOT_CONTAINS;
        }
        else if( value.equalsIgnoreCase( "STARTS_WITH" ) ) {
            // Prefix and suffix matching have both spellings as well, e.g. "StartsWith" or
            // "STARTS_WITH".
            attributeOperation = AttributeOperation.STARTS_WITH;
        }
        else if( value.equalsIgnoreCase( "STARTSWITH" ) ) {
            attributeOperation = AttributeOperation.STARTS_WITH;
        }
        else if( value.equalsIgnoreCase( "ENDS_WITH" ) ) {
            attributeOperation = AttributeOperation.ENDS_WITH;
        }
        else if( value.equalsIgnoreCase( "ENDSWITH" ) ) {
            attributeOperation = AttributeOperation.ENDS_WITH;
        }
        else {
            // Anything else is rejected with the offending text in the message. attributeOperation
            // is left unchanged.
            throw new TeamRepositoryException( NLS.bind( Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR, new Object[] { value } ) );
        }
        // Runs only after a match, since a rejected value throws before reaching it.
        if( dbg.trace ) {
            Debug.inout( simpleName, new MethodName(){}.getName(), operator );
        }
    }
}
