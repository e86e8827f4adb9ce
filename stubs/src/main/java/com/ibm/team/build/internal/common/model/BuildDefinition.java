/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.internal.common.model;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildResultPruningPolicy;
import com.ibm.team.build.common.model.IBuildSchedule;
import com.ibm.team.build.common.model.IBuildScheduleEntry;
import com.ibm.team.repository.client.internal.ISeedReader;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.UUID;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/** A build definition, with its schedule and pruning policy. */
public final class BuildDefinition extends ConfiguredItem implements IBuildDefinition, IBuildSchedule, IBuildResultPruningPolicy {

	private boolean scheduleEnabled;
	private final List<IBuildScheduleEntry> entries = new ArrayList<>();
	private int failedResultsToKeep = -1;
	private int successfulResultsToKeep = -1;

	public BuildDefinition(UUID itemId) {
		super(itemId);
	}

	@Override
	public BuildDefinition getWorkingCopy() {
		BuildDefinition copy = copyTo(new BuildDefinition(getItemId()));
		copy.scheduleEnabled = scheduleEnabled;
		for (IBuildScheduleEntry entry : entries) {
			copy.entries.add(new ScheduleEntry((ScheduleEntry) entry));
		}
		copy.failedResultsToKeep = failedResultsToKeep;
		copy.successfulResultsToKeep = successfulResultsToKeep;
		return copy;
	}

	@Override
	public void removeConfigurationProperty(String elementId, String name) {
		getElement(elementId, true).getConfigurationProperties().removeIf(property -> property.getName().equals(name));
	}

	/** The schedule is kept with the definition. */
	@Override
	public IBuildSchedule getBuildSchedule() {
		return this;
	}

	@Override
	public boolean isScheduleEnabled() {
		return scheduleEnabled;
	}

	@Override
	public void setScheduleEnabled(boolean enabled) {
		scheduleEnabled = enabled;
	}

	@Override
	public List<IBuildScheduleEntry> getBuildScheduleEntries() {
		return entries;
	}

	/** The pruning policy is kept with the definition; it is enabled when a number to keep is set. */
	@Override
	public IBuildResultPruningPolicy getBuildResultPruningPolicy() {
		return this;
	}

	@Override
	public boolean isEnabled() {
		return failedResultsToKeep >= 0 || successfulResultsToKeep >= 0;
	}

	@Override
	public int getFailedResultsToKeep() {
		return Math.max(failedResultsToKeep, 0);
	}

	@Override
	public int getSuccessfulResultsToKeep() {
		return Math.max(successfulResultsToKeep, 0);
	}

	/** A schedule entry; its time is kept as the client gives it. */
	public static final class ScheduleEntry implements IBuildScheduleEntry, IBuildScheduleEntry.ILocalTime {

		private int hour;
		private int minute;
		private int interval;
		private final boolean[] days = new boolean[8];
		private final List<IBuildProperty> properties = new ArrayList<>();

		public ScheduleEntry() {
		}

		ScheduleEntry(ScheduleEntry entry) {
			hour = entry.hour;
			minute = entry.minute;
			interval = entry.interval;
			System.arraycopy(entry.days, 0, days, 0, days.length);
			for (IBuildProperty property : entry.properties) {
				properties.add(new BuildProperty(property));
			}
		}

		@Override
		public ILocalTime toLocalTime() {
			return this;
		}

		@Override
		public int getBuildHour() {
			return hour;
		}

		@Override
		public void setBuildHour(int hour) {
			this.hour = hour;
		}

		@Override
		public int getBuildMinute() {
			return minute;
		}

		@Override
		public void setBuildMinute(int minute) {
			this.minute = minute;
		}

		@Override
		public int getBuildInterval() {
			return interval;
		}

		@Override
		public void setBuildInterval(int minutes) {
			interval = minutes;
		}

		@Override
		public boolean isBuildOn(int day) {
			return days[day];
		}

		@Override
		public void setBuildOn(int day, boolean build) {
			days[day] = build;
		}

		@Override
		public List<IBuildProperty> getBuildScheduleProperties() {
			return properties;
		}
	}

	/**
	 * Seeds &lt;buildDefinition id="" uuid="" description="" failedResultsToKeep=""
	 * successfulResultsToKeep=""/&gt;: a definition without template or elements, as build results
	 * and property values of kind build name it.
	 */
	public static final class Reader implements ISeedReader {
		@Override
		public void read(TeamRepository repository, Element seed) {
			for (Element seeded : TeamRepository.children(seed, "buildDefinition")) {
				BuildDefinition definition = new BuildDefinition(TeamRepository.itemId(seeded));
				definition.id = seeded.getAttribute("id");
				definition.description = TeamRepository.attribute(seeded, "description");
				definition.failedResultsToKeep = keep(seeded, "failedResultsToKeep");
				definition.successfulResultsToKeep = keep(seeded, "successfulResultsToKeep");
				repository.store(definition);
			}
		}

		private static int keep(Element seeded, String name) {
			return seeded.hasAttribute(name) ? Integer.parseInt(seeded.getAttribute(name)) : -1;
		}
	}
}
