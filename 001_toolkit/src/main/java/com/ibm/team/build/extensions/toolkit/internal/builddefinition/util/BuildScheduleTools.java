package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.common.model.IBuildScheduleEntry;

import java.util.Calendar;

/**
 * Printable forms of the entries of a build schedule.
 */
public final class BuildScheduleTools {

	/**
	 * The days of the week by their short names, index Calendar.SUNDAY - 1 to SATURDAY - 1.
	 */
	public static final String[] DAYS = { "sun", "mon", "tue", "wed", "thu", "fri", "sat" };

	private BuildScheduleTools() {
	}

	/**
	 * @return "at HH:MM" for a build once a day, "every N minutes from HH:MM" for a repeated one.
	 */
	public static String getName(final IBuildScheduleEntry entry) {
		// Hour and minute come from the local time and are zero-padded. For example, an interval
		// of 30 at 9:05 gives "every 30 minutes from 09:05".
		final String time = String.format("%02d:%02d", entry.toLocalTime().getBuildHour(), entry.toLocalTime().getBuildMinute());
		return (entry.getBuildInterval() > 0) ? "every " + entry.getBuildInterval() + " minutes from " + time : "at " + time;
	}

	/**
	 * @return the short names of the days the entry builds on, separated by spaces.
	 */
	public static String getDays(final IBuildScheduleEntry entry) {
		final StringBuilder days = new StringBuilder();
		// Calendar.SUNDAY is 1 and SATURDAY is 7, hence day - 1. Monday and Friday give "mon fri",
		// and no days give "".
		for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
			if (entry.isBuildOn(day)) {
				days.append((days.length() > 0) ? " " : "").append(DAYS[day - 1]);
			}
		}
		return days.toString();
	}
}
