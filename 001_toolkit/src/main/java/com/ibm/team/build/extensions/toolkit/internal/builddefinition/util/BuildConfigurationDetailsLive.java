/*
 * Builds one static property table for the live log configuration element when the class is first
 * initialized, and exposes each of its parallel collections through a getter. Its single entry is
 * a boolean property whose default is "false".
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.BuildPropertyTable;
import com.ibm.team.build.extensions.common.IBuildDefinitionConstants;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration.Kind;

import java.util.List;
import java.util.Map;

/**
 * Static tables describing the live log build configuration properties (element com.ibm.team.build.logging.ILiveLogBuildConfigurationElement),
 * keyed by the full property names listed in name.
 */
public class BuildConfigurationDetailsLive {

	/**
	 * Every getter below returns this table's own field, not a copy. A change made through one
	 * caller is therefore seen by all others, including the name list that BuildDefinitionFactory
	 * registers for the live log element.
	 */
	private static final BuildPropertyTable table = new BuildPropertyTable()
			.add("enableLiveLog", "live.enableLiveLog", Kind.BOOLEAN, "false", IBuildDefinitionConstants.SETTING_NULL, true, true);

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
