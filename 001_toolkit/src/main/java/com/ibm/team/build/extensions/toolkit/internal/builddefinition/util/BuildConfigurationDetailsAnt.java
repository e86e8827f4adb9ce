/*
 * Describes the settings of an Ant build configuration element as fixed metadata tables keyed by
 * full property id, built once when the class loads. A list gives the nine ids in a stable order.
 * Read-only maps attach to each id its value kind, an include flag, a visible flag, a default text
 * and an element setting. The alias map runs the other way, from the short key a configuration
 * file uses to the full id, so a lookup usually resolves an alias through getAlias and then
 * indexes the other maps with the full id.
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
 * All collections here cover the same nine ids. A new Ant property must go into name, kind,
 * include, visible, defaults and element, and must appear as a value in alias; a map that lacks it
 * returns null from get.
 */
public class BuildConfigurationDetailsAnt {

	/**
	 * Keeps the ids in insertion order. Walk this list when order matters, since the
	 * HashMap-backed tables below have no defined iteration order.
	 */
	private static List<String> name                             = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
			add("com.ibm.team.build.ant.antArgs"); //$NON-NLS-1$
			add("com.ibm.team.build.ant.antHome"); //$NON-NLS-1$
			add("com.ibm.team.build.ant.buildFile"); //$NON-NLS-1$
			add("com.ibm.team.build.ant.targets"); //$NON-NLS-1$
			add("com.ibm.team.build.ant.includeToolkit"); //$NON-NLS-1$
			add("com.ibm.team.build.ant.javaHome"); //$NON-NLS-1$
			add("com.ibm.team.build.ant.javaVMArgs"); //$NON-NLS-1$
			add("com.ibm.team.build.ant.propertiesFile"); //$NON-NLS-1$
			add("com.ibm.team.build.ant.workingDir"); //$NON-NLS-1$
		}
	};
	
	/**
	 * includeToolkit is the only BOOLEAN entry; the other eight settings are STRING.
	 */
	private static final Map<String, IBuildPropertyKindEnumeration.Kind>                kind = Collections.unmodifiableMap(new HashMap<String, IBuildPropertyKindEnumeration.Kind>() {
		{
			put("com.ibm.team.build.ant.antArgs", IBuildPropertyKindEnumeration.Kind.STRING);
			put("com.ibm.team.build.ant.antHome", IBuildPropertyKindEnumeration.Kind.STRING);
			put("com.ibm.team.build.ant.buildFile", IBuildPropertyKindEnumeration.Kind.STRING);
			put("com.ibm.team.build.ant.targets", IBuildPropertyKindEnumeration.Kind.STRING);
			put("com.ibm.team.build.ant.includeToolkit", IBuildPropertyKindEnumeration.Kind.BOOLEAN);
			put("com.ibm.team.build.ant.javaHome", IBuildPropertyKindEnumeration.Kind.STRING);
			put("com.ibm.team.build.ant.javaVMArgs", IBuildPropertyKindEnumeration.Kind.STRING);
			put("com.ibm.team.build.ant.propertiesFile", IBuildPropertyKindEnumeration.Kind.STRING);
			put("com.ibm.team.build.ant.workingDir", IBuildPropertyKindEnumeration.Kind.STRING);
		}
	});	
	
	/**
	 * All nine ids are flagged true; an id absent from the map yields null, not false.
	 */
	private static final Map<String, Boolean>                include = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
		{
			//Boolean
			put("com.ibm.team.build.ant.antArgs", true);
			put("com.ibm.team.build.ant.antHome", true);
			put("com.ibm.team.build.ant.buildFile", true);
			put("com.ibm.team.build.ant.targets", true);
			put("com.ibm.team.build.ant.includeToolkit", true);
			put("com.ibm.team.build.ant.javaHome", true);
			put("com.ibm.team.build.ant.javaVMArgs", true);
			put("com.ibm.team.build.ant.propertiesFile", true);
			put("com.ibm.team.build.ant.workingDir", true);
		}
	});	
	
	/**
	 * As with include, all nine ids are true.
	 */
	private static final Map<String, Boolean>                visible = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
		{
			//Boolean
			put("com.ibm.team.build.ant.antArgs", true);
			put("com.ibm.team.build.ant.antHome", true);
			put("com.ibm.team.build.ant.buildFile", true);
			put("com.ibm.team.build.ant.targets", true);
			put("com.ibm.team.build.ant.includeToolkit", true);
			put("com.ibm.team.build.ant.javaHome", true);
			put("com.ibm.team.build.ant.javaVMArgs", true);
			put("com.ibm.team.build.ant.propertiesFile", true);
			put("com.ibm.team.build.ant.workingDir", true);
		}
	});	
	
		/**
		 * Defaults stay text even for the boolean setting, so includeToolkit holds the string
		 * "true" and must be read together with its BOOLEAN kind; the other eight ids default to
		 * an empty string.
		 */
		private static final Map<String, String>                defaults = Collections.unmodifiableMap(new HashMap<String, String>() {
			{
				put("com.ibm.team.build.ant.antArgs", "");
				put("com.ibm.team.build.ant.antHome", "");
				put("com.ibm.team.build.ant.buildFile", "");
				put("com.ibm.team.build.ant.targets", "");
				put("com.ibm.team.build.ant.includeToolkit", "true");
				put("com.ibm.team.build.ant.javaHome", "");
				put("com.ibm.team.build.ant.javaVMArgs", "");
				put("com.ibm.team.build.ant.propertiesFile", "");
				put("com.ibm.team.build.ant.workingDir", "");
			}
		});

		/**
		 * Each id maps to the one shared constant SETTING_NULL.
		 */
		private static final Map<String, String>                element = Collections.unmodifiableMap(new HashMap<String, String>() {
			{
				put("com.ibm.team.build.ant.antArgs", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.ant.antHome", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.ant.buildFile", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.ant.targets", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.ant.includeToolkit", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.ant.javaHome", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.ant.javaVMArgs", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.ant.propertiesFile", IBuildDefinitionConstants.SETTING_NULL);
				put("com.ibm.team.build.ant.workingDir", IBuildDefinitionConstants.SETTING_NULL);
			}
		});
	
		//alias = shorthand name for detailName, it is used in configuration files
		private static final Map<String, String>                alias = Collections.unmodifiableMap(new HashMap<String, String>() {
			{
				// Each short key drops the common "com.ibm.team.build." head, so "ant.targets"
				// resolves to "com.ibm.team.build.ant.targets". Going from a full id back to its
				// alias needs a search over the values.
				put("ant.antArgs", "com.ibm.team.build.ant.antArgs");
				put("ant.antHome", "com.ibm.team.build.ant.antHome");
				put("ant.buildFile", "com.ibm.team.build.ant.buildFile");
				put("ant.targets", "com.ibm.team.build.ant.targets");
				put("ant.includeToolkit", "com.ibm.team.build.ant.includeToolkit");
				put("ant.javaHome", "com.ibm.team.build.ant.javaHome");
				put("ant.javaVMArgs", "com.ibm.team.build.ant.javaVMArgs");
				put("ant.propertiesFile", "com.ibm.team.build.ant.propertiesFile");
				put("ant.workingDir", "com.ibm.team.build.ant.workingDir");
			}
		});

	/**
	 * @return the list of property names
	 * 
	 */
	public final static List<String> getName() {
		// Hands out the static list itself, the same instance on every call.
		return name;
	}

	/**
	 * @return the alias
	 */
	public final static Map<String, String> getAlias() {
		// Resolve a configuration-file key here first, because every other map getter is keyed
		// only by the full id.
		return alias;
	}
	
	/**
	 * @return the defaults
	 */
	public static Map<String, String> getDefaults() {
		return defaults;
	}


	/**
	 * @return the visible
	 */
	public final static Map<String, Boolean> getVisible() {
		// Like every map getter here, this returns the unmodifiable view, so put or remove throws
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
        // Pairs with getDefaults: for includeToolkit it reports BOOLEAN, the type that its "true"
        // default text encodes.
        return kind;
    }
}
