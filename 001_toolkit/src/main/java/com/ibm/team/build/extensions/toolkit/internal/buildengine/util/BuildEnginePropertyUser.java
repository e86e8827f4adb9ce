/*
 * Holds a user-defined build property whose description, kind, label and flags live in its own
 * fields and are filled through the setters. validateName and validateValue each test the fields
 * in a fixed order and stop at the first failing test. On failure they store a localized message
 * in exception and return false, and getException hands that message to the caller. validateName
 * also resolves the kind string to the inherited kindEnum and rewrites kind in that enum's form.
 * Alias and default are always empty, and the visible and include flags are always false.
 */
package com.ibm.team.build.extensions.toolkit.internal.buildengine.util;

import com.ibm.team.build.extensions.common.BuildEnginePropertyKind;
import com.ibm.team.build.extensions.common.IBuildEngineConstants;
import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;
import com.ibm.team.build.extensions.common.IBuildEngineProperty;
import com.ibm.team.build.extensions.common.IBuildEnginePropertyKindEnumeration;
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

public class BuildEnginePropertyUser extends BuildEngineProperty implements IBuildEngineProperty {

    /*
     * Data Structures: Name, Description, Kind, Label, Required, Generic Edit
     * Allowed, Well Known, Schedule Override
     */
    private final String  simpleName;

    private String        name;
    private String        value;
    /**
     * Description and kind start as empty strings, so their null checks in validateName fail only
     * after an explicit set to null.
     */
    private String        description              = "";
    private String        kind                     = "";
    /**
     * label has no default and may stay null, since neither validate method tests it.
     */
    private String        label;
    private Boolean       required                 = false;
    private Boolean       genericEditAllowed       = true;
    private Boolean       wellKnown                = false;
    private Boolean       scheduleOverride         = false;
    private Boolean       override                 = false;

    /*
     * Instantiations
     */
    private IDebugger     dbg;

    /*
     * Processing variables
     */
    private String        exception;

    /**
     * Constructor for use by property extensions
     * 
     * @param dbg
     */
    public BuildEnginePropertyUser(IDebugger dbg) {
        this.dbg = dbg;
        simpleName = getClass().getSimpleName();
    }

