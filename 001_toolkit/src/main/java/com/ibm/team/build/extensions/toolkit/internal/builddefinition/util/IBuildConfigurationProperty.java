package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.debug.IDebugger;

/**
 * A configuration property: its descriptive settings are fixed, and it logs through the debugger
 * of its task.
 * 
 */
public interface IBuildConfigurationProperty {

	/**
	 * Gives the property its task's debugger for its trace output.
	 */
	public void setDebugger(IDebugger dbg);
}
