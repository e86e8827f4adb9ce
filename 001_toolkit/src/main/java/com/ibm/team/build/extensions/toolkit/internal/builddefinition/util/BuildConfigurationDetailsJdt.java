/*
 * Holds the metadata for the single setting com.ibm.team.build.jdt.publishing.log, laid out like
 * the other configuration-detail tables. It keeps an ordered name list and read-only maps for
 * kind, include, visible, default text, element and alias, each one keyed by or pointing to that
 * full id.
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
 * A second property would need entries in all seven collections, or the maps lacking it return
 * null for its id.
 */
public class BuildConfigurationDetailsJdt {

	private static List<String> name                             = new ArrayList<String>() {
		private static final long serialVersionUID = 1L;

		{
			add("com.ibm.team.build.jdt.publishing.log"); //$NON-NLS-1$
		}
	};
	
	private static final Map<String, IBuildPropertyKindEnumeration.Kind>                kind = Collections.unmodifiableMap(new HashMap<String, IBuildPropertyKindEnumeration.Kind>() {
		{
			// Typed STRING, with an empty string as its default.
			put("com.ibm.team.build.jdt.publishing.log", IBuildPropertyKindEnumeration.Kind.STRING);
		}
	});	
	
	private static final Map<String, Boolean>                include = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
		{
			//Boolean
			put("com.ibm.team.build.jdt.publishing.log", true);
		}
	});	
	
	private static final Map<String, Boolean>                visible = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
		{
			//Boolean
			put("com.ibm.team.build.jdt.publishing.log", true);
		}
	});	
	
		private static final Map<String, String>                defaults = Collections.unmodifiableMap(new HashMap<String, String>() {
			{
				put("com.ibm.team.build.jdt.publishing.log", "");
			}
		});

		private static final Map<String, String>                element = Collections.unmodifiableMap(new HashMap<String, String>() {
			{
				// Maps to the shared constant SETTING_NULL.
				put("com.ibm.team.build.jdt.publishing.log", IBuildDefinitionConstants.SETTING_NULL);
			}
		});
	
		//alias = shorthand name for detailName, it is used in configuration files
		private static final Map<String, String>                alias = Collections.unmodifiableMap(new HashMap<String, String>() {
			{
				// The short key keeps the "jdt." family part and drops the "com.ibm.team.build."
				// head.
				put("jdt.publishing.log", "com.ibm.team.build.jdt.publishing.log");
			}
		});

	/**
	 * @return the list of property names
	 * 
	 */
	public final static List<String> getName() {
		// Returns the one static list instance, not a copy.
		return name;
	}

	/**
	 * @return the alias
	 */
	public final static Map<String, String> getAlias() {
		// Resolve "jdt.publishing.log" here before querying the other map getters, which use only
		// the full id.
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
		// Unmodifiable, so put or remove on the result throws UnsupportedOperationException.
		return element;
	}
    /**
     * @return the kind
     */
    public final static Map<String, IBuildPropertyKindEnumeration.Kind> getKind() {
        return kind;
    }
}
