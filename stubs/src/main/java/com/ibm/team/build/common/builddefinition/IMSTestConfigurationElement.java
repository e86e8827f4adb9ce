/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.builddefinition;

import com.ibm.team.build.common.model.BuildPhase;

public interface IMSTestConfigurationElement {

	BuildPhase BUILD_PHASE = BuildPhase.POST_BUILD;
}
