/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.internal.common.model;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.build.internal.common.registry.BuildEngineTemplateExtension;
import com.ibm.team.repository.common.UUID;

import java.util.ArrayList;
import java.util.List;

/** A build engine. */
public final class BuildEngine extends ConfiguredItem implements IBuildEngine {

	private boolean active;
	private final List<IBuildDefinitionHandle> supportedBuildDefinitions = new ArrayList<>();

	public BuildEngine(UUID itemId) {
		super(itemId);
	}

	@Override
	public BuildEngine getWorkingCopy() {
		BuildEngine copy = copyTo(new BuildEngine(getItemId()));
		copy.active = active;
		copy.supportedBuildDefinitions.addAll(supportedBuildDefinitions);
		return copy;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public int getMonitoringThreshold() {
		return Integer.parseInt(getPropertyValue(PROPERTY_MONITORING_THRESHOLD, "0"));
	}

	@Override
	public void setMonitoringThreshold(int threshold) {
		setProperty(PROPERTY_MONITORING_THRESHOLD, String.valueOf(threshold), "integer");
	}

	@Override
	public boolean isThresholdMonitoringEnabled() {
		return getMonitoringThreshold() > 0;
	}

	@Override
	public boolean isRequestProcessingEnabled() {
		return !Boolean.parseBoolean(getPropertyValue(PROPERTY_REQUESTS_DISABLED, "false"));
	}

	@Override
	public void setRequestProcessingEnabled(boolean enabled) {
		setProperty(PROPERTY_REQUESTS_DISABLED, String.valueOf(!enabled), "boolean");
	}

	private void setProperty(String name, String value, String kind) {
		IBuildProperty property = getProperty(name);
		if (property == null) {
			property = new BuildProperty();
			property.setName(name);
			property.setKind("com.ibm.team.build.property." + kind);
			properties.add(property);
		}
		property.setValue(value);
	}

	@Override
	public String getConfigurationPropertyValue(String elementId, String name, String defaultValue) {
		BuildConfigurationElement element = getElement(elementId, false);
		IConfigurationProperty property = (element == null) ? null : element.getConfigurationProperty(name);
		return (property == null) ? defaultValue : property.getValue();
	}

	@Override
	public void initializeConfiguration(BuildEngineTemplateExtension template) {
		for (IBuildConfigurationElement element : template.getConfigurationElements()) {
			elements.add(copy(element));
		}
		for (IBuildProperty property : template.getProperties()) {
			properties.add(new BuildProperty(property));
		}
	}

	@Override
	public List<IBuildDefinitionHandle> getSupportedBuildDefinitions() {
		return supportedBuildDefinitions;
	}
}
