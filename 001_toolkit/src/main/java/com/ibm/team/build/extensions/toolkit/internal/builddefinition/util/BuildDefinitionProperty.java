package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.debug.MethodName;

import org.apache.tools.ant.types.DataType;

/**
 * Ant data type base for user and team definition properties: the kind tests, the asis flag and
 * the list separator. Subclasses supply the name, value, kind and the descriptive attributes.
 */
public class BuildDefinitionProperty extends DataType {

	/**
	 * Null until setDebugger is called. In this class only setAsis uses it.
	 */
	private IDebugger dbg;

	private final String simpleName;

	/**
	 * False until setAsis is called.
	 */
	protected boolean asis;

	/**
	 * Null until a subclass's validation assigns it; every isKind call before then throws
	 * NullPointerException.
	 */
	protected IBuildPropertyKindEnumeration.Kind kindEnum;

	/**
	 * Leaves the debugger null; setDebugger must run before setAsis.
	 */
	public BuildDefinitionProperty() {
		// The runtime subclass's name, so trace lines name the concrete property.
		this.simpleName = this.getClass().getSimpleName();
	}

	/**
	 * Defaults that subclasses override: no exception text, and a single space between list items.
	 */
	public String getException() {
		return "";
	}

	public String getSeparator() {
		return " ";
	}

	public final Boolean isKindBoolean() {
		return kindEnum.isKindBoolean();
	}

	public final Boolean isKindInteger() {
		return kindEnum.isKindInteger();
	}

	public final Boolean isKindNotDefinable() {
		return kindEnum.isKindNotDefinable();
	}

	public final Boolean isKindNotSupported() {
		return kindEnum.isKindNotSupported();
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
		if (dbg.isTrace()) {
			Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.asis);
		}
	}
}
