/*
 * An Ant data type that holds one work item attribute mapping: a required name, from and to custom
 * values, and a CopyWorkItemTask.WorkitemAttribute. setDebugger must be called before any setter
 * for name, fromCustom or toCustom and before validate, because each of those reads dbg.trace and
 * logs through it when tracing is on. validate checks only that the name is present.
 */
package team.ant.type;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.DataType;

import team.ant.task.CopyWorkItemTask;

public class ValueWorkItemType extends DataType {

    protected DebuggerAnt dbg;
    /**
     * Taken from the runtime class, so a subclass labels its trace output with its own name.
     */
    protected String              simpleName   = getClass().getSimpleName();

    private String name;
    private String fromCustom;
    private String toCustom;
    private CopyWorkItemTask.WorkitemAttribute workitemAttribute;

    public ValueWorkItemType(Project project) {
    }
    
    /**
     * Throws a TeamRepositoryException with a bound message naming the missing attribute when name
     * is null or empty; fromCustom, toCustom and workitemAttribute are not checked. The enter and
     * leave trace calls bracket the check only when tracing is on.
     */
    public final void validate() throws TeamRepositoryException {
        if (this.dbg.trace) {
            Debug.enter(
                this.dbg, this.simpleName, new MethodName() {
                }.getName());
        }

        // Only the exact empty string is rejected, so a name of a single space passes.
        if (this.name == null || this.name.equals("")) {
            throw new TeamRepositoryException(
                NLS.bind(
                    Common.COMMON_REQUIRED_ATTRIBUTE, Common.COMMON_ATTRIBUTE_NAME));
        }

        if (this.dbg.trace) {
            Debug.lvmth(
                this.dbg, this.simpleName, new MethodName() {
                }.getName());
        }
    }
    public final CopyWorkItemTask.WorkitemAttribute getWorkitemAttribute() {
        return workitemAttribute;
    }

    public final void setWorkitemAttribute(CopyWorkItemTask.WorkitemAttribute workitemAttribute) {
        this.workitemAttribute = workitemAttribute;
    }

    public final void setDebugger(DebuggerAnt dbg) {
        this.dbg = dbg;
    }
    /**
     * Get Name.
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Set Name.
     */
    public final void setName(String name) {
        this.name = name;
        
        // Logs the value just stored, so the trace shows what Ant or the caller assigned.
        if (this.dbg.trace) {
            Debug.inout(
                this.dbg, this.simpleName, new MethodName() {
                }.getName(), this.name);
        }
    }

    public final String getFromCustom() {
        return fromCustom;
    }

    public final void setFromCustom(String fromCustom) {
        this.fromCustom = fromCustom;
        
        if (this.dbg.trace) {
            Debug.inout(
                this.dbg, this.simpleName, new MethodName() {
                }.getName(), this.fromCustom);
        }
    }

    public final String getToCustom() {
        return toCustom;
    }

    public final void setToCustom(String toCustom) {
        this.toCustom = toCustom;
        
        if (this.dbg.trace) {
            Debug.inout(
                this.dbg, this.simpleName, new MethodName() {
                }.getName(), this.toCustom);
        }
    }
}
