/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildScheduleEntry;
import com.ibm.team.build.internal.common.model.BuildConfigurationElement;
import com.ibm.team.build.internal.common.model.BuildDefinition;
import com.ibm.team.build.internal.common.model.BuildEngine;
import com.ibm.team.build.internal.common.model.BuildProperty;

/** Makes new build items; they reach a server only when a build client saves them. */
public final class BuildItemFactory {

	public static IBuildEngine createBuildEngine() {
		return new BuildEngine(null);
	}

	public static IBuildProperty createBuildProperty() {
		return new BuildProperty();
	}

	public static IBuildConfigurationElement createBuildConfigurationElement() {
		return new BuildConfigurationElement();
	}

	public static IBuildDefinition createBuildDefinition() {
		return new BuildDefinition(null);
	}

	public static IBuildScheduleEntry createBuildScheduleEntry() {
		return new BuildDefinition.ScheduleEntry();
	}

	private BuildItemFactory() {
	}
}
