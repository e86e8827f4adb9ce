/*
 * Describes one build configuration property. Its metadata (kind, alias, default, element,
 * visibility and inclusion) comes from static lookups on BuildConfigurationDetailsRbf keyed by the
 * property name. The instance itself holds only the name, a current value and an override flag.
 * Callers set the name through the constructor or setName, then validateName caches the kind and
 * validateValue replaces the value with the default for that name; both always report success. A
 * debugger must be supplied, through the two-argument constructor or setDebugger, before
 * validation or any setter runs, because each of them consults it for logging.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;

public class BuildConfigurationPropertyRbf extends BuildConfigurationProperty
        implements IBuildDefinitionProperty {

    /**
     * Private copy of the debugger, also handed to the superclass by setDebugger; it stays null
     * after the no-argument constructor until setDebugger is called.
     */
    private IDebugger dbg;
    private final String simpleName;
    private String name;
    private String value;
    /**
     * Starts as FALSE and changes only through setOverride; isOverride and getOverride both return
     * this same field.
     */
    private Boolean override = Boolean.FALSE;

    public BuildConfigurationPropertyRbf(String name, IDebugger dbg) {
        this.name = name;
        this.dbg = dbg;
        this.simpleName = this.getClass().getSimpleName();
    }

    public BuildConfigurationPropertyRbf() {
        this.simpleName = this.getClass().getSimpleName();
    }

    @Override
    public final boolean validateName(IBuildDefinitionDataCollector dataCollector) {
        // Caches the kind for getKindEnum; before this runs, getKindEnum returns whatever the
        // inherited kindEnum field already held.
        this.kindEnum = BuildConfigurationDetailsRbf.getKind().get(this.name);

        if (this.dbg.isDebug()) {
            Debug.inout(this.dbg, this.dbg.getDebugLevel(), this.simpleName,
                    new MethodName() {
                    }.getName(), LogString.valueOf(this.name));
        }
        return true;
    }

    @Override
    public final boolean validateValue(IBuildDefinitionDataCollector dataCollector) {
        // Discards any value passed to setValue and takes the default for this name, so call
        // setValue after validation if a different value must survive.
        this.value = getDefault();

        if (this.dbg.isDebug()) {
            Debug.inout(this.dbg, this.dbg.getDebugLevel(), this.simpleName,
                    new MethodName() {
                    }.getName(), LogString.valueOf(this.name));
        }
        return true;
    }

    @Override
    public final IBuildPropertyKindEnumeration.Kind getKindEnum() {
        return this.kindEnum;
    }

    public final String getAlias() {
        return BuildConfigurationDetailsRbf.getAlias().get(this.name);
    }

    public final String getDefault() {
        return BuildConfigurationDetailsRbf.getDefaults().get(this.name);
    }

    @Override
    public final String getElement() {
        return BuildConfigurationDetailsRbf.getElement().get(this.name);
    }

    @Override
    public final String getKind() {
        // Looks the kind up afresh instead of using the cached kindEnum, so it follows the current
        // name even before validateName; the name must have a kind entry for getKind(null) to be
        // reached.
        return BuildConfigurationDetailsRbf.getKind().get(this.name).getKind(null);
    }

    @Override
    public final Boolean isVisible() {
        return BuildConfigurationDetailsRbf.getVisible().get(this.name);
    }

    @Override
    public final Boolean isInclude() {
        return BuildConfigurationDetailsRbf.getInclude().get(this.name);
    }

    public final Boolean isOverride() {
        return this.override;
    }

    @Override
    public final void setDebugger(IDebugger dbg) {
        // Keeps the superclass and this class logging to the same debugger.
        super.setDebugger(dbg);
        this.dbg = dbg;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
        if (this.dbg.isTrace()) {
            Debug.inout(this.dbg, this.simpleName, new MethodName() {
            }.getName(), this.name);
        }
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final void setValue(String value) {
        this.value = value;
        if (this.dbg.isTrace()) {
            Debug.inout(this.dbg, this.simpleName, new MethodName() {
            }.getName(), this.value);
        }
    }

    public final Boolean getOverride() {
        return this.override;
    }

    public final void setOverride(Boolean override) {
        this.override = override;
        if (this.dbg.isTrace()) {
            Debug.inout(this.dbg, this.simpleName, new MethodName() {
            }.getName(), this.override);
        }
    }

}
