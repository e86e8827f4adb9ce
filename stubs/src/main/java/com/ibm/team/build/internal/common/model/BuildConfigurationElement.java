/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.internal.common.model;

import com.ibm.team.build.common.model.BuildPhase;
import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IConfigurationProperty;

import java.util.ArrayList;
import java.util.List;

public final class BuildConfigurationElement implements IBuildConfigurationElement {

	private String elementId;
	private String name;
	private String description;
	private String licenseId;
	private BuildPhase buildPhase = BuildPhase.UNSPECIFIED;
	private boolean variableSubstitutionAllowed;
	private final List<IConfigurationProperty> properties = new ArrayList<>();

	@Override
	public String getElementId() {
		return elementId;
	}

	@Override
	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getLicenseId() {
		return licenseId;
	}

	public void setLicenseId(String licenseId) {
		this.licenseId = licenseId;
	}

	@Override
	public BuildPhase getBuildPhase() {
		return buildPhase;
	}

	@Override
	public void setBuildPhase(BuildPhase buildPhase) {
		this.buildPhase = buildPhase;
	}

	@Override
	public boolean isVariableSubstitutionAllowed() {
		return variableSubstitutionAllowed;
	}

	@Override
	public void setVariableSubstitutionAllowed(boolean allowed) {
		this.variableSubstitutionAllowed = allowed;
	}

	@Override
	public List<IConfigurationProperty> getConfigurationProperties() {
		return properties;
	}

	@Override
	public IConfigurationProperty getConfigurationProperty(String name) {
		for (IConfigurationProperty property : properties) {
			if (property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}

	/** Set the property's value, adding the property when the element does not have it. */
	public void setConfigurationProperty(String name, String value) {
		IConfigurationProperty property = getConfigurationProperty(name);
		if (property == null) {
			properties.add(new ConfigurationProperty(name, value));
		} else {
			property.setValue(value);
		}
	}
}
