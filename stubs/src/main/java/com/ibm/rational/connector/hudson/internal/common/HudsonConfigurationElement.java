/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.rational.connector.hudson.internal.common;

import com.ibm.team.build.common.model.BuildPhase;

public interface HudsonConfigurationElement {

	BuildPhase BUILD_PHASE = BuildPhase.BUILD;
}
