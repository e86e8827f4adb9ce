/*
 * Holds one user-defined build property as plain fields and checks it in two passes: validateName
 * checks name, kind and description in a fixed order, and validateValue checks the value against
 * the kind. Each failed check stores a localized message in exception and returns false, so
 * callers read getException after a false result. validateName looks up the kind text through
 * BuildPropertyKind and keeps the result in the inherited kindEnum field, which getKindEnum
 * exposes. Setters only store values, tracing them when the debugger is in trace mode. The
 * element, alias, default, visible and include answers are fixed.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.BuildPropertyKind;
import com.ibm.team.build.extensions.common.IBuildDefinitionConstants;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Numerics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.repository.common.util.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every method is final, so a subclass can add members but cannot change these checks or
 * accessors.
 */
public class BuildDefinitionPropertyUser extends BuildDefinitionProperty implements IBuildDefinitionProperty {

    /**
     * The setters dereference this debugger on every call, and the validators do so on their
     * passing path, so a null debugger makes those calls throw NullPointerException.
     */
    private IDebugger dbg;
    private final String simpleName;
    /**
     * Holds the message from the most recent failed check; a passing check leaves it unchanged, so
     * a message from an earlier failure can remain after a later success.
     */
    private String exception;
    private String name;
    private String value;
    /**
     * Both start empty rather than null, so the null checks for kind and description in
     * validateName fail only after an explicit setKind(null) or setDescription(null).
     */
    private String description = ""; //$NON-NLS-1$
    private String kind = ""; //$NON-NLS-1$
    private String label;
    /**
     * The flags are boxed and their setters accept null; each getX and isX pair returns the same
     * field.
     */
    private Boolean required = false;
    private Boolean genericEditAllowed = true;
    private Boolean wellKnown = false;
    private Boolean scheduleOverride = false;
    private Boolean override = false;

    /**
     * simpleName is taken once from the runtime class, so an instance of a subclass logs under the
     * subclass's name.
     */
    public BuildDefinitionPropertyUser(IDebugger dbg) {
        this.dbg = dbg;
        simpleName = getClass().getSimpleName();
    }

