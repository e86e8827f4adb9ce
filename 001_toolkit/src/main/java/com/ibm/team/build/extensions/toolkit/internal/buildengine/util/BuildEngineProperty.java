package com.ibm.team.build.extensions.toolkit.internal.buildengine.util;

import com.ibm.team.build.extensions.common.IBuildEnginePropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.MethodName;

import org.apache.tools.ant.types.DataType;

/**
 * Ant data type base for user and team engine properties: the kind tests, the asis flag and the
 * list separator. Subclasses supply the name, value, kind and the descriptive attributes.
 */
public class BuildEngineProperty extends DataType {
	
	private IDebugger dbg;
	
	private final String simpleName;
	
	protected boolean asis;
	
	/**
	 * Null until a subclass's validation assigns it; every isKind call before then throws
	 * NullPointerException.
	 */
	protected IBuildEnginePropertyKindEnumeration.Kind kindEnum;
	
	/**
	 * Leaves the debugger null; setDebugger must run before setAsis.
	 */
	public BuildEngineProperty() {
		this.simpleName = this.getClass().getSimpleName();
	}
	
	public String getException() {
		return "";
	}
	
	public String getSeparator() {
		return " ";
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

	public void setDebugger(IDebugger dbg) {
		this.dbg = dbg;
	}
	
	public final Boolean getAsis() {
		return asis;
	}

	/**
	 * Unboxes into a primitive, so a null argument throws NullPointerException.
	 */
	public final void setAsis(Boolean asis) {
		this.asis = asis;
		if (dbg.isTrace()) {Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.asis);}
	}

}
