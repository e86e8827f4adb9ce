/*
 * A Build Forge engine configuration property that stores only its name, value and debugger. Its
 * kind, default, element, visibility and inclusion are all read by name from
 * BuildEngineConfigurationDetailsRbf. validateName caches the kind in the inherited kindEnum, and
 * validateValue replaces the value with the table default. For that reason, BuildEngineFactory
 * calls validateName and then setValue when it loads a stored value, and calls both validations
 * when it wants the default.
 */
package com.ibm.team.build.extensions.toolkit.internal.buildengine.util;

import com.ibm.team.build.extensions.common.BuildEngineConfigurationDetailsRbf;
import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;
import com.ibm.team.build.extensions.common.IBuildEngineProperty;
import com.ibm.team.build.extensions.common.IBuildEnginePropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;

/**
 * Property whose kind, default, element, visibility and inclusion are looked up by name in
 * BuildEngineConfigurationDetailsRbf. Only the name and value are held here.
 */
public class BuildEngineConfigurationPropertyRbf extends BuildEngineConfigurationProperty implements IBuildEngineProperty {
	
	/**
	 * Kept here as well as in the base class, because this class's logging reads this copy.
	 */
	private IDebugger dbg;
	
	private final String simpleName;

	private String name;
	
	private String value;
	
	/**
	 * The debugger is also handed to the base class, so setAsis can use it.
	 */
	public BuildEngineConfigurationPropertyRbf(String name, IDebugger dbg) {
		// The name is set before any lookup, because every table getter in this class keys on it.
		this.name = name;
		this.dbg = dbg;
		// Handing the debugger to the base class lets its setAsis log. A null dbg makes
		// validateName, validateValue, setName and setValue throw, because each calls dbg without
		// a null check.
		super.setDebugger(dbg);
		this.simpleName = this.getClass().getSimpleName();
	}

	public final boolean validateName(IBuildEngineDataCollector collector) {
		// Assigns the inherited kindEnum from the table, so getKindEnum reflects the current name
		// only after this runs. It returns true whatever the name.
		this.kindEnum = BuildEngineConfigurationDetailsRbf.getKind().get(name);
		if (dbg.isDebug()) {Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));}
		return true;
	}
	
	public final boolean validateValue(IBuildEngineDataCollector collector) {
		// Overwrites any earlier value with the table default. Calling it after setValue discards
		// the stored value.
		value = this.getDefault();		
		if (dbg.isDebug()) {Debug.inout(dbg, dbg.getDebugLevel(), simpleName, new MethodName() {}.getName(), LogString.valueOf(name));}
		return true;
	}
	
	public final IBuildEnginePropertyKindEnumeration.Kind getKindEnum() {
		return kindEnum;
	}

	public final String getDefault() {
		return BuildEngineConfigurationDetailsRbf.getDefaults().get(name);
	}
	
	public final String getElement() {
		return BuildEngineConfigurationDetailsRbf.getElement().get(name);
	}
	
	public final String getKind() {
		// Unlike getKindEnum, this reads the table directly, so it follows a renamed property even
		// before validateName is run again.
		return BuildEngineConfigurationDetailsRbf.getKind().get(name).getKind(null);
	}
	
	public final Boolean isVisible() {
		return BuildEngineConfigurationDetailsRbf.getVisible().get(name);
	}
	
	public final Boolean isInclude() {
		return BuildEngineConfigurationDetailsRbf.getInclude().get(name);
	}
	
	/**
	 * Updates both debugger copies, so base-class and subclass logging stay on the same debugger.
	 */
	public final void setDebugger(IDebugger dbg) {
		super.setDebugger(dbg);
		this.dbg = dbg;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		// A rename does not refresh kindEnum. validateName must run again for getKindEnum to match
		// the new name.
		this.name = name;
		if (dbg.isTrace()) {Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.name);}
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		// Stores the value as given, without checking it against the kind. Only trace mode logs
		// the change.
		this.value = value;
		if (dbg.isTrace()) {Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.value);}
	}

}
