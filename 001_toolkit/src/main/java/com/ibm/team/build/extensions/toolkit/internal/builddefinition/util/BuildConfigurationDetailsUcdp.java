/*
 * Holds fixed lookup tables for nineteen property names that all start with "team.udeploy.". A
 * name list and six static maps are filled once, in the order the static initializers appear, when
 * the class is initialized. Five of the maps are keyed by the full property name. The alias map
 * goes the other way, from the short form without the "team." prefix to the full name, so a caller
 * can turn a short name into the key the other maps use. Each getter returns the same shared
 * object on every call, and nothing here changes the data after initialization.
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
 * Only static state and static getters are declared here, so every caller sees the same tables.
 */
public class BuildConfigurationDetailsUcdp {

	/**
	 * An anonymous ArrayList subclass filled by an instance initializer, so its nineteen entries
	 * are in place as soon as the field is set. The order is the order of the add calls, which is
	 * alphabetical by the part after the prefix.
	 */
	private static List<String> name = new ArrayList<String>() {
		// The anonymous subclass inherits ArrayList's Serializable contract, so it declares its
		// own serial version rather than rely on a computed one.
		private static final long serialVersionUID = 1L;
		{
			add("team.udeploy.abortOnIncompleteActivityEnabled");
			add("team.udeploy.application");
			add("team.udeploy.baseDirectory");
			add("team.udeploy.component");
			add("team.udeploy.deployEnabled");
			add("team.udeploy.enabled");
			add("team.udeploy.environment");
			add("team.udeploy.excludeFiles");
			add("team.udeploy.includeFiles");
			add("team.udeploy.links");
			add("team.udeploy.password");
			add("team.udeploy.passwordFile");
			add("team.udeploy.passwordType");
			add("team.udeploy.process");
			add("team.udeploy.properties");
			add("team.udeploy.serverURI");
			add("team.udeploy.triggerPolicy");
			add("team.udeploy.userName");
			add("team.udeploy.version");
		}
	};

	/**
	 * Every key is a full name minus its leading "team.", for example "udeploy.version" maps to
	 * "team.udeploy.version". Looking up a full name here returns null, because HashMap.get gives
	 * null for an absent key.
	 */
	private final static Map<String, String> alias;
	static {
		Map<String, String> map = new HashMap<String, String>();
		map.put("udeploy.abortOnIncompleteActivityEnabled", "team.udeploy.abortOnIncompleteActivityEnabled");
		map.put("udeploy.application", "team.udeploy.application");
		map.put("udeploy.baseDirectory", "team.udeploy.baseDirectory");
		map.put("udeploy.component", "team.udeploy.component");
		map.put("udeploy.deployEnabled", "team.udeploy.deployEnabled");
		map.put("udeploy.enabled", "team.udeploy.enabled");
		map.put("udeploy.environment", "team.udeploy.environment");
		map.put("udeploy.excludeFiles", "team.udeploy.excludeFiles");
		map.put("udeploy.includeFiles", "team.udeploy.includeFiles");
		map.put("udeploy.links", "team.udeploy.links");
		map.put("udeploy.password", "team.udeploy.password");
		map.put("udeploy.passwordFile", "team.udeploy.passwordFile");
		map.put("udeploy.passwordType", "team.udeploy.passwordType");
		map.put("udeploy.process", "team.udeploy.process");
		map.put("udeploy.properties", "team.udeploy.properties");
		map.put("udeploy.serverURI", "team.udeploy.serverURI");
		map.put("udeploy.triggerPolicy", "team.udeploy.triggerPolicy");
		map.put("udeploy.userName", "team.udeploy.userName");
		map.put("udeploy.version", "team.udeploy.version");
		// Only the unmodifiable view is published. The local HashMap is not reachable after the
		// block ends, so the contents cannot change, and a put through the view throws
		// UnsupportedOperationException.
		alias = Collections.unmodifiableMap(map);
	}

