/*
 * Holds a property table that subclass constructors fill, and exposes its columns through final
 * getters keyed by property name. The getters return the table's own collections, so a change made
 * through one of them changes the table.
 */
package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration.Kind;

import java.util.List;
import java.util.Map;

/**
 * The team properties of a template, in a table that the subclass fills: every map is keyed by the
 * property name.
 * 
 */
public abstract class BuildDetailsTeam {

	/**
	 * BuildDefinitionDetailsTeam and BuildEngineDetailsTeam fill this with add(...).team(...)
	 * chains in their constructors, and every getter below reads it afterwards.
	 */
	protected final BuildPropertyTable table = new BuildPropertyTable();

	/**
	 * The property names that are the keys of every map below.
	 */
	public final List<String> getName() {
		return table.name;
	}

	public final Map<String, String> getDefaults() {
		return table.defaults;
	}

	public final Map<String, String> getElement() {
		return table.element;
	}

	public final Map<String, String> getDescription() {
		return table.description;
	}

	public final Map<String, String> getLabel() {
		return table.label;
	}

	public final Map<String, Boolean> getRequired() {
		return table.required;
	}

	public final Map<String, Boolean> getGenericEditAllowed() {
		return table.genericEditAllowed;
	}

	public final Map<String, Boolean> getWellKnown() {
		return table.wellKnown;
	}

	public final Map<String, Boolean> getScheduleOverride() {
		return table.scheduleOverride;
	}

	public final Map<String, Boolean> getVisible() {
		return table.visible;
	}

	public final Map<String, Boolean> getInclude() {
		return table.include;
	}

	/**
	 * A property of kind CUSTOM has its own kind in the subclass's getKindCustom.
	 */
	public final Map<String, Kind> getKind() {
		return table.kind;
	}
}
