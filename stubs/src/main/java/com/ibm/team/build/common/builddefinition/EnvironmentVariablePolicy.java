/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.builddefinition;

/** How a command line build passes the build properties to the environment of the command. */
public enum EnvironmentVariablePolicy {
	ADD, NONE, OVERRIDE, REPLACE
}