    @Override
    public final boolean validateName(IBuildDefinitionDataCollector dataCollector) {
        if (name == null || name.equals("")) { //$NON-NLS-1$
            exception = Common.COMMON_BUILDPROPERTY_NAME_REQUIRED;

            return false;
        } else if (name.startsWith("${") || name.startsWith("$${")) { //$NON-NLS-1$ //$NON-NLS-2$
            exception = NLS.bind(Common.COMMON_BUILDPROPERTY_NAME_PROPERTY, LogString.valueOf(name));

            return false;
        } else {
            // \s matches any single whitespace character, so find() rejects "a b" and also a name
            // with a tab or a trailing space.
            Pattern p = Pattern.compile("\\s"); //$NON-NLS-1$
            Matcher m = p.matcher(name);

            if (m.find()) {
                exception = NLS.bind(Common.COMMON_BUILDPROPERTY_NAME_WHITESPC, LogString.valueOf(name));

                return false;
            } else if (kind == null) {
                exception = NLS.bind(Common.COMMON_BUILDPROPERTY_KIND_REQUIRED, LogString.valueOf(name));

                return false;
            } else {
                // A null result means the text matched no known kind; the null test above keeps a
                // null kind from reaching this lookup.
                kindEnum = BuildPropertyKind.getKind(kind);

                if (kindEnum == null) {
                    exception = NLS.bind(Common.COMMON_BUILDPROPERTY_KIND_NOTFOUND, LogString.valueOf(name));

                    return false;
                } else {
                    kind = kindEnum.getKind(null);

                    // These inherited checks run only after kindEnum has been assigned just above.
                    if (isKindNotDefinable()) {
                        exception = NLS.bind(Common.COMMON_BUILDPROPERTY_NAME_NOTRSRVD, LogString.valueOf(name));

                        return false;
                    } else if (isKindNotSupported()) {
                        exception = NLS.bind(Common.COMMON_BUILDPROPERTY_NAME_NOTVALID, LogString.valueOf(name));

                        return false;
                    } else if (description == null) {
                        exception = NLS.bind(Common.COMMON_BUILDPROPERTY_DESC_REQUIRED, LogString.valueOf(name));

                        return false;
                    } else {
                        // Logging happens only on the passing path, at the debugger's own level.
                        if (dbg.isDebug()) {
                            Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(),
                                    LogString.valueOf(name));
                        }

                        return true;
                    }
                }
            }
        }
    }

    @Override
    public final boolean validateValue(IBuildDefinitionDataCollector dataCollector) {
        if (value == null) {
            exception = NLS.bind(Common.COMMON_BUILDPROPERTY_VALUE_REQUIRED, LogString.valueOf(name));

            return false;
        } else if (isKindBoolean() && !Verification.isTrueFalseEmpty(value)) {
            exception = NLS.bind(Common.COMMON_BUILDPROPERTY_VALUE_NOTBOOLEAN, LogString.valueOf(name));

            return false;
        } else if (isKindInteger() && !Numerics.isInteger(value)) {
            exception = NLS.bind(Common.COMMON_BUILDPROPERTY_VALUE_NOTINTEGER, LogString.valueOf(name));

            return false;
        } else {
            if (dbg.isDebug()) {
                Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(),
                        LogString.valueOf(name));
            }

            return true;
        }
    }

    @Override
    public final String getException() {
        return exception;
    }

    @Override
    public final IBuildPropertyKindEnumeration.Kind getKindEnum() {
        return kindEnum;
    }

    /**
     * This method and the fixed answers below give the same result for every user property,
     * whatever fields have been set on it.
     */
    public final String getAlias() {
        return ""; //$NON-NLS-1$
    }

    public final String getDefault() {
        return ""; //$NON-NLS-1$
    }

    @Override
    public final String getElement() {
        return IBuildDefinitionConstants.SETTING_NULL;
    }

    @Override
    public final Boolean isVisible() {
        return false;
    }

    @Override
    public final Boolean isInclude() {
        return false;
    }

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

    @Override
    public final void setDebugger(IDebugger dbg) {
        super.setDebugger(dbg);

        this.dbg = dbg;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.name);
        }
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final void setValue(String value) {
        this.value = value;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
        }
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final void setDescription(String description) {
        this.description = description;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.description);
        }
    }

    @Override
    public final String getKind() {
        return kind;
    }

    @Override
    public final void setKind(String kind) {
        this.kind = kind;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.kind);
        }
    }

    @Override
    public final String getLabel() {
        return label;
    }

    @Override
    public final void setLabel(String label) {
        this.label = label;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.label);
        }
    }

    @Override
    public final Boolean getRequired() {
        return required;
    }

    @Override
    public final void setRequired(Boolean required) {
        this.required = required;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.required);
        }
    }

    @Override
    public final Boolean getGenericEditAllowed() {
        return genericEditAllowed;
    }

    @Override
    public final void setGenericEditAllowed(Boolean genericEditAllowed) {
        this.genericEditAllowed = genericEditAllowed;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.genericEditAllowed);
        }
    }

    @Override
    public final Boolean getWellKnown() {
        return wellKnown;
    }

    @Override
    public final void setWellKnown(Boolean wellKnown) {
        this.wellKnown = wellKnown;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.wellKnown);
        }
    }

    @Override
    public final Boolean getScheduleOverride() {
        return scheduleOverride;
    }

    @Override
    public final void setScheduleOverride(Boolean scheduleOverride) {
        this.scheduleOverride = scheduleOverride;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.scheduleOverride);
        }
    }

    public final Boolean getOverride() {
        return override;
    }

    public final void setOverride(Boolean override) {
        this.override = override;

        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.override);
        }
    }

}
