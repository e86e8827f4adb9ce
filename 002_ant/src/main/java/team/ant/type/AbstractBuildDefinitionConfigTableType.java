package team.ant.type;

import com.ibm.team.build.extensions.common.BuildPropertyTable;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.util.Numerics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.repository.common.util.NLS;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;

/**
 * A property of a configuration element whose names, kinds, visibility and inclusion come from a
 * table, set by a nested element of the definition tasks with name, value (or nested text) and
 * override. setDebugger must come before any setter or addText, and validateName before
 * validateValue, which reads the kind it stores.
 */
public abstract class AbstractBuildDefinitionConfigTableType extends AbstractBuildDefinitionConfigType implements IBuildDefinitionProperty {

    /**
     * Shown in every error message as the element's name; nameError and valueError bind it first.
     */
    private final String rule;
    private final String elementId;
    private final BuildPropertyTable table;
    private final String simpleName;
    private final Project project;
    private IDebugger dbg;

    private String name;
    private String value;
    /**
     * False by default, so a hidden property is refused unless override is set to true.
     */
    private Boolean override = Boolean.FALSE;

    /**
     * @param project the project that expands property references in nested text
     * @param rule the element's name in the messages
     * @param elementId the configuration element
     * @param table the element's properties
     */
    protected AbstractBuildDefinitionConfigTableType(final Project project, final String rule, final String elementId, final BuildPropertyTable table) {
        this.simpleName = getClass().getSimpleName();
        this.project = project;
        this.rule = rule;
        this.elementId = elementId;
        this.table = table;
    }

    /**
     * A valid name records this element in the collector; without a collector (a default) it is
     * only checked.
     */
    @SuppressWarnings("unchecked")
    public final boolean validateName(@SuppressWarnings("rawtypes") final IBuildDefinitionDataCollector dataCollector) {
        // Stored before the checks because validateValue and the kind tests read kindEnum. For a
        // name outside the table this is whatever the table gives for it, and nameError only reads
        // it after the name is found among the names.
        kindEnum = table.kind.get(name);
        // The override flag takes effect only in the last check; it cannot admit an unknown,
        // undefinable or unsupported name.
        final String error = nameError(rule, name, table.name, kindEnum, isVisible(), override);
        if (error != null) {
            dbg.log(error, Project.MSG_ERR);
            return false;
        }
        if (dataCollector != null) {
            dataCollector.getPropertySpecified().put(name, this);
        }
        if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
        return true;
    }

    /**
     * @return why the name of a definition property is refused, or null: blank, a property
     *         reference (plain or "$$" escaped) that was never expanded, white space, not one of the
     *         names, a kind that a build file cannot set, or hidden without override.
     */
    static String nameError(final String rule, final String name, final List<String> names, final IBuildPropertyKindEnumeration.Kind kind,
            final Boolean visible, final boolean override) {
        // A blank name has nothing to show, so only the rule is bound.
        if (name == null || name.equals("")) {
            return NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_NAME_NONBLANK, rule);
        }
        String error = null;
        // The first check that fails decides the message. The names check comes before the kind
        // checks, so kind is only dereferenced for a name the table lists.
        if (name.startsWith("${") || name.startsWith("$${")) {
            error = Messages.CBD_INVALID_ATTRIBUTE_NAME_PROPERTY;
        } else if (Pattern.compile("\\s").matcher(name).find()) {
            error = Messages.CBD_INVALID_ATTRIBUTE_NAME_WHITESPC;
        } else if (!names.contains(name)) {
            error = Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTFOUND;
        } else if (kind.isKindNotDefinable()) {
            error = Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTRSRVD;
        } else if (kind.isKindNotSupported()) {
            error = Messages.CBD_INVALID_ATTRIBUTE_NAME_NOTVALID;
        } else if (!visible && !override) {
            error = Messages.CBD_INVALID_ATTRIBUTE_NAME_INTERNAL;
        }
        return (error == null) ? null : NLS.bind(error, rule, LogString.valueOf(name));
    }

    /**
     * @return why the value of a definition property of the kind is refused, or null. Null fails
     *         but empty does not; for a boolean kind, empty passes along with true and false.
     */
    static String valueError(final String rule, final String name, final String value, final IBuildPropertyKindEnumeration.Kind kind) {
        if (value == null) {
            return NLS.bind(Messages.CBD_INVALID_ATTRIBUTE_VALUE_NONNULL, rule, LogString.valueOf(name));
        }
        // A kind that is neither boolean nor integer accepts any non-null value, including empty.
        // For example, "abc" is refused for an integer kind and accepted for a string kind.
        final String error = (kind.isKindBoolean() && !Verification.isTrueFalseEmpty(value)) ? Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN
                : (kind.isKindInteger() && !Numerics.isInteger(value)) ? Messages.CBD_INVALID_ATTRIBUTE_VALUE_NOTINTEGER : null;
        return (error == null) ? null : NLS.bind(error, rule, LogString.valueOf(name), LogString.valueOf(value));
    }

    /**
     * Reads kindEnum as validateName left it and does not touch the collector.
     */
    public final boolean validateValue(@SuppressWarnings("rawtypes") final IBuildDefinitionDataCollector dataCollector) {
        final String error = valueError(rule, name, value, kindEnum);
        if (error != null) {
            dbg.log(error, Project.MSG_ERR);
            return false;
        }
        if (dbg.isDebug()) Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
        return true;
    }

    public final IBuildPropertyKindEnumeration.Kind getKindEnum() {
        return kindEnum;
    }

    /**
     * These lookups use the current name, so a later setName changes what they return.
     */
    public final String getElement() {
        return table.element.get(name);
    }

    /**
     * Expects a validated name: for another name this throws.
     */
    public final String getKind() {
        return table.kind.get(name).getKind(null);
    }

    public final String getElementId() {
        return elementId;
    }

    public final Boolean isVisible() {
        return table.visible.get(name);
    }

    public final Boolean isInclude() {
        return table.include.get(name);
    }

    @Override
    public final void setDebugger(final IDebugger dbg) {
        // Both this class and its superclass keep the debugger.
        super.setDebugger(dbg);
        this.dbg = dbg;
    }

    public final String getName() {
        return name;
    }

    /**
     * Traces through dbg, so setDebugger must already have run.
     */
    public final void setName(final String name) {
        this.name = name;
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.name);
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(final String value) {
        this.value = value;
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
    }

    public final void setOverride(final Boolean override) {
        this.override = override;
        if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.override);
    }

    /**
     * Nested text, once its property references are expanded, overwrites any value set through the
     * attribute.
     */
    public void addText(final String text) {
        // Ant passes the nested text here, and it is expanded before it is stored.
        setValue(project.replaceProperties(text));
    }
}
