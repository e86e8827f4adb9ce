/*
 * Build engine property backed by static lookup tables in BuildEngineConfigurationDetailsRba. Each
 * query, whether kind, default, alias, element, visibility or inclusion, is resolved by the
 * current property name. Only name, value and override are stored per instance. validateName
 * places the table's kind into the inherited kindEnum, and validateValue overwrites value with the
 * table default. Both rely on name being set beforehand and on a debugger being present, because
 * each one checks dbg.
 */
package com.ibm.team.build.extensions.toolkit.internal.buildengine.util;

import com.ibm.team.build.extensions.common.BuildEngineConfigurationDetailsRba;
import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;
import com.ibm.team.build.extensions.common.IBuildEngineProperty;
import com.ibm.team.build.extensions.common.IBuildEnginePropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;

public class BuildEngineConfigurationPropertyRba extends BuildEngineConfigurationProperty implements IBuildEngineProperty {
	/**
	 * Separate from the base class's private dbg. The named constructor and setDebugger write both
	 * copies.
	 */
	private IDebugger dbg;
	
	private final String simpleName;
	
	private String name;
	
	private String value;
	
	/**
	 * Boxed; the initializer that follows sets it to false, so a new instance reports false
	 * instead of null.
	 */
	private Boolean override;
	
	{override = false;}
	
	/**
	 * The debugger is passed to the base class as well, so setAsis can use it.
	 */
	public BuildEngineConfigurationPropertyRba(String name, IDebugger dbg) {
		super.setDebugger(dbg);
		this.name = name;
		this.dbg = dbg;
		this.simpleName = this.getClass().getSimpleName();
	}

	/**
	 * Name and dbg stay null here. setDebugger and setName are needed before validation or any
	 * tracing setter.
	 */
	public BuildEngineConfigurationPropertyRba() {
		this.simpleName = this.getClass().getSimpleName();
	}
	
	/**
	 * Never rejects a name, since the result is true in every case. It saves the kind table's
	 * entry for name, which the inherited isKind methods then dereference.
	 */
	public final boolean validateName(IBuildEngineDataCollector collector) {
		this.kindEnum = BuildEngineConfigurationDetailsRba.getKind().get(name);
		if (dbg.isDebug()) {Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));}
		return true;
	}
	
	/**
	 * Replaces whatever value was set before with the table default for name, and always returns
	 * true.
	 */
	public final boolean validateValue(IBuildEngineDataCollector collector) {
		value = this.getDefault();		
		if (dbg.isDebug()) {Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));}
		return true;
	}
	
	public final IBuildEnginePropertyKindEnumeration.Kind getKindEnum() {
		return this.kindEnum;
	}

	public final String getAlias() {
		return BuildEngineConfigurationDetailsRba.getAlias().get(name);
	}
	
	public final String getDefault() {
		return BuildEngineConfigurationDetailsRba.getDefaults().get(name);
	}
	
	public final String getElement() {
		return BuildEngineConfigurationDetailsRba.getElement().get(name);
	}
	
	/**
	 * Consults the kind table directly on each call rather than the stored kindEnum, so it does
	 * not need validateName to have run.
	 */
	public final String getKind() {		
		return BuildEngineConfigurationDetailsRba.getKind().get(name).getKind(null);
	}
	
	public final Boolean isVisible() {
		return BuildEngineConfigurationDetailsRba.getVisible().get(name);
	}
	
	public final Boolean isInclude() {
		return BuildEngineConfigurationDetailsRba.getInclude().get(name);
	}
	
	public final Boolean isOverride() {
		return override;
	}
	
	/**
	 * Overrides the base setter while still calling it, so both private debugger fields hold the
	 * same debugger.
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
