package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.IBuildEngineDetailsEnumeration.EngineTemplate;
import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration.Kind;

import java.util.Collections;
import java.util.Map;

/**
 * The team properties of the engines of a template: the predefined engine properties that a build
 * file sets with teamEngineProperty elements.
 * 
 */
public class BuildEngineDetailsTeam extends BuildDetailsTeam {

	static final String TEMPLATE_ID = "com.ibm.team.build.internal.engine.template.id";

	static final String MAXIMUM_BUILDS = "com.ibm.team.build.engine.jbe.maximumBuilds";

	/**
	 * Every engine records its template; a Jazz build engine also has its number of builds at a
	 * time.
	 */
	public BuildEngineDetailsTeam(final IBuildEngineDetails engineDetails) {
		table.add(TEMPLATE_ID, "templateId", Kind.STRING, "", IBuildEngineConstants.SETTING_NULL, false, true)
				.team(TEMPLATE_ID, "The template the build engine was created from.", "Template", false, false, false, false);
		if (engineDetails.getEngineTemplate() == EngineTemplate.JBE) {
			// The default "1" means one build at a time unless the build file sets the property.
			table.add(MAXIMUM_BUILDS, "maximumBuilds", Kind.INTEGER, "1", IBuildEngineConstants.SETTING_NULL, true, true)
					.team(MAXIMUM_BUILDS, "The number of builds the engine runs at a time.", "Maximum builds", false, true, true, false);
		}
	}

	/**
	 * @return the short names, keyed by property name.
	 */
	public final Map<String, String> getAlias() {
		return table.alias;
	}

	/**
	 * @return the own kinds of the properties of kind CUSTOM; no team property of these templates
	 *         has one.
	 */
	public final Map<String, BuildEnginePropertyKindCustom> getKindCustom() {
		// The empty map cannot be changed, so callers cannot add to it.
		return Collections.emptyMap();
	}
}
