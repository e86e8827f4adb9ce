package com.ibm.team.build.extensions.common;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * A configuration element that the definition tasks set up from nested elements of type T, loaded
 * as a service.
 * 
 */
public interface IBuildConfigurationElementItem<T> extends IBuildConfigurationDetails {

	/**
	 * @return the antlib name of the nested element, or null when the element has none.
	 */
	public String getXmlElement();

	/**
	 * The class of the nested elements, of type T. The collector arguments below are wildcards, so
	 * each item reads the collected elements as its own T.
	 */
	public Class<?> getDataTypeClass();

	/**
	 * @return the property with its default value.
	 */
	public IBuildDefinitionProperty newConfigProperty(String propertyName, IDebugger dbg);

	/**
	 * @return a new collector of the nested elements for the task.
	 */
	public IBuildDefinitionDataCollector<T> newDataInstance(IBuildDefinitionTask task);

	/**
	 * Check the collected nested elements.
	 */
	public void validate(IBuildDefinitionDataCollector<?> dataCollector, IDebugger dbg) throws TeamRepositoryException;

	/**
	 * Add or update the element of the definition from the collected nested elements.
	 */
	public void process(IBuildDefinition definition, IBuildDefinitionDataCollector<?> dataCollector, IDebugger dbg) throws TeamRepositoryException;
}
