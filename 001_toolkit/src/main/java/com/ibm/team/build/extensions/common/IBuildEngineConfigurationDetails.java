package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.IBuildEngineConfigurationDetailsEnumeration.EngineConfigurationElement;

/**
 * What the engine tasks read of a configuration element: what the definition tasks read, and how
 * the export writes it.
 * 
 */
public interface IBuildEngineConfigurationDetails extends IBuildConfigurationDetails {

	/**
	 * The enum constant itself, so callers can switch on the element.
	 */
	public EngineConfigurationElement getElement();

	/**
	 * @return the antlib element the export writes for a property, or null when the element is not
	 *         exported.
	 */
	public String getXmlElement();

	/**
	 * The comment the export writes for the element's properties.
	 */
	public String getXmlComment();
}