	/**
	 * Default values are kept as text even for the boolean properties. The three boolean-kind
	 * names hold "true" or "false", and the other sixteen hold an empty string. A short name such
	 * as "udeploy.version" returns null here and must go through the alias map first.
	 */
	private final static Map<String, String> defaults;
	static {
		Map<String, String> map = new HashMap<String, String>();
		map.put("team.udeploy.abortOnIncompleteActivityEnabled", "false");
		map.put("team.udeploy.application", "");
		map.put("team.udeploy.baseDirectory", "");
		map.put("team.udeploy.component", "");
		map.put("team.udeploy.deployEnabled", "false");
		// This is the only property whose default is "true". The other two boolean-kind properties
		// default to "false".
		map.put("team.udeploy.enabled", "true");
		map.put("team.udeploy.environment", "");
		map.put("team.udeploy.excludeFiles", "");
		map.put("team.udeploy.includeFiles", "");
		map.put("team.udeploy.links", "");
		map.put("team.udeploy.password", "");
		map.put("team.udeploy.passwordFile", "");
		map.put("team.udeploy.passwordType", "");
		map.put("team.udeploy.process", "");
		map.put("team.udeploy.properties", "");
		map.put("team.udeploy.serverURI", "");
		map.put("team.udeploy.triggerPolicy", "");
		map.put("team.udeploy.userName", "");
		map.put("team.udeploy.version", "");
		defaults = Collections.unmodifiableMap(map);
	}

	/**
	 * Every one of the nineteen names maps to true, so a lookup returns false for none of them. A
	 * name outside the table returns null, which fails with a NullPointerException if it is
	 * unboxed to a primitive boolean.
	 */
	private final static Map<String, Boolean> visible;
	static {
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		map.put("team.udeploy.abortOnIncompleteActivityEnabled", true);
		map.put("team.udeploy.application", true);
		map.put("team.udeploy.baseDirectory", true);
		map.put("team.udeploy.component", true);
		map.put("team.udeploy.deployEnabled", true);
		map.put("team.udeploy.enabled", true);
		map.put("team.udeploy.environment", true);
		map.put("team.udeploy.excludeFiles", true);
		map.put("team.udeploy.includeFiles", true);
		map.put("team.udeploy.links", true);
		map.put("team.udeploy.password", true);
		map.put("team.udeploy.passwordFile", true);
		map.put("team.udeploy.passwordType", true);
		map.put("team.udeploy.process", true);
		map.put("team.udeploy.properties", true);
		map.put("team.udeploy.serverURI", true);
		map.put("team.udeploy.triggerPolicy", true);
		map.put("team.udeploy.userName", true);
		map.put("team.udeploy.version", true);
		visible = Collections.unmodifiableMap(map);
	}

	/**
	 * As with the visible map, all nineteen names map to true, and an unknown name yields null
	 * rather than false.
	 */
	private final static Map<String, Boolean> include;
	static {
		Map<String, Boolean> map = new HashMap<String, Boolean>();
		map.put("team.udeploy.abortOnIncompleteActivityEnabled", true);
		map.put("team.udeploy.application", true);
		map.put("team.udeploy.baseDirectory", true);
		map.put("team.udeploy.component", true);
		map.put("team.udeploy.deployEnabled", true);
		map.put("team.udeploy.enabled", true);
		map.put("team.udeploy.environment", true);
		map.put("team.udeploy.excludeFiles", true);
		map.put("team.udeploy.includeFiles", true);
		map.put("team.udeploy.links", true);
		map.put("team.udeploy.password", true);
		map.put("team.udeploy.passwordFile", true);
		map.put("team.udeploy.passwordType", true);
		map.put("team.udeploy.process", true);
		map.put("team.udeploy.properties", true);
		map.put("team.udeploy.serverURI", true);
		map.put("team.udeploy.triggerPolicy", true);
		map.put("team.udeploy.userName", true);
		map.put("team.udeploy.version", true);
		include = Collections.unmodifiableMap(map);
	}

