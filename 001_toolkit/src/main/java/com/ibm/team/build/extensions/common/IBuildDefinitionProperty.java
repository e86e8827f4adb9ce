package com.ibm.team.build.extensions.common;

/**
 * A build definition property as the definition tasks handle it: a nested element of a build file,
 * or a predefined property with its defaults.
 * 
 */
public interface IBuildDefinitionProperty extends IBuildPropertyAttributes {

	/**
	 * @return true when the name is valid; the property may record itself in the collector, which
	 *         may be null.
	 */
	@SuppressWarnings("rawtypes")
	public boolean validateName(IBuildDefinitionDataCollector dataCollector);

	/**
	 * Same contract as validateName for the value: the collector may be null, and getException
	 * tells why it failed for properties that record it.
	 */
	@SuppressWarnings("rawtypes")
	public boolean validateValue(IBuildDefinitionDataCollector dataCollector);

	/**
	 * @return why the last validation failed, for the properties that record it.
	 */
	public String getException();
}
