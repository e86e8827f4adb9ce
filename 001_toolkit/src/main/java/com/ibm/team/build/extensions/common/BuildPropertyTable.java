package com.ibm.team.build.extensions.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A table of predefined build definition or build engine properties: every map is keyed by the
 * property name.
 * 
 */
public final class BuildPropertyTable {

	/**
	 * Names in the order added. Adding a name twice lists it twice, while each map keeps only the
	 * last values for it.
	 */
	public final List<String> name = new ArrayList<String>();
	public final Map<String, String> alias = new HashMap<String, String>();
	public final Map<String, IBuildPropertyKindEnumeration.Kind> kind = new HashMap<String, IBuildPropertyKindEnumeration.Kind>();
	public final Map<String, String> defaults = new HashMap<String, String>();
	public final Map<String, String> element = new HashMap<String, String>();
	public final Map<String, Boolean> visible = new HashMap<String, Boolean>();
	public final Map<String, Boolean> include = new HashMap<String, Boolean>();
	public final Map<String, String> description = new HashMap<String, String>();
	public final Map<String, String> label = new HashMap<String, String>();
	public final Map<String, Boolean> required = new HashMap<String, Boolean>();
	public final Map<String, Boolean> genericEditAllowed = new HashMap<String, Boolean>();
	public final Map<String, Boolean> wellKnown = new HashMap<String, Boolean>();
	public final Map<String, Boolean> scheduleOverride = new HashMap<String, Boolean>();

	/**
	 * Add a property. Visible properties may be set from a build file without override; included
	 * ones get their default value when a task does not set them, if their element (or null) is
	 * there.
	 */
	public BuildPropertyTable add(final String propertyName, final String propertyAlias, final IBuildPropertyKindEnumeration.Kind propertyKind,
			final String defaultValue, final String propertyElement, final boolean isVisible, final boolean isInclude) {
		// Every add fills all seven of its maps, so they always hold the same names.
		name.add(propertyName);
		alias.put(propertyName, propertyAlias);
		kind.put(propertyName, propertyKind);
		defaults.put(propertyName, defaultValue);
		element.put(propertyName, propertyElement);
		visible.put(propertyName, isVisible);
		include.put(propertyName, isInclude);
		// Returns this so calls chain, as in add(...).team(...).
		return this;
	}

	/**
	 * Add what a team property carries besides: description, label and flags.
	 */
	public BuildPropertyTable team(final String propertyName, final String propertyDescription, final String propertyLabel,
			final boolean isRequired, final boolean isGenericEditAllowed, final boolean isWellKnown, final boolean isScheduleOverride) {
		// team adds no name to the name list: add the same name with add as well, or iteration
		// over names never reaches it.
		description.put(propertyName, propertyDescription);
		label.put(propertyName, propertyLabel);
		// Boolean maps give null for a name never added; unboxing that into boolean throws
		// NullPointerException.
		required.put(propertyName, isRequired);
		genericEditAllowed.put(propertyName, isGenericEditAllowed);
		wellKnown.put(propertyName, isWellKnown);
		scheduleOverride.put(propertyName, isScheduleOverride);
		return this;
	}
}
