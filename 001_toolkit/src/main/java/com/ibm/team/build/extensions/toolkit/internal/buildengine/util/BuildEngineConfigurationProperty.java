/*
 * Base Ant data type for build engine configuration properties, giving subclasses a property kind,
 * an asis flag and a debugger. The descriptive getters return fixed values. The isKind methods all
 * forward to kindEnum, which this class never assigns; subclasses set it, for example during name
 * validation. A subclass must therefore fill kindEnum before any isKind call, and must supply the
 * debugger before setAsis is called.
 */
package com.ibm.team.build.extensions.toolkit.internal.buildengine.util;

import com.ibm.team.build.extensions.common.IBuildEngineConstants;
import com.ibm.team.build.extensions.common.IBuildEnginePropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.MethodName;

import org.apache.tools.ant.types.DataType;

public class BuildEngineConfigurationProperty extends DataType {
	
	/**
	 * Null after the no-argument constructor. setAsis dereferences it, so setDebugger has to run
	 * first.
	 */
	private IDebugger dbg;
	
	/**
	 * Taken from the runtime class, so trace output from a subclass instance carries the subclass
	 * name.
	 */
	private final String simpleName;
	
	/**
	 * Primitive, so it reads false until setAsis is called.
	 */
	protected boolean asis;
	
	/**
	 * Null until a subclass assigns it. Every isKind method dereferences it and throws
	 * NullPointerException while it is still null.
	 */
	protected IBuildEnginePropertyKindEnumeration.Kind kindEnum;
	
	public BuildEngineConfigurationProperty(String name, IDebugger dbg) {
		this.dbg = dbg;
		this.simpleName = this.getClass().getSimpleName();
	}	

	public BuildEngineConfigurationProperty() {
		this.simpleName = this.getClass().getSimpleName();
	}
	
	public String getException() {
		return "";
	}
	
	public String getSeparator() {
		return " ";
	}
	
	public final String getDescription() {
		return "";
	}
	
	public final String getLabel() {
		return IBuildEngineConstants.SETTING_NULL;
	}
	
	public final Boolean getRequired() {
		return false;
	}
	
	public final Boolean getGenericEditAllowed() {
		return false;
	}
	
	public final Boolean getWellKnown() {
		return false;
	}
	
	public final Boolean getScheduleOverride() {
		return false;
	}	
	
	public final Boolean isRequired() {
		return false;
	}
	
	public final Boolean isGenericEditAllowed() {
		return false;
	}
	
	public final Boolean isWellKnown() {
		return false;
	}
	
	public final Boolean isScheduleOverride() {
		return false;
	}
	
	public final Boolean isKindBoolean() {
		return kindEnum.isKindBoolean();
	}
	
	public final Boolean isKindBuild() {
		return kindEnum.isKindBuild();
	}

	public final Boolean isKindBuildResult() {
		return kindEnum.isKindBuildResult();
	}

	public final Boolean isKindComponent() {
		return kindEnum.isKindComponent();
	}

	public final Boolean isKindCustom() {
		return kindEnum.isKindCustom();
	}

	public final Boolean isKindDataset() {
		return kindEnum.isKindDataset();
	}
	
	public final Boolean isKindInteger() {
		return kindEnum.isKindInteger();
	}
	
	public final Boolean isKindLanguage() {
		return kindEnum.isKindLanguage();
	}
	
	public final Boolean isKindLibrary() {
		return kindEnum.isKindLibrary();
	}
	
	public final Boolean isKindLibraryList() {
		return kindEnum.isKindLibraryList();
	}
	
	public final Boolean isKindNotDefinable() {
		return kindEnum.isKindNotDefinable();
	}
	
	public final Boolean isKindNotSupported() {
		return kindEnum.isKindNotSupported();
	}

	public final Boolean isKindSearchPath() {
		return kindEnum.isKindSearchPath();
	}

	public final Boolean isKindStream() {
		return kindEnum.isKindStream();
	}
	
	public final Boolean isKindString() {
		return kindEnum.isKindString();
	}
	
	public final Boolean isKindTimestamp() {
		return kindEnum.isKindTimestamp();
	}

	public final Boolean isKindTranslator() {
		return kindEnum.isKindTranslator();
	}	
	
	public final Boolean isKindWorkitem() {
		return kindEnum.isKindWorkitem();
	}
	
	public final Boolean isKindWorkspace() {
		return kindEnum.isKindWorkspace();
	}
	
	public final void setDescription(String description) {
		
	}
	
	public final void setKind(String kind) {
		
	}
	
	public final void setLabel(String label) {
		
	}
	
	public final void setRequired(Boolean required) {
		
	}
	
	public final void setGenericEditAllowed(Boolean genericEditAllowed) {
		
	}
	
	public final void setWellKnown(Boolean wellKnown) {
		
	}
	
	public final void setScheduleOverride(Boolean scheduleOverride) {
		
	}	

	/**
	 * Subclasses call this to share their debugger, since the dbg field here is private and they
	 * cannot assign it directly.
	 */
	public void setDebugger(IDebugger dbg) {
		this.dbg = dbg;
	}
	
	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public final Boolean getAsis() {
		return asis;
	}

	/**
	 * Because the argument is unboxed on assignment, passing null throws NullPointerException
	 * before anything is stored. The trace line after it needs dbg to be set.
	 */
	public final void setAsis(Boolean asis) {
		this.asis = asis;
		if (dbg.isTrace()) {Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.asis);}
	}

}
