/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.model;

import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.common.IItem;

import java.util.List;

/**
 * A build definition: its id, process area, configuration elements, properties, schedule and
 * pruning policy.
 */
public interface IBuildDefinition extends IBuildDefinitionHandle, IItem {

	String getId();

	void setId(String id);

	String getDescription();

	void setDescription(String description);

	IProcessAreaHandle getProcessArea();

	void setProcessArea(IProcessAreaHandle processArea);

	/** The live list of the definition's properties. */
	List<IBuildProperty> getProperties();

	/** The value of the property, or the default when the definition has no such property. */
	String getPropertyValue(String name, String defaultValue);

	/** The live list of the definition's configuration elements. */
	List<IBuildConfigurationElement> getConfigurationElements();

	/** Add the configuration element itself to the definition. */
	void initializeConfiguration(IBuildConfigurationElement element);

	/** Set a property of the definition's configuration element, adding the property when needed. */
	void setConfigurationProperty(String elementId, String name, String value);

	void removeConfigurationProperty(String elementId, String name);

	IBuildSchedule getBuildSchedule();

	IBuildResultPruningPolicy getBuildResultPruningPolicy();
}
