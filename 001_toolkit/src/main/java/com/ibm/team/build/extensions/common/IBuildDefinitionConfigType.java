package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.debug.IDebugger;

/**
 * A nested element of a definition task that sets a property of a configuration element.
 * 
 */
public interface IBuildDefinitionConfigType {

	/**
	 * @return the id of the configuration element the property belongs to.
	 */
	public String getElementId();

	/**
	 * The element writes its own log lines through the debugger of the task given here.
	 */
	public void setDebugger(IDebugger dbg);
}
