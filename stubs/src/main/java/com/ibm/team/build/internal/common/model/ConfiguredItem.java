/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.internal.common.model;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IConfigurationProperty;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.common.IItemType;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * What build engines and build definitions share: id, description, process area, configuration
 * elements and properties. Their working copy is a copy: changes reach the server only when the
 * build client saves it.
 */
abstract class ConfiguredItem extends Item {

	private static final IItemType PROCESS_AREA_TYPE = IItemType.of(IProcessAreaHandle.class);

	String id;
	String description;
	IProcessAreaHandle processArea;
	final List<IBuildConfigurationElement> elements = new ArrayList<>();
	final List<IBuildProperty> properties = new ArrayList<>();

	ConfiguredItem(UUID itemId) {
		super(itemId);
	}

	/** Gives the copy this item's values, with copies of its elements and properties. */
	<T extends ConfiguredItem> T copyTo(T copy) {
		copy.id = id;
		copy.description = description;
		copy.processArea = processArea;
		for (IBuildConfigurationElement element : elements) {
			copy.elements.add(copy(element));
		}
		for (IBuildProperty property : properties) {
			copy.properties.add(new BuildProperty(property));
		}
		return copy;
	}

	static BuildConfigurationElement copy(IBuildConfigurationElement element) {
		BuildConfigurationElement copy = new BuildConfigurationElement();
		copy.setElementId(element.getElementId());
		copy.setName(element.getName());
		copy.setDescription(element.getDescription());
		copy.setLicenseId(element.getLicenseId());
		copy.setBuildPhase(element.getBuildPhase());
		copy.setVariableSubstitutionAllowed(element.isVariableSubstitutionAllowed());
		for (IConfigurationProperty property : element.getConfigurationProperties()) {
			copy.setConfigurationProperty(property.getName(), property.getValue());
		}
		return copy;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public IProcessAreaHandle getProcessArea() {
		return processArea;
	}

	public void setProcessArea(IProcessAreaHandle processArea) {
		this.processArea = (IProcessAreaHandle) PROCESS_AREA_TYPE.createItemHandle(processArea.getItemId(), null);
	}

	public List<IBuildConfigurationElement> getConfigurationElements() {
		return elements;
	}

	public List<IBuildProperty> getProperties() {
		return properties;
	}

	public IBuildProperty getProperty(String name) {
		for (IBuildProperty property : properties) {
			if (property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}

	public String getPropertyValue(String name, String defaultValue) {
		IBuildProperty property = getProperty(name);
		return (property == null) ? defaultValue : property.getValue();
	}

	public void initializeConfiguration(IBuildConfigurationElement element) {
		elements.add(element);
	}

	/** The element with the id; when there is none, null, or an IllegalArgumentException if it is required. */
	BuildConfigurationElement getElement(String elementId, boolean required) {
		for (IBuildConfigurationElement element : elements) {
			if (element.getElementId().equals(elementId)) {
				return (BuildConfigurationElement) element;
			}
		}
		if (required) {
			throw new IllegalArgumentException(getClass().getSimpleName() + " " + id + " has no configuration element " + elementId);
		}
		return null;
	}

	public void setConfigurationProperty(String elementId, String name, String value) {
		getElement(elementId, true).setConfigurationProperty(name, value);
	}
}
