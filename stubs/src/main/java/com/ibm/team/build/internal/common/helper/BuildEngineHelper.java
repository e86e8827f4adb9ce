/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.internal.common.helper;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildEngine;

/** Tells the kind of an engine from its configuration elements; an engine with none of them is a Jazz build engine. */
public final class BuildEngineHelper {

	public static final String HUDSON_ELEMENT_ID = "com.ibm.rational.connector.hudson.engine";

	public static final String BUILD_AGENT_ELEMENT_ID = "com.ibm.rational.buildforge.buildagent.engine";

	public static final String BUILD_FORGE_ELEMENT_ID = "com.ibm.rational.connector.buildforge.engine";

	public static boolean isHudsonEngine(IBuildEngine engine) {
		return hasElement(engine, HUDSON_ELEMENT_ID);
	}

	public static boolean isBuildAgentEngine(IBuildEngine engine) {
		return hasElement(engine, BUILD_AGENT_ELEMENT_ID);
	}

	public static boolean isBuildForgeEngine(IBuildEngine engine) {
		return hasElement(engine, BUILD_FORGE_ELEMENT_ID);
	}

	private static boolean hasElement(IBuildEngine engine, String elementId) {
		for (IBuildConfigurationElement element : engine.getConfigurationElements()) {
			if (elementId.equals(element.getElementId())) {
				return true;
			}
		}
		return false;
	}

	private BuildEngineHelper() {
	}
}
