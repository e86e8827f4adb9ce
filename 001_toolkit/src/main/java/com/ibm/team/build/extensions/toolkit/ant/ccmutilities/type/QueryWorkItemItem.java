package com.ibm.team.build.extensions.toolkit.ant.ccmutilities.type;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.build.extensions.toolkit.ant.ccmutilities.task.QueryWorkItemTask;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.workitem.common.model.AttributeOperation;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.DataType;

/**
 * Ant data type for a query work item item
 *
 */
public abstract class QueryWorkItemItem extends DataType {
    
    /**
     * Set only through setDebugger; every setter below reads dbg.trace, so calling a setter before
     * setDebugger throws a NullPointerException.
     */
    protected DebuggerAnt             dbg;
    protected String                  simpleName;
    
    /**
     * Raw attribute strings exactly as given by the caller; each stays null until its setter is
     * called.
     */
    protected String                  custom;
    protected String                  operator;
    protected String                  projectArea;
    protected String                  value;
    
    // General qualification booleans
    protected Boolean noCustom            = true;
    /**
     * Each no* flag makes the matching setter throw instead of storing. By default custom and
     * project area are rejected, while operator and value are accepted; subclasses change these
     * flags in their constructors.
     */
    protected Boolean noOperator          = false;
    protected Boolean noProjectArea       = true;
    protected Boolean noValue             = false;

    /**
     * Only filled in by subclasses, either as a constructor default or by setAttributeOperation;
     * it stays null for subclasses that accept no operator.
     */
    protected AttributeOperation             attributeOperation;
    protected QueryWorkItemTask.WorkitemAttribute workitemAttribute;

    /**
     * This is an abstract class with a set of methods that can be specialized
     * in derived classes depending on the attribute type.
     *
     * @param project
     */
    public QueryWorkItemItem(Project project) {

        // Used as the class label in trace output, so the trace shows the concrete subclass name
        // rather than this base class.
        this.simpleName = this.getClass().getSimpleName();

    }

    /**
     * Getter method: Attribute
     *
     * @return
     */
    public final AttributeOperation getAttributeOperation() {
        return attributeOperation;
    }

    /**
     * Method to specialize in derived classes
     *
     * @param operator
     * @throws TeamRepositoryException
     */
    abstract void setAttributeOperation(String operator) throws TeamRepositoryException;

    /**
     * Getter method: Workitem attribute
     * @return
     */
    public final QueryWorkItemTask.WorkitemAttribute getWorkitemAttribute() {
        return workitemAttribute;
    }

    /**
     * Getter method: No operator requested from caller
     *
     * @return truth value
     */
    public final Boolean isNoOperator() {
        return noOperator;
    }

    /**
     * Getter method: Value not requested from caller
     *
     * @return truth value
     */
    public final Boolean isNoValue() {
        return noValue;
    }

    /**
     * Setter method: Parsed Debugger
     *
     * @param dbg
     */
    public final void setDebugger(final DebuggerAnt dbg) {
        this.dbg = dbg;
    }

    /**
     * Getter method: Attribute
     *
     * @return
     */
    public final String getCustom() {
        return custom;
    }

    /**
     * Setter method: Attribute
     *
     * @param custom
     * @throws TeamRepositoryException
     */
    public void setCustom(String custom) throws TeamRepositoryException {
        // Reject before storing, so a forbidden attribute never changes the field.
        if (noCustom) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTALLOWED_ATTRIBUTE,
                    Common.COMMON_ATTRIBUTE_CUSTOM));
        }
        this.custom = custom;
        
        if(dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.custom);

    }

    /**
     * Getter method: Operator
     *
     * @return
     */
    public final String getOperator() {
        return operator;
    }

    /**
     * Setter method: Operator
     *
     * @param operator
     * @throws TeamRepositoryException
     */
    public void setOperator(String operator) throws TeamRepositoryException {
        if (noOperator) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTALLOWED_ATTRIBUTE,
                    Common.COMMON_ATTRIBUTE_OPERATOR));
        }
        this.operator = operator;
        
        // The raw operator string is stored first and only then parsed. If parsing throws,
        // operator keeps the new text while attributeOperation keeps its previous value.
        setAttributeOperation(operator);
        
        // Traced only after parsing succeeds, so a rejected operator produces no trace line.
        if(dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.operator);
    }

    /**
     * Getter method: ProjectArea
     *
     * @return
     */
    public final String getProjectArea() {
        return projectArea;
    }

    /**
     * Setter method: ProjectArea
     *
     * @param projectArea
     * @throws TeamRepositoryException
     */
    public void setProjectArea(String projectArea) throws TeamRepositoryException {
        if (noProjectArea) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTALLOWED_ATTRIBUTE,
                    Common.COMMON_ATTRIBUTE_PROJECTAREA));
        }
        this.projectArea = projectArea;
        
        if(dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.projectArea);
    }

    /**
     * Getter method: Value
     *
     * @return
     */
    public final String getValue() throws TeamRepositoryException {
        // Returns the raw string; no conversion or check is done here, whatever the throws clause
        // suggests.
        return value;
    }

    /**
     * Setter method: Value
     *
     * @param value
     * @throws TeamRepositoryException
     */
    public void setValue(String value) throws TeamRepositoryException {
        if (noValue) {
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTALLOWED_ATTRIBUTE,
                    Common.COMMON_ATTRIBUTE_VALUE));
        }
        this.value = value;
        
        if(dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
    }

}
