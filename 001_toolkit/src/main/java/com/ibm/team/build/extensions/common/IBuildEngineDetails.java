package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.IBuildEngineConfigurationDetailsEnumeration.EngineConfigurationElement;

import java.util.List;

/**
 * What the engine tasks read of a build engine template.
 * 
 */
public interface IBuildEngineDetails {

	/**
	 * The template; DEFAULT for an engine of no known template. Unlike definitions, elements here
	 * are enum constants, not id strings.
	 */
	public IBuildEngineDetailsEnumeration.EngineTemplate getEngineTemplate();

	/**
	 * @return true when the engine's property values need the definition resources of the process
	 *         area (data sets, languages, libraries, search paths, translators).
	 */
	public boolean isDefinitionDataRequired();

	/**
	 * @return the configuration element an engine of the template needs, or null.
	 */
	public EngineConfigurationElement getRequiredElement();

	/**
	 * @return the configuration elements an engine of the template may have.
	 */
	public List<EngineConfigurationElement> getSupportedElements();
}
