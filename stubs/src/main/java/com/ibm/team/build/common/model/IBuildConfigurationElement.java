/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.model;

import java.util.List;

public interface IBuildConfigurationElement {

	String getElementId();

	void setElementId(String elementId);

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	String getLicenseId();

	BuildPhase getBuildPhase();

	void setBuildPhase(BuildPhase buildPhase);

	boolean isVariableSubstitutionAllowed();

	void setVariableSubstitutionAllowed(boolean allowed);

	/** The live list of the element's properties. */
	List<IConfigurationProperty> getConfigurationProperties();

	/** The property of that name, or null. */
	IConfigurationProperty getConfigurationProperty(String name);
}
