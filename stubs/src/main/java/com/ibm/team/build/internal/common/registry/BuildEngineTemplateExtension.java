/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.internal.common.registry;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildProperty;

import java.util.ArrayList;
import java.util.List;

/** A build engine template: the configuration elements and properties a new engine starts with. */
public final class BuildEngineTemplateExtension {

	private final String id;
	private final List<IBuildConfigurationElement> elements = new ArrayList<>();
	private final List<IBuildProperty> properties = new ArrayList<>();

	BuildEngineTemplateExtension(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public List<IBuildConfigurationElement> getConfigurationElements() {
		return elements;
	}

	public List<IBuildProperty> getProperties() {
		return properties;
	}
}
