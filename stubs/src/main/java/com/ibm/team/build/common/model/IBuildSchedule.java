/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.model;

import java.util.List;

/** When a build definition is built without a request. */
public interface IBuildSchedule {

	boolean isScheduleEnabled();

	void setScheduleEnabled(boolean enabled);

	/** The live list of the schedule's entries. */
	List<IBuildScheduleEntry> getBuildScheduleEntries();
}
