package team.ant.type;

import com.ibm.team.build.extensions.common.BuildPropertyTable;
import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;
import com.ibm.team.build.extensions.common.IBuildEngineProperty;
import com.ibm.team.build.extensions.common.IBuildEnginePropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.util.Numerics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.util.BuildEngineConfigurationProperty;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Pattern;

import org.apache.tools.ant.Project;

/**
 * A property of an engine configuration element whose names, kinds, visibility and inclusion come
 * from a table, set by a nested element of the engine tasks with name and value (or body text). The
 * DataType implements IBuildEngineProperty to do validation independent of any Ant reflection
 * usage. setDebugger must come before any setter, addText or validate method.
 */
public abstract class AbstractBuildEngineConfigTableType extends BuildEngineConfigurationProperty implements IBuildEngineProperty {

    private final String rule;
    private final BuildPropertyTable table;
    private final String simpleName;
    private final Project project;
    private IDebugger dbg;

    private String name;
    private String value;

    /**
     * @param project the project that resolves properties in the body text
     * @param rule the element's name in the messages
     * @param table the element's properties
     */
    protected AbstractBuildEngineConfigTableType(final Project project, final String rule, final BuildPropertyTable table) {
        this.simpleName = getClass().getSimpleName();
        this.project = project;
        this.rule = rule;
        this.table = table;
    }

    /**
     * A valid name records this element in the collector.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final boolean validateName(@SuppressWarnings("rawtypes") final IBuildEngineDataCollector dataCollector) {
        // Unlike the definition elements, no visibility or override check is made. A hidden engine
        // property is accepted.
        String error = null;
        if (name == null || name.equals("")) {
            error = NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NONBLANK, rule);
        } else if (name.startsWith("${") || name.startsWith("$${")) {
            // a delayed or immediate resolving property that was never resolved
            error = NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_PROPERTY, rule, LogString.valueOf(name));
        } else if (Pattern.compile("\\s").matcher(name).find()) {
            error = NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_WHITESPC, rule, LogString.valueOf(name));
        } else if (!table.name.contains(name)) {
            error = NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTFOUND, rule, LogString.valueOf(name));
        } else {
            // Set only once the name is found in the table. A name refused earlier leaves kindEnum
            // as it was.
            kindEnum = table.kind.get(name);
            // isKindNotDefinable and isKindNotSupported read the kindEnum set just above, so that
            // assignment must come first.
            if (isKindNotDefinable()) {
                error = NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTRSRVD, rule, LogString.valueOf(name));
            } else if (isKindNotSupported()) {
                error = NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTVALID, rule, LogString.valueOf(name));
            }
        }
        if (error != null) {
            dbg.log(error, Project.MSG_ERR);
            return false;
        }
        // The collector must not be null here, unlike the definition elements, which only check
        // the name without one.
        dataCollector.getPropertySpecified().put(name, this);
        if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
        return true;
    }

    @Override
    public final boolean validateValue(@SuppressWarnings("rawtypes") final IBuildEngineDataCollector dataCollector) {
        String error = null;
        // Null fails, but empty passes for every kind, including boolean.
        if (value == null) {
            error = NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_VALUE_NONNULL, rule, LogString.valueOf(name));
        } else if (isKindBoolean() && !Verification.isTrueFalseEmpty(value)) {
            error = NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN, rule, LogString.valueOf(name), LogString.valueOf(value));
        } else if (isKindInteger() && !Numerics.isInteger(value)) {
            error = NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_VALUE_NOTINTEGER, rule, LogString.valueOf(name), LogString.valueOf(value));
        }
        if (error != null) {
            dbg.log(error, Project.MSG_ERR);
            return false;
        }
        if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
        return true;
    }

    @Override
    public final IBuildEnginePropertyKindEnumeration.Kind getKindEnum() {
        return kindEnum;
    }

    @Override
    public final String getElement() {
        return table.element.get(name);
    }

    @Override
    public final String getKind() {
        // Expects a name found in the table.
        return table.kind.get(name).getKind(null);
    }

    @Override
    public final Boolean isVisible() {
        return table.visible.get(name);
    }

    @Override
    public final Boolean isInclude() {
        return table.include.get(name);
    }

    @Override
    public final void setDebugger(final IDebugger dbg) {
        super.setDebugger(dbg);
        this.dbg = dbg;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(final String name) {
        this.name = name;
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.name);
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final void setValue(final String value) {
        this.value = value;
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
    }

    /**
     * exportBuildEngine writes override="true" on the hidden properties; an engine property is
     * taken whether hidden or not, so the attribute is only traced.
     */
    public final void setOverride(final Boolean override) {
        // The value is neither stored nor checked.
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), override);
    }

    /**
     * The body text, with project properties resolved, is the value.
     */
    public void addText(final String text) {
        // Overwrites any value set through the attribute.
        setValue(project.replaceProperties(text));
    }
}
