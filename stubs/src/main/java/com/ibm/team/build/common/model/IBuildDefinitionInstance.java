/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.model;

/** The copy of a build definition that a build request carries. */
public interface IBuildDefinitionInstance {

	/** The configuration element with the id, or null. */
	IBuildConfigurationElement getConfigurationElement(String elementId);
}
