/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.builddefinition;

public interface UDeployConfigurationElement {

	/** When a build runs the deployment. */
	enum TriggerPolicy {
		ALWAYS, NO_ERRORS, NO_WARNINGS
	}
}
