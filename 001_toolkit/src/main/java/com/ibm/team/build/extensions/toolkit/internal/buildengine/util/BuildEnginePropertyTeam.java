/*
 * Holds a build property whose attributes come from the team build engine details and not from its
 * own fields. validateName takes the details object from the data collector's task and records the
 * kind found under this property's name. validateValue then replaces the value with the team
 * default. Nearly every getter looks its answer up by name in that details object, so validateName
 * must run before them. The setters for description, kind, label and the flags drop their
 * argument, while name, value, override and the debugger are held here.
 */
package com.ibm.team.build.extensions.toolkit.internal.buildengine.util;

import com.ibm.team.build.extensions.common.BuildEngineDetailsTeam;
import com.ibm.team.build.extensions.common.BuildEnginePropertyKindCustom;
import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;
import com.ibm.team.build.extensions.common.IBuildEngineDetailsEnumeration;
import com.ibm.team.build.extensions.common.IBuildEngineProperty;
import com.ibm.team.build.extensions.common.IBuildEnginePropertyKindEnumeration;
import com.ibm.team.build.extensions.common.IBuildEngineTask;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;

import org.apache.tools.ant.Project;

public class BuildEnginePropertyTeam extends BuildEngineProperty implements IBuildEngineProperty {

    /*
     * Data Structures: Name, Value
     */
    private final String      simpleName;

    private String            name;
    private String            value;
    /**
     * Stays false unless setOverride is called; isOverride and getOverride both return it.
     */
    private Boolean           override                = false;

    /*
     * Instantiations
     */
    private IDebugger         dbg;
    /**
     * Assigned only in validateName. Until then it is null, and every getter that reads the
     * details fails with a NullPointerException, getKindEnum and getKind included.
     */
    private BuildEngineDetailsTeam buildEngineDetailsTeam;

    /**
     * Constructor for use in validating and building from Team
     * 
     * @param name
     * @param templateSpecified
     * @param dbg
     */
    public BuildEnginePropertyTeam(String name, IBuildEngineDetailsEnumeration.EngineTemplate templateSpecified, IDebugger dbg) {
        this.name = name;
        this.dbg = dbg;
        simpleName = getClass().getSimpleName();
    }

    /**
     * Constructor for use in processor when name is already validated
     * 
     * @param name
     * @param dbg
     */
    public BuildEnginePropertyTeam(String name, IDebugger dbg) {
        this.name = name;
        this.dbg = dbg;
        simpleName = getClass().getSimpleName();
    }

    /**
     * Constructor for use by property extensions
     * 
     * @param project
     */
    public BuildEnginePropertyTeam(Project project) {
        // Sets neither name nor dbg. setDebugger must therefore come before setName, setValue,
        // setOverride or either validate method, since each of these reads dbg.
        simpleName = getClass().getSimpleName();
    }

    /**
     * Stores the kind found under this name in the inherited kindEnum after fetching the details
     * from the collector's task. It performs no checks and always returns true.
     */
    public final boolean validateName(IBuildEngineDataCollector dataCollector) {
        IBuildEngineTask task = dataCollector.getTask();
        this.buildEngineDetailsTeam = task.getBuildEngineDetailsTeam();
        this.kindEnum = buildEngineDetailsTeam.getKind().get(name);
        if (dbg.isDebug()) {
            Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
        }
        return true;
    }

