/*
 * Describes the URL, user id and password properties of the Build Forge engine configuration
 * element in one static table, read through static getters keyed by property name. Unlike the
 * Hudson and build agent classes, it has no getter that returns the table itself.
 */
package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration.Kind;

import java.util.List;
import java.util.Map;

/**
 * The properties of the Build Forge configuration element of build engines.
 * 
 */
public final class BuildEngineConfigurationDetailsRbf {

	/**
	 * All three properties are STRING, default to empty, have the element SETTING_NULL, and are
	 * visible and included.
	 */
	private static final BuildPropertyTable table = new BuildPropertyTable()
			.add("com.ibm.rational.connector.buildforge.url", "url", Kind.STRING, "", IBuildEngineConstants.SETTING_NULL, true, true)
			.add("com.ibm.rational.connector.buildforge.userid", "userid", Kind.STRING, "", IBuildEngineConstants.SETTING_NULL, true, true)
			.add("com.ibm.rational.connector.buildforge.password", "password", Kind.STRING, "", IBuildEngineConstants.SETTING_NULL, true, true);

	public static List<String> getName() {
		return table.name;
	}

	/**
	 * @return the short names, keyed by property name.
	 */
	public static Map<String, String> getAlias() {
		// For example, userid for com.ibm.rational.connector.buildforge.userid.
		return table.alias;
	}

	public static Map<String, String> getDefaults() {
		return table.defaults;
	}

	public static Map<String, String> getElement() {
		return table.element;
	}

	public static Map<String, Boolean> getVisible() {
		return table.visible;
	}

	public static Map<String, Boolean> getInclude() {
		return table.include;
	}

	public static Map<String, Kind> getKind() {
		return table.kind;
	}

	/**
	 * The private constructor means the class is used only through its static members.
	 */
	private BuildEngineConfigurationDetailsRbf() {
	}
}
