package com.ibm.team.build.extensions.common;

/**
 * A build engine property as the engine tasks handle it: a nested element of a build file, or a
 * predefined property with its defaults.
 * 
 */
public interface IBuildEngineProperty extends IBuildPropertyAttributes {

	/**
	 * @return true when the name is valid; the property may record itself in the collector.
	 */
	@SuppressWarnings("rawtypes")
	public boolean validateName(IBuildEngineDataCollector dataCollector);

	/**
	 * Same as validateName, for the value: the property may record itself in the collector.
	 */
	@SuppressWarnings("rawtypes")
	public boolean validateValue(IBuildEngineDataCollector dataCollector);
}
