package com.ibm.team.build.extensions.common;

import java.util.List;

/**
 * What the definition tasks read of a build definition template.
 * 
 */
public interface IBuildDefinitionDetails {

	/**
	 * The template id. The two data flags below tell the task which process area resources the
	 * property values need.
	 */
	public String getId();

	/**
	 * @return true when the property values need the definition resources of the process area
	 *         (data sets, languages, translators).
	 */
	public boolean isDefinitionDataRequired();

	/**
	 * @return true when the property values need the IBM i resources (libraries, search paths).
	 */
	public boolean isIbmiDefinitionDataRequired();

	/**
	 * @return the configuration element a definition of the template needs, or null.
	 */
	public String getRequiredElement();

	/**
	 * @return the configuration elements a definition of the template may have.
	 */
	public List<String> getSupportedElements();
}