	/**
	 * Each name maps to the same IBuildDefinitionConstants.SETTING_NULL constant, so the element
	 * value does not vary between these properties.
	 */
	private final static Map<String, String> element;
	static {
		Map<String, String> map = new HashMap<String, String>();
		map.put("team.udeploy.abortOnIncompleteActivityEnabled", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.application", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.baseDirectory", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.component", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.deployEnabled", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.enabled", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.environment", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.excludeFiles", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.includeFiles", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.links", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.password", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.passwordFile", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.passwordType", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.process", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.properties", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.serverURI", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.triggerPolicy", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.userName", IBuildDefinitionConstants.SETTING_NULL);
		map.put("team.udeploy.version", IBuildDefinitionConstants.SETTING_NULL);
		element = Collections.unmodifiableMap(map);
	}

	/**
	 * Exactly three names are BOOLEAN: abortOnIncompleteActivityEnabled, deployEnabled and
	 * enabled. These are the same three whose defaults are "true" or "false". The remaining
	 * sixteen are STRING. When a property is added to any table, the list and all six maps need a
	 * matching entry, or lookups for that name return null.
	 */
	private final static Map<String, IBuildPropertyKindEnumeration.Kind> kind;
	static {
		Map<String, IBuildPropertyKindEnumeration.Kind> map = new HashMap<String, IBuildPropertyKindEnumeration.Kind>();
		map.put("team.udeploy.abortOnIncompleteActivityEnabled", IBuildPropertyKindEnumeration.Kind.BOOLEAN);
		map.put("team.udeploy.application", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.baseDirectory", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.component", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.deployEnabled", IBuildPropertyKindEnumeration.Kind.BOOLEAN);
		map.put("team.udeploy.enabled", IBuildPropertyKindEnumeration.Kind.BOOLEAN);
		map.put("team.udeploy.environment", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.excludeFiles", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.includeFiles", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.links", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.password", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.passwordFile", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.passwordType", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.process", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.properties", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.serverURI", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.triggerPolicy", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.userName", IBuildPropertyKindEnumeration.Kind.STRING);
		map.put("team.udeploy.version", IBuildPropertyKindEnumeration.Kind.STRING);
		kind = Collections.unmodifiableMap(map);
	}

	/**
	 * @return Property names.
	 */
	public final static List<String> getName() {
		// Returns the shared list itself rather than a copy, so an add or remove made by one
		// caller is seen by every later caller.
		return name;
	}

	/**
	 * @return Map of alias to property name.
	 */
	public final static Map<String, String> getAlias() {
		// Returns the read-only alias view. Resolving "udeploy.userName" through it gives
		// "team.udeploy.userName", which is the key the other maps expect.
		return alias;
	}

	/**
	 * @return Map of property name to default value.
	 */
	public final static Map<String, String> getDefaults() {
		// Lookups on the returned view give String defaults. An empty string means no default text
		// is set, which is different from the null returned for an unknown name.
		return defaults;
	}

	/**
	 * @return Map of property name to visible state.
	 */
	public final static Map<String, Boolean> getVisible() {
		// The returned map holds Boolean objects, so callers that unbox must handle null for names
		// outside the table.
		return visible;
	}

	/**
	 * @return Map of property name to include state.
	 */
	public final static Map<String, Boolean> getInclude() {
		// Read-only view in which all nineteen entries are true.
		return include;
	}

	/**
	 * @return Map of property name to element.
	 */
	public final static Map<String, String> getElement() {
		// Read-only view in which every value is SETTING_NULL.
		return element;
	}

	/**
	 * @return Map of property name to kind.
	 */
	public final static Map<String, IBuildPropertyKindEnumeration.Kind> getKind() {
		// Read-only view from full name to kind, with BOOLEAN or STRING as the only values used.
		return kind;
	}

}
