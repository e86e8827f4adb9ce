/*
 * Holds fixed lookup tables that describe three build properties under the "team.udeploy." prefix,
 * all owned by the build element "com.ibm.team.build.udeploy". Every map is keyed by the full
 * property name listed in the name list. A caller can first turn a short name into a full key
 * through the alias map, then read any attribute of that property from the other maps through the
 * static getters. Everything is filled once during class initialization, and nothing in this class
 * changes it afterwards.
 */
package com.ibm.team.build.extensions.toolkit.internal.builddefinition.util;

import com.ibm.team.build.extensions.common.IBuildDefinitionConstants;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration;
import com.ibm.team.build.extensions.common.nls.Descriptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuildDefinitionDetailsTeamUcdp {

	/**
	 * Full property names in their declared order; each map below uses exactly these strings as
	 * keys, so adding a property means adding an entry to every map as well as here.
	 */
	private static List<String>	name	= new ArrayList<String>() {
		// The anonymous ArrayList and HashMap subclasses are Serializable, so each one pins its
		// serialVersionUID to 1.
		private static final long	serialVersionUID	= 1L;
		{
			add("team.udeploy.debug");
		    add("team.udeploy.personalBuilds");
		    add("team.udeploy.timeout");
		}
	};
	
	/**
	 * Maps the name without the leading "team." to the full key, for example "udeploy.timeout" to
	 * "team.udeploy.timeout", so either spelling can reach the other tables.
	 */
	private static final Map<String, String> alias = Collections.unmodifiableMap(new HashMap<String, String>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("udeploy.debug", "team.udeploy.debug");
		    put("udeploy.personalBuilds", "team.udeploy.personalBuilds");
		    put("udeploy.timeout", "team.udeploy.timeout");
		}
	});
	/**
	 * Default values are kept as strings for every kind, so the INTEGER timeout defaults to the
	 * text "480" and the two BOOLEAN properties to "false"; a caller needing numbers must parse
	 * them.
	 */
	private static final Map<String, String> defaults = Collections.unmodifiableMap(new HashMap<String, String>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("team.udeploy.debug", "false");
		    put("team.udeploy.personalBuilds", "false");
		    put("team.udeploy.timeout", "480");
		}
	});
	/**
	 * Only personalBuilds is visible; debug and timeout are hidden.
	 */
	private static final Map<String, Boolean> visible = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("team.udeploy.debug", false);
		    put("team.udeploy.personalBuilds", true);
		    put("team.udeploy.timeout", false);
		}
	});
	/**
	 * All three properties are marked for inclusion.
	 */
	private static final Map<String, Boolean> include = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("team.udeploy.debug", true);
		    put("team.udeploy.personalBuilds", true);
		    put("team.udeploy.timeout", true);
		}
	});
	/**
	 * Each property belongs to element "com.ibm.team.build.udeploy", the same id that the Ant,
	 * command line and Build Forge items list among their supported elements.
	 */
	private static final Map<String, String> element = Collections.unmodifiableMap(new HashMap<String, String>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("team.udeploy.debug", "com.ibm.team.build.udeploy");
		    put("team.udeploy.personalBuilds", "com.ibm.team.build.udeploy");
		    put("team.udeploy.timeout", "com.ibm.team.build.udeploy");
		}
	});
	/**
	 * A single space is the separator recorded for each property.
	 */
	private static final Map<String, String> separator = Collections.unmodifiableMap(new HashMap<String, String>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("team.udeploy.debug", " ");
		    put("team.udeploy.personalBuilds", " ");
		    put("team.udeploy.timeout", " ");
		}
	});
	private static final Map<String, String> description = Collections.unmodifiableMap(new HashMap<String, String>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("team.udeploy.debug", Descriptions.UDeployPropertyDebug);
		    put("team.udeploy.personalBuilds", Descriptions.UDeployPropertyPersonalBuilds);
		    put("team.udeploy.timeout", Descriptions.UDeployPropertyTimeout);
		}
	});
	/**
	 * The kind agrees with the default text: BOOLEAN for debug and personalBuilds, INTEGER for
	 * timeout.
	 */
	private static final Map<String, IBuildPropertyKindEnumeration.Kind> kind = Collections.unmodifiableMap(new HashMap<String, IBuildPropertyKindEnumeration.Kind>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("team.udeploy.debug", IBuildPropertyKindEnumeration.Kind.BOOLEAN);
		    put("team.udeploy.personalBuilds", IBuildPropertyKindEnumeration.Kind.BOOLEAN);
		    put("team.udeploy.timeout", IBuildPropertyKindEnumeration.Kind.INTEGER);
		}
	});
	/**
	 * All labels use the shared SETTING_NULL constant rather than a per-property text.
	 */
	private static final Map<String, String> label = Collections.unmodifiableMap(new HashMap<String, String>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("team.udeploy.debug", IBuildDefinitionConstants.SETTING_NULL);
		    put("team.udeploy.personalBuilds", IBuildDefinitionConstants.SETTING_NULL);
		    put("team.udeploy.timeout", IBuildDefinitionConstants.SETTING_NULL);
		}
	});
	/**
	 * None of the three properties is required.
	 */
	private static final Map<String, Boolean> required = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("team.udeploy.debug", false);
		    put("team.udeploy.personalBuilds", false);
		    put("team.udeploy.timeout", false);
		}
	});
	/**
	 * Generic editing is the reverse of visibility here: allowed for the hidden debug and timeout
	 * properties, refused for the visible personalBuilds.
	 */
	private static final Map<String, Boolean> genericEditAllowed = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("team.udeploy.debug", true);
		    put("team.udeploy.personalBuilds", false);
		    put("team.udeploy.timeout", true);
		}
	});
	/**
	 * No property is flagged well known.
	 */
	private static final Map<String, Boolean> wellKnown = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("team.udeploy.debug", false);
		    put("team.udeploy.personalBuilds", false);
		    put("team.udeploy.timeout", false);
		}
	});
	/**
	 * No property is flagged for schedule override.
	 */
	private static final Map<String, Boolean> scheduleOverride = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
		private static final long	serialVersionUID	= 1L;
		{
		    put("team.udeploy.debug", false);
		    put("team.udeploy.personalBuilds", false);
		    put("team.udeploy.timeout", false);
		}
	});

	/**
	 * Returns the static list itself, so every caller shares one instance and sees its declared
	 * order.
	 */
	public static final List<String> getName() {
		return name;
	}

	/**
	 * The returned map is the unmodifiable wrapper, so a put or remove on it throws
	 * UnsupportedOperationException; the same holds for every map getter below.
	 */
	public static final Map<String, String> getAlias() {
		return alias;
	}

	public static final Map<String, String> getDefaults() {
		return defaults;
	}

	public static final Map<String, Boolean> getVisible() {
		return visible;
	}

	public static final Map<String, Boolean> getInclude() {
		return include;
	}

	public static final Map<String, String> getElement() {
		return element;
	}

	public static final Map<String, String> getSeparator() {
		return separator;
	}

	public static final Map<String, String> getDescription() {
		return description;
	}

	public static final Map<String, IBuildPropertyKindEnumeration.Kind> getKind() {
		return kind;
	}

	public static final Map<String, String> getLabel() {
		return label;
	}

	public static final Map<String, Boolean> getRequired() {
		return required;
	}

	public static final Map<String, Boolean> getGenericEditAllowed() {
		return genericEditAllowed;
	}

	public static final Map<String, Boolean> getWellKnown() {
		return wellKnown;
	}

	public static final Map<String, Boolean> getScheduleOverride() {
		return scheduleOverride;
	}
}
