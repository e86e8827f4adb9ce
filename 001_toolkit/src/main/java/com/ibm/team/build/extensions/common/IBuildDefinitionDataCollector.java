package com.ibm.team.build.extensions.common;

import java.util.Map;

/**
 * What the nested elements of one kind collect for their definition task.
 * 
 */
public interface IBuildDefinitionDataCollector<T> {

	/**
	 * @return the valid elements, keyed by property name. The map is raw: the element items read
	 *         it with the type of their own elements.
	 */
	@SuppressWarnings("rawtypes")
	public Map getPropertySpecified();

	/**
	 * The task that owns this collector; element items reach the task's definition helpers through
	 * it.
	 */
	public IBuildDefinitionTask getTask();
}
