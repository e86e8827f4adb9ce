/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.model;

import java.util.List;

/**
 * A time of a build schedule: the days of the week, the hour and minute, and the interval in minutes
 * at which the build repeats (0: once a day).
 */
public interface IBuildScheduleEntry {

	/** A time of day. */
	interface ILocalTime {

		int getBuildHour();

		int getBuildMinute();
	}

	/** The time of day in the time zone of the client. */
	ILocalTime toLocalTime();

	void setBuildHour(int hour);

	void setBuildMinute(int minute);

	int getBuildInterval();

	void setBuildInterval(int minutes);

	/** @param day a day of the week: java.util.Calendar.SUNDAY to SATURDAY */
	boolean isBuildOn(int day);

	void setBuildOn(int day, boolean build);

	/** The live list of the properties that the scheduled builds override. */
	List<IBuildProperty> getBuildScheduleProperties();
}
