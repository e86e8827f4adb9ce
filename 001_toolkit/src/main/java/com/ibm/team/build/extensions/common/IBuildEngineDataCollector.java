package com.ibm.team.build.extensions.common;

import java.util.Map;

/**
 * What the nested elements of one kind collect for their engine task.
 * 
 */
public interface IBuildEngineDataCollector<T> {

	/**
	 * @return the valid elements, keyed by property name.
	 */
	public Map<String, T> getPropertySpecified();

	/**
	 * The engine task that owns the collector; elements read the template's team properties
	 * through it.
	 */
	public IBuildEngineTask getTask();
}
