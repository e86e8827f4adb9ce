package com.ibm.team.build.extensions.common;

import com.ibm.team.build.common.model.BuildPhase;
import com.ibm.team.build.extensions.common.IBuildEngineConfigurationDetailsEnumeration.EngineConfigurationElement;

import java.util.List;

/**
 * What the engine tasks read of a configuration element: how to create it, its property names, and
 * how the export writes it.
 * 
 */
public interface IBuildEngineConfigurationDetails {

	public String getId();

	public String getElementId();

	public String getName();

	public String getDescription();

	public BuildPhase getBuildPhase();

	public boolean getSubstitution();

	public List<String> getPropertyNameList();

	public EngineConfigurationElement getElement();

	/**
	 * @return the antlib element the export writes for a property, or null when the element is not
	 *         exported.
	 */
	public String getXmlElement();

	public String getXmlComment();
}