    /**
     * Replaces any value given earlier through setValue with the team default for this name. It
     * needs the details that validateName stores, and it always returns true.
     */
    public final boolean validateValue(IBuildEngineDataCollector dataCollector) {
        // Always make the default the value
        this.value = getDefault();
        if (dbg.isDebug()) {
            Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));
        }
        return true;
    }

    /**
     * Rereads the kind entry from the details on each call instead of testing kindEnum. The custom
     * branch returns the kind enum of the matching custom kind entry, and the other branch returns
     * kindEnum as validateName stored it.
     */
    public final IBuildEnginePropertyKindEnumeration.Kind getKindEnum() {
        // Expose custom kinds as their base kind
        IBuildEnginePropertyKindEnumeration.Kind kind = null;
        if (buildEngineDetailsTeam.getKind().get(name).isKindCustom()) {
            kind = buildEngineDetailsTeam.getKindCustom().get(name).getKindEnum();
        } else {
            kind = kindEnum;
        }
        return kind;
    }

    /*
     * Team definition only methods require details
     */
    public final String getAlias() {
        return buildEngineDetailsTeam.getAlias().get(name);
    }

    public final String getDefault() {
        return buildEngineDetailsTeam.getDefaults().get(name);
    }

    public final String getElement() {
        return buildEngineDetailsTeam.getElement().get(name);
    }

    public final String getDescription() {
        return buildEngineDetailsTeam.getDescription().get(name);
    }

    /**
     * Follows the same custom-or-standard split as getKindEnum, but returns the string from
     * getKind(true), taken from the custom kind entry when the kind is custom.
     */
    public final String getKind() {
        String kind = null;
        if (buildEngineDetailsTeam.getKind().get(name).isKindCustom()) {
            kind = buildEngineDetailsTeam.getKindCustom().get(name).getKind(true);
        } else {
            kind = buildEngineDetailsTeam.getKind().get(name).getKind(true);
        }
        return kind;
    }

    public final String getLabel() {
        return buildEngineDetailsTeam.getLabel().get(name);
    }

    /**
     * getRequired and isRequired read the same details entry, as do the get and is pairs for
     * generic edit, well known and schedule override.
     */
    public final Boolean getRequired() {
        return buildEngineDetailsTeam.getRequired().get(name);
    }

    public final Boolean getGenericEditAllowed() {
        return buildEngineDetailsTeam.getGenericEditAllowed().get(name);
    }

    public final Boolean getWellKnown() {
        return buildEngineDetailsTeam.getWellKnown().get(name);
    }

    public final Boolean getScheduleOverride() {
        return buildEngineDetailsTeam.getScheduleOverride().get(name);
    }

    /*
     * Team visibility and inclusion flags
     */
    public final Boolean isVisible() {
        return buildEngineDetailsTeam.getVisible().get(name);
    }

    public final Boolean isInclude() {
        return buildEngineDetailsTeam.getInclude().get(name);
    }

    /*
     * Team defaults that are updated
     */
    public final Boolean isRequired() {
        return buildEngineDetailsTeam.getRequired().get(name);
    }

    public final Boolean isGenericEditAllowed() {
        return buildEngineDetailsTeam.getGenericEditAllowed().get(name);
    }

    public final Boolean isWellKnown() {
        return buildEngineDetailsTeam.getWellKnown().get(name);
    }

    public final Boolean isScheduleOverride() {
        return buildEngineDetailsTeam.getScheduleOverride().get(name);
    }

    /*
     * Team overridden flag
     */
    public final Boolean isOverride() {
        return override;
    }

    /*
     * Interface only methods BUILDPROPERTY
     */
    public void setDescription(String description) {
    }

    /**
     * These setters have empty bodies because a team property's kind, label and flags are only
     * read from the details, so any argument passed here is dropped.
     */
    public void setKind(String kind) {
    }

    public void setLabel(String label) {
    }

    public void setRequired(Boolean required) {
    }

    public void setGenericEditAllowed(Boolean genericEditAllowed) {
    }

    public void setWellKnown(Boolean wellKnown) {
    }

    public void setScheduleOverride(Boolean scheduleOverride) {
    }

    /*
     * Runtime data structures
     */
    public final void setDebugger(IDebugger dbg) {
        // Passes the debugger to the base class and keeps a local copy, since the trace checks in
        // this class read the local field.
        super.setDebugger(dbg);
        this.dbg = dbg;
    }

    public final String getName() {
        return name;
    }

    /**
     * Renaming after validateName splits the lookups. The details getters use the new name, while
     * getKindEnum's standard branch still returns the kind found for the old one.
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

    /**
     * Sets this build property's value
     * 
     * @param value
     */
    public final void setValue(String value) {
        // Whichever of setValue and validateValue runs last decides the value.
        this.value = value;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);
        }
    }

    public final Boolean getOverride() {
        return override;
    }

    /**
     * Sets this build property's override
     * 
     * @param override
     */
    public final void setOverride(Boolean override) {
        this.override = override;
        if (dbg.isTrace()) {
            Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.override);
        }
    }

}