    /**
     * The first failing check decides the message, in this order: missing or empty name, name
     * starting with ${ or $${, whitespace in the name, null kind, unknown kind, kind not
     * definable, kind not supported, null description.
     */
    public final boolean validateName(IBuildEngineDataCollector dataCollector) {
        if (name == null || name.equals("")) {
            exception = Common.COMMON_BUILDPROPERTY_NAME_REQUIRED;
        } else if ((name.startsWith("${")) || (name.startsWith("$${"))) {
            exception = NLS.bind(Common.COMMON_BUILDPROPERTY_NAME_PROPERTY, LogString.valueOf(name));
        } else {
            // \s matches any single whitespace character, so find() rejects a name such as "my
            // prop" or one with a tab anywhere in it.
            Pattern p = Pattern.compile("\\s");
            Matcher m = p.matcher(name);
            if (m.find()) {
                exception = NLS.bind(Common.COMMON_BUILDPROPERTY_NAME_WHITESPC, LogString.valueOf(name));
            } else if (kind == null) {
                exception = NLS.bind(Common.COMMON_BUILDPROPERTY_KIND_REQUIRED, LogString.valueOf(name));
            } else {
                // On success the kind string from setKind is replaced by kindEnum.getKind(null),
                // so getKind afterwards returns the enum's form.
                this.kindEnum = BuildEnginePropertyKind.getKind(kind);
                if (kindEnum == null) {
                    exception = NLS.bind(Common.COMMON_BUILDPROPERTY_KIND_NOTFOUND, LogString.valueOf(name));
                } else {
                    this.kind = kindEnum.getKind(null);
                    // These inherited checks run only after kindEnum has been assigned above.
                    if (isKindNotDefinable()) {
                        exception = NLS.bind(Common.COMMON_BUILDPROPERTY_NAME_NOTRSRVD, LogString.valueOf(name));
                    } else if (isKindNotSupported()) {
                        exception = NLS.bind(Common.COMMON_BUILDPROPERTY_NAME_NOTVALID, LogString.valueOf(name));
                    } else if (description == null) {
                        exception = NLS.bind(Common.COMMON_BUILDPROPERTY_DESC_REQUIRED, LogString.valueOf(name));
                    } else {
                        if (dbg.isDebug()) {
                            Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null value fails first. After that, a boolean kind needs a value accepted by
     * Verification.isTrueFalse and an integer kind needs one accepted by Numerics.isInteger. Other
     * kinds accept any non-null value.
     */
    public final boolean validateValue(IBuildEngineDataCollector dataCollector) {
        if (value == null) {
            exception = NLS.bind(Common.COMMON_BUILDPROPERTY_VALUE_REQUIRED, LogString.valueOf(name));
        } else if (isKindBoolean() && !Verification.isTrueFalse(value)) {
            exception = NLS.bind(Common.COMMON_BUILDPROPERTY_VALUE_NOTBOOLEAN, LogString.valueOf(name));
        } else if (isKindInteger() && !Numerics.isInteger(value)) {
            exception = NLS.bind(Common.COMMON_BUILDPROPERTY_VALUE_NOTINTEGER, LogString.valueOf(name));
        } else {
            if (dbg.isDebug()) {
                Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
            }
            return true;
        }
        return false;
    }

    public final String getException() {
        return exception;
    }

    public final IBuildEnginePropertyKindEnumeration.Kind getKindEnum() {
        return kindEnum;
    }

    /*
     * User definitions not supported alias and default
     */
    public final String getAlias() {
        return "";
    }

    public final String getDefault() {
        return "";
    }

    /*
     * User definition build element(s) are stored per element self
     */
    public final String getElement() {
        // Returns the SETTING_NULL constant whatever the property holds.
        return IBuildEngineConstants.SETTING_NULL;
    }

    /*
     * Team defaults that always return false
     */
    public final Boolean isVisible() {
        return false;
    }

    public final Boolean isInclude() {
        return false;
    }

    /*
     * Team defaults that are updated
     */
    public final Boolean isRequired() {
        // These return the fields set through the setters, falling back to the field defaults
        // above.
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

    /*
     * Team overridden flag
     */
    public final Boolean isOverride() {
        return override;
    }

    /*
     * Interface methods
     */
    public final void setDebugger(IDebugger dbg) {
        super.setDebugger(dbg);
        this.dbg = dbg;
    }

    public final String getName() {
        return name;
    }

    /**
     * Setting the name does not rerun validateName, so kindEnum and exception reflect the values
     * at the last validation.
     */
    public final void setName(String name) {
        this.name = name;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.name);
        }
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
        }
    }

    /*
     * Custom methods
     */
    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.description);
        }
    }

    public final String getKind() {
        return kind;
    }

    /**
     * A kind set after validateName is stored as given and stays unnormalized until validateName
     * runs again.
     */
    public final void setKind(String kind) {
        this.kind = kind;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.kind);
        }
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.label);
        }
    }

    public final Boolean getRequired() {
        return required;
    }

    public final void setRequired(Boolean required) {
        this.required = required;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.required);
        }
    }

    public final Boolean getGenericEditAllowed() {
        return genericEditAllowed;
    }

    public final void setGenericEditAllowed(Boolean genericEditAllowed) {
        this.genericEditAllowed = genericEditAllowed;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.genericEditAllowed);
        }
    }

    public final Boolean getWellKnown() {
        return wellKnown;
    }

    public final void setWellKnown(Boolean wellKnown) {
        this.wellKnown = wellKnown;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.wellKnown);
        }
    }

    public final Boolean getScheduleOverride() {
        return scheduleOverride;
    }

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
