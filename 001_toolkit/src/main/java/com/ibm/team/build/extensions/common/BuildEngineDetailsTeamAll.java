package com.ibm.team.build.extensions.common;

import java.util.Arrays;
import java.util.List;

/**
 * The names of all predefined engine properties: the team properties of every template, and the
 * properties in which an engine keeps its monitoring threshold and request processing switch.
 * 
 */
public final class BuildEngineDetailsTeamAll {

	/**
	 * Arrays.asList gives a fixed-size list shared by every caller: add or remove throws
	 * UnsupportedOperationException, and a set changes it for all.
	 */
	private static final List<String> name = Arrays.asList(BuildEngineDetailsTeam.TEMPLATE_ID, BuildEngineDetailsTeam.MAXIMUM_BUILDS,
			"com.ibm.team.build.internal.engine.monitoring.threshold", "com.ibm.team.build.internal.engine.request.processing.disabled");

	public static List<String> getName() {
		return name;
	}

	private BuildEngineDetailsTeamAll() {
	}
}
