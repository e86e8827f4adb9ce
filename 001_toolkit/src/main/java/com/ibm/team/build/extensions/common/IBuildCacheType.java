package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.debug.IDebugger;

/**
 * A build cache nested in a build cache task: the task hands it to the build cache element item
 * of its element id, which creates, clears or deletes the cache.
 * 
 */
public interface IBuildCacheType {

	/**
	 * @return the id of the build cache element item of this cache.
	 */
	public String getElementId();

	/**
	 * @param dbg
	 *            the debugger of the task.
	 */
	public void setDebugger(IDebugger dbg);
}
