package com.ibm.team.build.extensions.common;

import com.ibm.team.build.common.model.BuildPhase;

import java.util.List;

/**
 * What the definition tasks read of a configuration element: how to create it and its property
 * names.
 * 
 */
public interface IBuildConfigurationDetails {

	/**
	 * @return the id of the element in a build definition.
	 */
	public String getId();

	/**
	 * An element may use one id for both; the engine elements return the same id from getId and
	 * getElementId.
	 */
	public String getElementId();

	public String getName();

	public String getDescription();

	public BuildPhase getBuildPhase();

	public boolean getSubstitution();

	public List<String> getPropertyNameList();
}
