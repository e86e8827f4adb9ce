package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.BuildPropertyTable;
import com.ibm.team.build.extensions.common.IBuildDefinitionConstants;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration.Kind;

import java.util.List;

/**
 * Static tables describing the post-build deliver properties (element com.ibm.team.build.autoDeliver),
 * keyed by the full property names listed in name.
 */
public class BuildDefinitionDetailsDeliver {

	/**
	 * Delivery is on by default ("true" as a string), and the target stream and components start
	 * empty. BuildDefinitionFactory reads these defaults through getTable.
	 */
	private static final BuildPropertyTable table = new BuildPropertyTable()
			.add("team.deliver.enabled", "deliver.enabled", Kind.BOOLEAN, "true", IBuildDefinitionConstants.SETTING_NULL, true, true)
			.add("team.deliver.target", "deliver.target", Kind.STREAM, "", IBuildDefinitionConstants.SETTING_NULL, true, true)
			.add("team.deliver.components", "deliver.components", Kind.COMPONENT, "", IBuildDefinitionConstants.SETTING_NULL, true, true);

	/**
	 * @return the table of the element's properties.
	 */
	public static BuildPropertyTable getTable() {
		return table;
	}

	/**
	 * Only the names are exposed on their own. The other columns are reached through getTable.
	 */
	public final static List<String> getName() {
		return table.name;
	}
}
