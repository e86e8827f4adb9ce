/*
 * Holds one build engine property as set in an Ant build file and checks it before use. Ant fills
 * the fields through the setters and through addText, which expands project properties in nested
 * text into value. validateName, validateValue and validateAttr each stop at the first problem,
 * log it as an Ant error and return false; otherwise they return true. validateAttr resolves the
 * kind string into kindEnum and rewrites kind in that kind's canonical form, which getKindEnum and
 * getKind then return. setDebugger must be called before any setter, addText or validate method,
 * because each of them reads dbg.
 */
package team.ant.type;

import com.ibm.team.build.extensions.common.BuildEnginePropertyKind;
import com.ibm.team.build.extensions.common.IBuildEngineConstants;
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
import com.ibm.team.build.extensions.toolkit.internal.buildengine.util.BuildEngineProperty;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Project;

public class CreateBuildEnginePropertyType extends BuildEngineProperty implements IBuildEngineProperty {
    /* **************************************************************************
     * Rule
     * ************************************************************************** */
    private static final String rule = Messages.CBE_TYPE_ENGINEPROPERTY;

    /* **************************************************************************
     * Simple Attribute and Properties
     * ************************************************************************** */
    private IDebugger dbg;
    /**
     * Short class name, used as the tag in debug and trace logging.
     */
    private final String simpleName;
    /**
     * Ant project whose properties addText uses to expand references in nested text.
     */
    private final Project project;

    /* *****************************************************************************
     * Attributes
     * ***************************************************************************** */
    private String name;
    /**
     * Written by setValue or by addText, and whichever runs last wins; it stays null if neither
     * runs, which validateValue rejects.
     */
    private String value;

    /**
     * Defaults to empty, so validateAttr fails on description only after an explicit
     * setDescription(null).
     */
    private String description = "";
    /**
     * Empty by default, so a kind must be given or validateAttr fails; after a successful
     * validateAttr it holds the canonical kind string rather than what the build file said.
     */
    private String kind = "";
    /**
     * No default, and no validation here looks at it.
     */
    private String label;
    /**
     * Boxed flags with defaults; a setter may store null, which the matching is/get methods then
     * return unchanged.
     */
    private Boolean required = false;
    private Boolean genericEditAllowed = true;
    private Boolean wellKnown = false;
    private Boolean scheduleOverride = false;

    private Boolean override = false;

    /* **************************************************************************
     * Constructors
     * ************************************************************************** */
    public CreateBuildEnginePropertyType(Project project) {
        simpleName = getClass().getSimpleName();
        // Only the project and class name are captured here; the debugger comes later through
        // setDebugger, which must precede every other call.
        this.project = project;
    }

