/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.model;

import com.ibm.team.build.internal.common.registry.BuildEngineTemplateExtension;
import com.ibm.team.process.common.IProcessAreaHandle;
import com.ibm.team.repository.common.IItem;

import java.util.List;

/**
 * A build engine: its id, process area, state, configuration elements and properties. The monitoring
 * threshold and the request processing switch are kept as the engine properties
 * {@value #PROPERTY_MONITORING_THRESHOLD} and {@value #PROPERTY_REQUESTS_DISABLED}.
 */
public interface IBuildEngine extends IBuildEngineHandle, IItem {

	String PROPERTY_MONITORING_THRESHOLD = "com.ibm.team.build.internal.engine.monitoring.threshold";

	String PROPERTY_REQUESTS_DISABLED = "com.ibm.team.build.internal.engine.request.processing.disabled";

	String getId();

	void setId(String id);

	String getDescription();

	void setDescription(String description);

	IProcessAreaHandle getProcessArea();

	void setProcessArea(IProcessAreaHandle processArea);

	boolean isActive();

	void setActive(boolean active);

	int getMonitoringThreshold();

	void setMonitoringThreshold(int threshold);

	/** True when the monitoring threshold is above 0. */
	boolean isThresholdMonitoringEnabled();

	boolean isRequestProcessingEnabled();

	void setRequestProcessingEnabled(boolean enabled);

	/** The live list of the engine's configuration elements. */
	List<IBuildConfigurationElement> getConfigurationElements();

	/** The live list of the engine's properties. */
	List<IBuildProperty> getProperties();

	/** The property of that name, or null. */
	IBuildProperty getProperty(String name);

	/** The value of the property, or the default when the engine has no such property. */
	String getPropertyValue(String name, String defaultValue);

	/** Set a property of the engine's configuration element, adding the property when needed. */
	void setConfigurationProperty(String elementId, String name, String value);

	/** The value of a property of a configuration element, or the default. */
	String getConfigurationPropertyValue(String elementId, String name, String defaultValue);

	/** Add copies of the template's configuration elements and properties. */
	void initializeConfiguration(BuildEngineTemplateExtension template);

	/** Add the configuration element itself to the engine. */
	void initializeConfiguration(IBuildConfigurationElement element);

	/** The live list of the build definitions that this engine supports. */
	List<IBuildDefinitionHandle> getSupportedBuildDefinitions();
}
