package team.ant.type;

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
 * 
 * Abstract class with attributes to filter for work item to be queried.
 * 
 */
public abstract class QueryWorkItemItem extends DataType {

    /**
     * Must be set through setDebugger before any setter runs, since every setter reads dbg.trace.
     */
    protected DebuggerAnt dbg;

    protected String simpleName;

    protected String custom;
    protected String operator;
    protected String projectArea;
    protected String value;

    /**
     * noCustom and noProjectArea start true, so custom and projectArea are refused unless a
     * subclass clears them. noOperator and noValue start false, so subclasses set them to refuse
     * those attributes.
     */
    protected Boolean noCustom = true;
    protected Boolean noOperator = false;
    protected Boolean noProjectArea = true;
    protected Boolean noValue = false;

    /**
     * Null until a subclass constructor sets a default or setOperator succeeds. Presence-only
     * items never set it.
     */
    protected AttributeOperation attributeOperation;
    protected QueryWorkItemTask.WorkitemAttribute workitemAttribute;

    /**
     * Subclass responsible for setting the operation attribute which is specific to the item type.
     * 
     * @throws TeamRepositoryException
     */
    abstract void setAttributeOperation(String operator) throws TeamRepositoryException;

    /**
     * Constructor.
     * 
     * @param project
     */
    public QueryWorkItemItem(Project project) {
        simpleName = this.getClass().getSimpleName();
    }

    /**
     * @return the attributeOperation
     */
    public final AttributeOperation getAttributeOperation() {
        return attributeOperation;
    }

    /**
     * @return the workitemAttribute
     */
    public final QueryWorkItemTask.WorkitemAttribute getWorkitemAttribute() {
        return workitemAttribute;
    }

    /**
     * @return the noOperator
     */
    public final Boolean isNoOperator() {
        return noOperator;
    }

    /**
     * @return the noValue
     */
    public final Boolean isNoValue() {
        return noValue;
    }

    /**
     * @param dbg
     *            the dbg to set
     */
    public final void setDebugger(DebuggerAnt dbg) {
        this.dbg = dbg;
    }

    /**
     * @return the custom
     */
    public final String getCustom() {
        return custom;
    }

    /**
     * @param custom
     *            the custom to set
     * @throws TeamRepositoryException
     */
    public void setCustom(String custom) throws TeamRepositoryException {
        // Refusal is reported as TeamRepositoryException with the attribute name, not as an Ant
        // BuildException.
        if (noCustom)
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTALLOWED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_CUSTOM));

        this.custom = custom;

        if (dbg.trace) {
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), this.custom);
        }
    }

    /**
     * @return the operator
     */
    public final String getOperator() {
        return operator;
    }

    /**
     * @param operator
     *            the operator to set
     * @throws TeamRepositoryException
     */
    public void setOperator(String operator) throws TeamRepositoryException {
        if (noOperator)
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTALLOWED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_OPERATOR));

        // The text is stored before conversion, so the subclass's trace output shows the new
        // operator. An unknown operator throws from setAttributeOperation after this assignment.
        this.operator = operator;
        setAttributeOperation(this.operator);

        if (dbg.trace) {
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), this.operator);
        }
    }

    /**
     * @return the projectArea
     */
    public final String getProjectArea() {
        return projectArea;
    }

    /**
     * @param projectArea
     *            the projectArea to set
     * @throws TeamRepositoryException
     */
    public void setProjectArea(String projectArea) throws TeamRepositoryException {
        // Refused unless a subclass sets noProjectArea to false.
        if (noProjectArea)
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTALLOWED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_PROJECTAREA));

        this.projectArea = projectArea;

        if (dbg.trace) {
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), this.projectArea);
        }
    }

    /**
     * @return the value
     * @throws TeamRepositoryException
     */
    public final String getValue() throws TeamRepositoryException {
        return value;
    }

    /**
     * @param value
     *            the value to set
     * @throws TeamRepositoryException
     */
    public void setValue(String value) throws TeamRepositoryException {
        // Subclasses with noValue set accept no value; their filter depends only on the element
        // being present.
        if (noValue)
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTALLOWED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_VALUE));

        this.value = value;

        if (dbg.trace) {
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), this.value);
        }
    }

}
