/*
 * Builds the static property table of the MSTest configuration element and exposes it through
 * getTable and one getter per collection. The table holds a single string property whose default
 * is empty.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.BuildPropertyTable;
import com.ibm.team.build.extensions.common.IBuildDefinitionConstants;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration.Kind;

import java.util.List;
import java.util.Map;

/**
 * Static tables describing the MSTest build configuration properties (element com.ibm.team.build.mstest.config),
 * keyed by the full property names listed in name.
 */
public class BuildConfigurationDetailsMst {

	/**
	 * Built once, at class initialization. Each getter returns this table or one of its fields by
	 * reference, never a copy, so all callers read the same collections.
	 */
	private static final BuildPropertyTable table = new BuildPropertyTable()
			.add("com.ibm.team.build.mstest.testContainer", "mstest.testContainer", Kind.STRING, "", IBuildDefinitionConstants.SETTING_NULL, true, true);

	/**
	 * @return the table of the element's properties.
	 */
	public static BuildPropertyTable getTable() {
		// One shared instance is returned each time. Changes a caller makes to its collections are
		// visible through every other getter here.
		return table;
	}

	public final static List<String> getName() {
		return table.name;
	}

	public final static Map<String, String> getAlias() {
		return table.alias;
	}

	public static Map<String, String> getDefaults() {
		return table.defaults;
	}

	public final static Map<String, Boolean> getVisible() {
		return table.visible;
	}

	public final static Map<String, Boolean> getInclude() {
		return table.include;
	}

	public final static Map<String, String> getElement() {
		return table.element;
	}

	public final static Map<String, Kind> getKind() {
		return table.kind;
	}
}
