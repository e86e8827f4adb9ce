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
 * q.workitemCustomContributor
 */
public class QueryWorkItemItemCustomContributor extends QueryWorkItemItem {

    /**
     * q.workitemCustomContributor constructor
     */
    public QueryWorkItemItemCustomContributor(	Project p ) {
        super(p);
        // These run after super(p), so they override the base constructor's values. EQUALS is the
        // operator until setAttributeOperation is called.
        noCustom = false;
        attributeOperation = AttributeOperation.EQUALS;
        workitemAttribute = QueryWorkItemTask.WorkitemAttribute.workitemCustomContributor;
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
        // Comparison ignores case but must match the whole string: "not_equals" works, "NE" does
        // not. A null value throws NullPointerException here.
        if( value.equalsIgnoreCase( "EQUALS" ) ) {
            attributeOperation = AttributeOperation.EQUALS;
        }
        else if( value.equalsIgnoreCase( "NOT_EQUALS" ) ) {
            attributeOperation = AttributeOperation.NOT_EQUALS;
        }
        else if( value.equalsIgnoreCase( "NOTEQUALS" ) ) {
            // "NOTEQUALS" is accepted as a second spelling of NOT_EQUALS.
            attributeOperation = AttributeOperation.NOT_EQUALS;
        }
        else {
            // Unknown operators throw with the given text in the message. The previous
            // attributeOperation is left untouched.
            throw new TeamRepositoryException( NLS.bind( Common.COMMON_INVALID_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR, new Object[] { value } ) );
        }
        if( dbg.trace ) {
            Debug.inout( simpleName, new MethodName(){}.getName(), operator );
        }
    }
}
