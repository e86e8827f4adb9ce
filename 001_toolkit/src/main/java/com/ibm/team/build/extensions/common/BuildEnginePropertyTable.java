package com.ibm.team.build.extensions.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A table of predefined build engine properties: every map is keyed by the property name.
 * 
 */
final class BuildEnginePropertyTable {

	final List<String> name = new ArrayList<String>();
	final Map<String, String> alias = new HashMap<String, String>();
	final Map<String, IBuildEnginePropertyKindEnumeration.Kind> kind = new HashMap<String, IBuildEnginePropertyKindEnumeration.Kind>();
	final Map<String, String> defaults = new HashMap<String, String>();
	final Map<String, String> element = new HashMap<String, String>();
	final Map<String, Boolean> visible = new HashMap<String, Boolean>();
	final Map<String, Boolean> include = new HashMap<String, Boolean>();
	final Map<String, String> description = new HashMap<String, String>();
	final Map<String, String> label = new HashMap<String, String>();
	final Map<String, Boolean> required = new HashMap<String, Boolean>();
	final Map<String, Boolean> genericEditAllowed = new HashMap<String, Boolean>();
	final Map<String, Boolean> wellKnown = new HashMap<String, Boolean>();
	final Map<String, Boolean> scheduleOverride = new HashMap<String, Boolean>();

	/**
	 * Add a property that belongs to no configuration element. Visible properties are exported;
	 * included ones get their default value when a task does not set them.
	 */
	BuildEnginePropertyTable add(final String propertyName, final String propertyAlias, final IBuildEnginePropertyKindEnumeration.Kind propertyKind,
			final String defaultValue, final boolean isVisible, final boolean isInclude) {
		name.add(propertyName);
		alias.put(propertyName, propertyAlias);
		kind.put(propertyName, propertyKind);
		defaults.put(propertyName, defaultValue);
		element.put(propertyName, IBuildEngineConstants.SETTING_NULL);
		visible.put(propertyName, isVisible);
		include.put(propertyName, isInclude);
		return this;
	}

	/**
	 * Add what a team property carries besides: description, label and flags.
	 */
	BuildEnginePropertyTable team(final String propertyName, final String propertyDescription, final String propertyLabel, final boolean isRequired,
			final boolean isGenericEditAllowed, final boolean isWellKnown, final boolean isScheduleOverride) {
		description.put(propertyName, propertyDescription);
		label.put(propertyName, propertyLabel);
		required.put(propertyName, isRequired);
		genericEditAllowed.put(propertyName, isGenericEditAllowed);
		wellKnown.put(propertyName, isWellKnown);
		scheduleOverride.put(propertyName, isScheduleOverride);
		return this;
	}
}
