/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.model;

/** A property of a build engine or a build definition. */
public interface IBuildProperty {

	String getName();

	void setName(String name);

	String getValue();

	void setValue(String value);

	String getDescription();

	void setDescription(String description);

	/** The kind id, such as com.ibm.team.build.property.string. */
	String getKind();

	void setKind(String kind);

	String getLabel();

	void setLabel(String label);

	boolean isRequired();

	void setRequired(boolean required);

	boolean isGenericEditAllowed();

	void setGenericEditAllowed(boolean allowed);

	boolean isWellKnown();

	void setWellKnown(boolean wellKnown);

	boolean isScheduleOverride();

	void setScheduleOverride(boolean scheduleOverride);
}
