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
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * A build engine. Unlike the other items of the stand-in, its working copy is a copy: changes reach
 * the server only when the build client saves it.
 */
public final class BuildEngine extends Item implements IBuildEngine {

	private static final IItemType PROCESS_AREA_TYPE = IItemType.of(IProcessAreaHandle.class);

	private String id;
	private String description;
	private IProcessAreaHandle processArea;
	private boolean active;
	private final List<IBuildConfigurationElement> elements = new ArrayList<>();
	private final List<IBuildProperty> properties = new ArrayList<>();
	private final List<IBuildDefinitionHandle> supportedBuildDefinitions = new ArrayList<>();

	public BuildEngine(UUID itemId) {
		super(itemId);
	}

	@Override
	public BuildEngine getWorkingCopy() {
		BuildEngine copy = new BuildEngine(getItemId());
		copy.id = id;
		copy.description = description;
		copy.processArea = processArea;
		copy.active = active;
		for (IBuildConfigurationElement element : elements) {
			copy.elements.add(copy(element));
		}
		for (IBuildProperty property : properties) {
			copy.properties.add(new BuildProperty(property));
		}
		copy.supportedBuildDefinitions.addAll(supportedBuildDefinitions);
		return copy;
	}

	static BuildConfigurationElement copy(IBuildConfigurationElement element) {
		BuildConfigurationElement copy = new BuildConfigurationElement();
		copy.setElementId(element.getElementId());
		copy.setName(element.getName());
		copy.setDescription(element.getDescription());
		copy.setBuildPhase(element.getBuildPhase());
		copy.setVariableSubstitutionAllowed(element.isVariableSubstitutionAllowed());
		for (IConfigurationProperty property : element.getConfigurationProperties()) {
			copy.setConfigurationProperty(property.getName(), property.getValue());
		}
		return copy;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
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
	public IProcessAreaHandle getProcessArea() {
		return processArea;
	}

	@Override
	public void setProcessArea(IProcessAreaHandle processArea) {
		this.processArea = (IProcessAreaHandle) PROCESS_AREA_TYPE.createItemHandle(processArea.getItemId(), null);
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
	public List<IBuildConfigurationElement> getConfigurationElements() {
		return elements;
	}

	@Override
	public List<IBuildProperty> getProperties() {
		return properties;
	}

	@Override
	public IBuildProperty getProperty(String name) {
		for (IBuildProperty property : properties) {
			if (property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}

	@Override
	public String getPropertyValue(String name, String defaultValue) {
		IBuildProperty property = getProperty(name);
		return (property == null) ? defaultValue : property.getValue();
	}

	private BuildConfigurationElement getElement(String elementId) {
		for (IBuildConfigurationElement element : elements) {
			if (element.getElementId().equals(elementId)) {
				return (BuildConfigurationElement) element;
			}
		}
		return null;
	}

	@Override
	public void setConfigurationProperty(String elementId, String name, String value) {
		BuildConfigurationElement element = getElement(elementId);
		if (element == null) {
			throw new IllegalArgumentException("The build engine " + id + " has no configuration element " + elementId);
		}
		element.setConfigurationProperty(name, value);
	}

	@Override
	public String getConfigurationPropertyValue(String elementId, String name, String defaultValue) {
		BuildConfigurationElement element = getElement(elementId);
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
	public void initializeConfiguration(IBuildConfigurationElement element) {
		elements.add(element);
	}

	@Override
	public List<IBuildDefinitionHandle> getSupportedBuildDefinitions() {
		return supportedBuildDefinitions;
	}
}
