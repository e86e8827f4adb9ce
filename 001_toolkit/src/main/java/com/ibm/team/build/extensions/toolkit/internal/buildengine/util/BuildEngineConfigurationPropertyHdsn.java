/*
 * Build engine property whose kind, default, alias, element, visibility and inclusion are all
 * looked up by property name in static tables of BuildEngineConfigurationDetailsHdsn. Name, value
 * and override are the only data held per instance. validateName copies the table's kind into the
 * inherited kindEnum, and validateValue replaces value with the table default. Both therefore
 * depend on name being set first. Both also call through dbg, so a debugger must be set before
 * either one runs.
 */
package com.ibm.team.build.extensions.toolkit.internal.buildengine.util;

import com.ibm.team.build.extensions.common.BuildEngineConfigurationDetailsHdsn;
import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;
import com.ibm.team.build.extensions.common.IBuildEngineProperty;
import com.ibm.team.build.extensions.common.IBuildEnginePropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;

public class BuildEngineConfigurationPropertyHdsn extends BuildEngineConfigurationProperty implements IBuildEngineProperty {
	
	/**
	 * Shadows the base class's private dbg. The named constructor and setDebugger keep both copies
	 * equal.
	 */
	private IDebugger dbg;
	
	private final String simpleName;

	private String name;
	
	private String value;
	
	/**
	 * Boxed; the initializer that follows sets it to false, so isOverride and getOverride return
	 * false rather than null on a fresh instance.
	 */
	private Boolean override;
	
	{override = false;}
	
	/**
	 * The debugger is also handed to the base class, so setAsis can use it.
	 */
	public BuildEngineConfigurationPropertyHdsn(String name, IDebugger dbg) {
		this.name = name;
		this.dbg = dbg;
		super.setDebugger(dbg);
		this.simpleName = this.getClass().getSimpleName();
	}

	/**
	 * Leaves name and dbg null. Callers must use setDebugger, then setName, before validating or
	 * calling any setter that traces.
	 */
	public BuildEngineConfigurationPropertyHdsn() {
		this.simpleName = this.getClass().getSimpleName();
	}
	
	/**
	 * Returns true in every case, so it never rejects a name. It stores whatever the kind table
	 * yields for name, and the inherited isKind methods read that stored entry.
	 */
	public final boolean validateName(IBuildEngineDataCollector collector) {
		this.kindEnum = BuildEngineConfigurationDetailsHdsn.getKind().get(name);
		if (dbg.isDebug()) {Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));}
		return true;
	}
	
	/**
	 * Discards any value set earlier and takes the table default for name instead; returns true in
	 * every case.
	 */
	public final boolean validateValue(IBuildEngineDataCollector collector) {
		value = this.getDefault();		
		if (dbg.isDebug()) {Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));}
		return true;
	}
	
	public final IBuildEnginePropertyKindEnumeration.Kind getKindEnum() {
		return kindEnum;
	}

	public final String getAlias() {
		return BuildEngineConfigurationDetailsHdsn.getAlias().get(name);
	}
	
	public final String getDefault() {
		return BuildEngineConfigurationDetailsHdsn.getDefaults().get(name);
	}
	
	public final String getElement() {
		return BuildEngineConfigurationDetailsHdsn.getElement().get(name);
	}
	
	/**
	 * Reads the kind table on each call instead of the stored kindEnum, so it works before
	 * validateName has run.
	 */
	public final String getKind() {
		return BuildEngineConfigurationDetailsHdsn.getKind().get(name).getKind(null);
	}
	
	public final Boolean isVisible() {
		return BuildEngineConfigurationDetailsHdsn.getVisible().get(name);
	}
	
	public final Boolean isInclude() {
		return BuildEngineConfigurationDetailsHdsn.getInclude().get(name);
	}
	
	public final Boolean isOverride() {
		return override;
	}
	
	/**
	 * Overrides the base setter and also forwards to it, keeping both private debugger fields in
	 * step.
	 */
	public final void setDebugger(IDebugger dbg) {
		super.setDebugger(dbg);
		this.dbg = dbg;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
		if (dbg.isTrace()) {Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.name);}
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
		if (dbg.isTrace()) {Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);}
	}
	
	public final Boolean getOverride() {
		return override;
	}
	
	public final void setOverride(Boolean override) {
		this.override = override;
		if (dbg.isTrace()) {Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.override);}
	}

}