    /* **************************************************************************
     * Validate
     * ************************************************************************** */
    /**
     * @param dataCollector
     *            The IDataCollector
     * @return validateAttr
     * @throws TeamRepositoryException
     * 
     */
    public final boolean validateAttr(IBuildEngineDataCollector dataCollector) throws TeamRepositoryException {

        // Checks run in a fixed order and stop at the first failure. Description may be empty but
        // not null.
        if (description == null) {
            dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_DESC_NONNULL, rule, LogString.valueOf(name)),
                    Project.MSG_ERR);
            return false;
        }
        // A null or empty kind fails here, and so does the default "" when setKind was never
        // called.
        if (kind == null || kind.equals("")) {
            dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_KIND_NONBLANK, rule, LogString.valueOf(name)),
                    Project.MSG_ERR);
            return false;
        }
        // Resolves the string to a kind; a null result means no known kind matches it.
        kindEnum = BuildEnginePropertyKind.getKind(this.kind);
        if (kindEnum == null) {
            dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_KIND_NOTFOUND, rule, LogString.valueOf(name),
                    LogString.valueOf(kind)), Project.MSG_ERR);
            return false;
        }
        // Replaces the build file's spelling with the kind's canonical string, so later getKind
        // calls return that form.
        kind = kindEnum.getKind(null);
        // These inherited checks run only after kindEnum has been assigned above, and they reject
        // kinds the base class marks as not definable or not supported.
        if (isKindNotDefinable()) {
            dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTRSRVD, rule, LogString.valueOf(name)),
                    Project.MSG_ERR);
            return false;
        }

        if (isKindNotSupported()) {
            dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NOTVALID, rule, LogString.valueOf(name)),
                    Project.MSG_ERR);
            return false;
        }

        // On success in debug mode, logs the method name and the property name at the debugger's
        // level.
        if (dbg.isDebug()) {
            Debug.inout(dbg, dbg.getDebugLevel(), simpleName, (new MethodName() {
            }).getName(), LogString.valueOf(name));
        }
        return true;

    }

    /**
     * name
     * 
     * @param dataCollector
     *            - dataCollector
     * @return validateName
     */
    final public boolean validateName(IBuildEngineDataCollector dataCollector) {

        // A null or empty name fails first, before any pattern is tried.
        if (name == null || name.equals("")) {
            dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_NONBLANK, rule), Project.MSG_ERR);
            return false;
        } else if ((name.startsWith("${")) || (name.startsWith("$${"))) {
            dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_PROPERTY, rule, LogString.valueOf(name)),
                    Project.MSG_ERR);
            return false;
        }
        // Any whitespace anywhere fails: "build id" is rejected at the space, while "build.id"
        // passes all three checks.
        Pattern p = Pattern.compile("\\s");
        Matcher m = p.matcher(name);
        if (m.find()) {
            dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_NAME_WHITESPC, rule, LogString.valueOf(name)),
                    Project.MSG_ERR);
            return false;
        }

        if (dbg.isDebug()) {
            Debug.inout(dbg, dbg.getDebugLevel(), simpleName, (new MethodName() {
            }).getName(), LogString.valueOf(name));
        }
        return true;
    }

    /**
     * 
     * @param dataCollector
     *            - dataCollector
     * @return validateValue
     */
    final public boolean validateValue(IBuildEngineDataCollector dataCollector) {
        // Only null fails here; an empty value passes this check.
        if (value == null) {
            dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_VALUE_NONNULL, rule, LogString.valueOf(name)),
                    Project.MSG_ERR);
            return false;
        }

        // Applies only to boolean kinds; the value must pass Verification.isTrueFalseEmpty.
        if (isKindBoolean() && !Verification.isTrueFalseEmpty(value)) {
            dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_VALUE_NOTBOOLEAN, rule, LogString.valueOf(name),
                    LogString.valueOf(value)), Project.MSG_ERR);
            return false;
        }

        // Applies only to integer kinds; Numerics.isInteger must accept the value. Other kinds
        // take any non-null string.
        if (isKindInteger() && !Numerics.isInteger(value)) {
            dbg.log(NLS.bind(Messages.CBE_INVALID_ATTRIBUTE_VALUE_NOTINTEGER, rule, LogString.valueOf(name),
                    LogString.valueOf(value)), Project.MSG_ERR);
            return false;
        }

        if (dbg.isDebug()) {
            Debug.inout(dbg, dbg.getDebugLevel(), simpleName, (new MethodName() {
            }).getName(), LogString.valueOf(name));
        }
        return true;
    }

    /* **************************************************************************
     * Kind Enum
     * ************************************************************************** */
    final public IBuildEnginePropertyKindEnumeration.Kind getKindEnum() {
        // Returns the kind resolved by validateAttr.
        return kindEnum;
    }

    /* **************************************************************************
     * Element
     * ************************************************************************** */
    final public String getAlias() {
        // Fixed empty alias and default, whatever attributes were set.
        return "";
    }

    public final String getDefault() {
        return "";
    }

    final public String getElement() {
        // Always SETTING_NULL, whatever attributes were set.
        return IBuildEngineConstants.SETTING_NULL;
    }

    /* **************************************************************************
     * Boolean Statement
     * ************************************************************************** */
    final public Boolean isVisible() {
        // Fixed false, independent of any attribute.
        return false;
    }

    final public Boolean isInclude() {
        return false;
    }

    /**
     * isRequired and getRequired read the same field, and so do the other is/get pairs below.
     */
    public final Boolean isRequired() {
        return required;
    }

    public final Boolean isGenericEditAllowed() {
        return genericEditAllowed;
    }

    public final Boolean isWellKnown() {
        return wellKnown;
    }

    public final Boolean isScheduleOverride() {
        return scheduleOverride;
    }

    public final Boolean isOverride() {
        return override;
    }

    /* *****************************************************************************
     * Debugger
     * ***************************************************************************** */
    public final void setDebugger(IDebugger dbg) {
        // Hands the debugger to the base class and also keeps it here, because this class's own
        // methods log through their dbg field.
        super.setDebugger(dbg);
        this.dbg = dbg;
    }

    /* *****************************************************************************
     * Attributes
     * ***************************************************************************** */
    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
        // Dereferences dbg, so setDebugger must run before this or any other setter.
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.name);
        }

    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        // Stores the raw string; unlike addText it does no property expansion here.
        this.value = value;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.value);
        }
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.description);
        }
    }

    public final String getKind() {
        return kind;
    }

    public final void setKind(String kind) {
        // Stores the raw kind; it is checked and normalised only when validateAttr runs.
        this.kind = kind;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.kind);
        }
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.label);
        }
    }

    public final Boolean getRequired() {
        return required;
    }

    public final void setRequired(Boolean required) {
        this.required = required;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.required);
        }
    }

    public final Boolean getGenericEditAllowed() {
        return genericEditAllowed;
    }

    public final void setGenericEditAllowed(Boolean genericEditAllowed) {
        this.genericEditAllowed = genericEditAllowed;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.genericEditAllowed);
        }
    }

    public final Boolean getWellKnown() {
        return wellKnown;
    }

    public final void setWellKnown(Boolean wellKnown) {
        this.wellKnown = wellKnown;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.wellKnown);
        }
    }

    public final Boolean getScheduleOverride() {
        return scheduleOverride;
    }

    public final void setScheduleOverride(Boolean scheduleOverride) {
        this.scheduleOverride = scheduleOverride;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.scheduleOverride);
        }
    }

    public final Boolean getOverride() {
        return override;
    }

    public final void setOverride(Boolean override) {
        this.override = override;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.override);
        }
    }

    /* **************************************************************************
     * Execute
     * ************************************************************************** */
    public void addText(String text) {
        // Ant passes nested element text here. replaceProperties expands ${...} references from
        // the project, so with build.dir set to "target" the text "${build.dir}/out" becomes
        // "target/out". Each call replaces value rather than appending to it.
        value = project.replaceProperties(text);

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, (new MethodName() {
            }).getName(), this.value);
        }
    }

}
