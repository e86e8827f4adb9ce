package team.ant.type;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.repository.common.util.NLS;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.DataType;

/**
 * Class representing an element within a buildDelete element in an XML build definition.
 *
 * Each element identifies a build engine by its required id attribute.
 *
 */
public class CreateBuildDefinitionEngineDeleteType extends DataType {
    /**
     * Passed to each message as the element type the error refers to.
     */
    private static final String rule = Messages.CBD_TYPE_BUILDENGINEDELETE;

    private DebuggerAnt dbg;
    private final String simpleName;        // Could not be static, an instance of the class is needed to call it.
    private String id;                      // Build engine label

    /**
     * Constructor.
     */
    public CreateBuildDefinitionEngineDeleteType(Project project) {
        simpleName = getClass().getSimpleName();
    }

    /**
     * Check values assigned to a particular class instance and log any potential errors.  If there are no errors, return true.
     *
     * @return  true if no errors found, otherwise false.
     */
    public final boolean validate() {
        // dbg is dereferenced unconditionally, so setDebugger must be called before validate.
        if (dbg.debug) {
            Debug.enter(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName());
        }

        // ID is mandatory.  Make sure we have a non blank value to process.
        if (id == null || id.equals("")) {
            dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_ID_NONBLANK, rule, new Object[0]), Project.MSG_ERR);
            return false;
        }

        // If this is an Ant property being passed into id, don't accept it.
        if (id.startsWith("${") || id.startsWith("$${")) {
            dbg.log(NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_ID_PROPERTY, rule, new Object[]{LogString.valueOf(id)}), Project.MSG_ERR);
            return false;
        }

        // Output debug line indicating we're done if debugging enabled.
        if (dbg.debug) {
            Debug.lvmth(dbg, dbg.debugLevel, simpleName, new MethodName(){}.getName());
        }

        return true;
    }

    /**
     * Sets the DebuggerAnt instance in use.
     *
     * @param   dbg The DebuggerAnt to use for debugging output flow control.
     */
    public final void setDebugger(DebuggerAnt dbg) {
        this.dbg = dbg;
    }

    /**
     * Identifier of the buildEngine to assign to this Build Definition.
     *
     * @return  The actual identifier of the buildEngine.
     */
    public final String getId() {
        return id;
    }

    /**
     * Assigns an identifier to this buildEngine.
     *
     * @param   id  The actual identifier of the buildEngine.
     */
    public final void setId(String id) {
        this.id = id;

        // setId also dereferences dbg, so the debugger must be set before the id attribute is
        // applied.
        if (dbg.trace) {
            Debug.inout(dbg, simpleName, new MethodName(){}.getName(), this.id);
        }
    }

}
