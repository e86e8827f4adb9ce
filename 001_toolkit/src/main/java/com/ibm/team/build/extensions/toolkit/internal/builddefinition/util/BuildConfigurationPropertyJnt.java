/*
 * Represents one named build-configuration property whose alias, default, element, kind,
 * visibility and inclusion come from the static tables of BuildConfigurationDetailsJnt, looked up
 * by the current name on every call. Instances keep only the name, the value, an override flag and
 * a debugger. The kind enum is copied into the inherited kindEnum field by validateName, and
 * getKindEnum returns that cached copy. validateValue sets the value to the table default, so
 * earlier setValue calls do not survive it. A debugger must be present before validateName,
 * validateValue or any setter runs, since each checks its logging level.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;

/**
 * Defines the setters/getters methods and fields of the Jnt properties.
 * <p>
 *
 */

public class BuildConfigurationPropertyJnt extends BuildConfigurationProperty implements IBuildDefinitionProperty {

    /**
     * Read by every logging check here. It is null after the no-argument constructor until
     * setDebugger supplies one.
     */
    private IDebugger dbg;
    /**
     * The runtime class's simple name, used to tag log entries.
     */
    private final String simpleName;
    private String name;
    private String value;
    /**
     * Initially false. setOverride accepts null and stores it as given.
     */
    private Boolean override = false;

    /**
     * Sets the instance fields
     * 
     * @param name The name of the property
     * @param dbg The debugger used for application logging
     */
    public BuildConfigurationPropertyJnt(String name, IDebugger dbg) {
        this.name = name;
        this.dbg = dbg;
        this.simpleName = this.getClass().getSimpleName();
    }

    /**
     * Sets the instance fields
     */
    public BuildConfigurationPropertyJnt() {
        this.simpleName = this.getClass().getSimpleName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.common.IBuildDefinitionProperty#validateName(com.ibm.team.build.extensions.common
     * .IBuildDefinitionDataCollector)
     */
    public final boolean validateName(IBuildDefinitionDataCollector dataCollector) {
        // Fills the inherited kindEnum field for the current name, the only place this class sets
        // it. Always returns true without using the collector.
        this.kindEnum = BuildConfigurationDetailsJnt.getKind().get(name);
        if (dbg.isDebug())
            Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {
            }.getName(), LogString.valueOf(name));
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.common.IBuildDefinitionProperty#validateValue(com.ibm.team.build.extensions.common
     * .IBuildDefinitionDataCollector)
     */
    public final boolean validateValue(IBuildDefinitionDataCollector dataCollector) {
        // Discards the stored value in favour of the table default. For example, with a stored "x"
        // and a table entry of "d", getValue returns "d" afterwards. A null lookup result leaves
        // the value null. Always returns true.
        this.value = this.getDefault();
        if (dbg.isDebug())
            Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {
            }.getName(), LogString.valueOf(name));
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.common.IBuildDefinitionProperty#getKindEnum()
     */
    public final IBuildPropertyKindEnumeration.Kind getKindEnum() {
        return kindEnum;
    }

    /**
     * The metadata getters look up the name afresh, so they follow any setName change.
     */
    public final String getAlias() {
        return BuildConfigurationDetailsJnt.getAlias().get(name);
    }

    public final String getDefault() {
        return BuildConfigurationDetailsJnt.getDefaults().get(name);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.common.IBuildDefinitionProperty#getElement()
     */
    public final String getElement() {
        return BuildConfigurationDetailsJnt.getElement().get(name);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.common.IBuildDefinitionProperty#getKind()
     */
    public final String getKind() {
        // Looks the kind up again instead of returning kindEnum. If the lookup yields null, the
        // chained call throws NullPointerException.
        return BuildConfigurationDetailsJnt.getKind().get(name).getKind(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.common.IBuildDefinitionProperty#isVisible()
     */
    public final Boolean isVisible() {
        return BuildConfigurationDetailsJnt.getVisible().get(name);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.common.IBuildDefinitionProperty#isInclude()
     */
    public final Boolean isInclude() {
        return BuildConfigurationDetailsJnt.getInclude().get(name);
    }

    /**
     * Returns the same field as getOverride.
     */
    public final Boolean isOverride() {
        return this.override;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildConfigurationProperty#setDebugger(com
     * .ibm.team.build.extensions.common.debug.IDebugger)
     */
    public final void setDebugger(IDebugger dbg) {
        // Both the superclass and this class hold a debugger reference, and local logging needs
        // the local one.
        super.setDebugger(dbg);
        this.dbg = dbg;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.common.IBuildDefinitionProperty#getName()
     */
    public final String getName() {
        return name;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.common.IBuildDefinitionProperty#setName(java.lang.String)
     */
    public final void setName(String name) {
        this.name = name;
        // The MethodName instance is allocated only when tracing is enabled.
        if (dbg.isTrace())
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), this.name);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.common.IBuildDefinitionProperty#getValue()
     */
    public final String getValue() {
        return value;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.common.IBuildDefinitionProperty#setValue(java.lang.String)
     */
    public final void setValue(String value) {
        // Kept as given until validateValue replaces it with the table default.
        this.value = value;
        if (dbg.isTrace())
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), this.value);
    }

    public final Boolean getOverride() {
        return override;
    }

    public final void setOverride(Boolean override) {
        this.override = override;
        if (dbg.isTrace())
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), this.override);
    }

}
