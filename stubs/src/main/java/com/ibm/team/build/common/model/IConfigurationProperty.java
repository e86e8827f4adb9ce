/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.model;

public interface IConfigurationProperty {

	String getName();

	String getValue();

	void setValue(String value);
}
