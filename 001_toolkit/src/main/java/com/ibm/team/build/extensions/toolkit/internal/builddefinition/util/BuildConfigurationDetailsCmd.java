/*
 * Describes the settings of a command-line build configuration element as metadata tables keyed by
 * full property id, built once at class load. The name list gives the six ids in a fixed order.
 * Read-only maps give each id its kind, include and visible flags, default text and element
 * setting. The alias map translates a short configuration-file key into the full id that all the
 * other maps use.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.IBuildDefinitionConstants;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The six ids must match across name, kind, include, visible, defaults, element and the values of
 * alias; a property added to only some of them makes get return null in the rest.
 */
public class BuildConfigurationDetailsCmd {

	/**
	 * Order here is the only defined one, since the maps below are HashMaps.
	 */
	private static List<String> name                             = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
			add("com.ibm.team.build.cmdline.arguments"); //$NON-NLS-1$
			add("com.ibm.team.build.cmdline.command"); //$NON-NLS-1$
			add("com.ibm.team.build.cmdline.environmentVariablePolicy"); //$NON-NLS-1$
			add("com.ibm.team.build.cmdline.environmentVariablePrefix"); //$NON-NLS-1$
			add("com.ibm.team.build.cmdline.propertiesFile"); //$NON-NLS-1$
			add("com.ibm.team.build.cmdline.workingDir"); //$NON-NLS-1$
		}
	};
	
	/**
	 * Every entry, environmentVariablePolicy included, is STRING, so no value here needs boolean
	 * handling.
	 */
	private static final Map<String, IBuildPropertyKindEnumeration.Kind>                kind = Collections.unmodifiableMap(new HashMap<String, IBuildPropertyKindEnumeration.Kind>() {
		{
			put("com.ibm.team.build.cmdline.arguments", IBuildPropertyKindEnumeration.Kind.STRING);
			put("com.ibm.team.build.cmdline.command", IBuildPropertyKindEnumeration.Kind.STRING);
			put("com.ibm.team.build.cmdline.environmentVariablePolicy", IBuildPropertyKindEnumeration.Kind.STRING);
			put("com.ibm.team.build.cmdline.environmentVariablePrefix", IBuildPropertyKindEnumeration.Kind.STRING);
			put("com.ibm.team.build.cmdline.propertiesFile", IBuildPropertyKindEnumeration.Kind.STRING);
			put("com.ibm.team.build.cmdline.workingDir", IBuildPropertyKindEnumeration.Kind.STRING);
		}
	});	
	
	/**
	 * True for all six ids; an absent id gives null from get.
	 */
	private static final Map<String, Boolean>                include = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
		{
			//Boolean
			put("com.ibm.team.build.cmdline.arguments", true);
			put("com.ibm.team.build.cmdline.command", true);
			put("com.ibm.team.build.cmdline.environmentVariablePolicy", true);
			put("com.ibm.team.build.cmdline.environmentVariablePrefix", true);
			put("com.ibm.team.build.cmdline.propertiesFile", true);
			put("com.ibm.team.build.cmdline.workingDir", true);
		}
	});	
	
	/**
	 * Also true for all six ids.
	 */
	private static final Map<String, Boolean>                visible = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
		{
			//Boolean
			put("com.ibm.team.build.cmdline.arguments", true);
			put("com.ibm.team.build.cmdline.command", true);
			put("com.ibm.team.build.cmdline.environmentVariablePolicy", true);
			put("com.ibm.team.build.cmdline.environmentVariablePrefix", true);
			put("com.ibm.team.build.cmdline.propertiesFile", true);
			put("com.ibm.team.build.cmdline.workingDir", true);
		}
	});	
	
		/**
		 * Every id defaults to an empty string.
		 */
		private static final Map<String, String>                defaults = Collections.unmodifiableMap(new HashMap<String, String>() {
			{
				put("com.ibm.team.build.cmdline.arguments", "");
				put("com.ibm.team.build.cmdline.command", "");
				put("com.ibm.team.build.cmdline.environmentVariablePolicy", "");
				put("com.ibm.team.build.cmdline.environmentVariablePrefix", "");
				put("com.ibm.team.build.cmdline.propertiesFile", "");
				put("com.ibm.team.build.cmdline.workingDir", "");
			}
		});

		/**
		 * Each id maps to the shared constant SETTING_NULL.
		 */
		private static final Map<String, String>                element = Collections.unmodifiableMap(new HashMap<String, String>() {
			{
				put("com.ibm.team.build.cmdline.arguments", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.cmdline.command", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.cmdline.environmentVariablePolicy", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.cmdline.environmentVariablePrefix", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.cmdline.propertiesFile", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.cmdline.workingDir", IBuildDefinitionConstants.SETTING_NULL);
			}
		});
	
		//alias = shorthand name for detailName, it is used in configuration files
		private static final Map<String, String>                alias = Collections.unmodifiableMap(new HashMap<String, String>() {
			{
				// Unlike the Ant table, short keys here are just the last segment of the id with
				// no family prefix, so "workingDir" resolves to
				// "com.ibm.team.build.cmdline.workingDir".
				put("arguments", "com.ibm.team.build.cmdline.arguments");
				put("command", "com.ibm.team.build.cmdline.command");
				put("environmentVariablePolicy", "com.ibm.team.build.cmdline.environmentVariablePolicy");
				put("environmentVariablePrefix", "com.ibm.team.build.cmdline.environmentVariablePrefix");
				put("propertiesFile", "com.ibm.team.build.cmdline.propertiesFile");
				put("workingDir", "com.ibm.team.build.cmdline.workingDir");
			}
		});

	/**
	 * @return the list of property names
	 * 
	 */
	public final static List<String> getName() {
		// Returns the one static list instance shared by all callers.
		return name;
	}

	/**
	 * @return the alias
	 */
	public final static Map<String, String> getAlias() {
		// Translate a short key here before querying the other map getters, which know only full
		// ids.
		return alias;
	}
	
	/**
	 * @return the defaults
	 */
	public static final Map<String, String> getDefaults() {
		return defaults;
	}


	/**
	 * @return the visible
	 */
	public final static Map<String, Boolean> getVisible() {
		// Like the other map getters, this returns an unmodifiable view; put or remove throws
		// UnsupportedOperationException.
		return visible;
	}

	/**
	 * @return the include
	 */
	public final static Map<String, Boolean> getInclude() {
		return include;
	}
	/**
	 * @return the element
	 */
	public final static Map<String, String> getElement() {
		return element;
	}
    /**
     * @return the kind
     */
    public final static Map<String, IBuildPropertyKindEnumeration.Kind> getKind() {
        // Reports STRING for all six ids.
        return kind;
    }
}
