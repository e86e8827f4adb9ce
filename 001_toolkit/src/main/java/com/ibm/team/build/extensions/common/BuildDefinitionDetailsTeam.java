package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.IBuildPropertyKindEnumeration.Kind;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionDetailsTeamUcdp;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The team properties of the definitions of a template: the predefined definition properties that
 * a build file sets with teamBuildProperty elements, and the schedule settings.
 * 
 */
public class BuildDefinitionDetailsTeam extends BuildDetailsTeam {

	public static final String TEMPLATE_ID = "com.ibm.team.build.internal.template.id";

	public static final String WORKSPACE_UUID = "team.scm.workspaceUUID";

	public static final String ELEMENT_JAZZSCM = "com.ibm.team.build.jazzscm";

	/**
	 * LinkedHashMap keeps the schedule settings in the order they are put.
	 */
	private final Map<String, Kind> kindCustom = new LinkedHashMap<String, Kind>();

	/**
	 * Every definition records its template; one that takes source from Jazz SCM has its build
	 * workspace; one that may deploy has the deployment's team properties. A template with a
	 * schedule has the schedule settings.
	 */
	public BuildDefinitionDetailsTeam(final IBuildDefinitionDetails definitionDetails) {
		final List<String> elements = definitionDetails.getSupportedElements();
		// Added for every template, whatever elements it supports.
		table.add(TEMPLATE_ID, "templateId", Kind.STRING, "", IBuildDefinitionConstants.SETTING_NULL, false, true)
				.team(TEMPLATE_ID, "The template the build definition was created from.", "Template", false, false, false, false);
		// Only templates that support the Jazz SCM element get the build workspace property.
		if (elements.contains(ELEMENT_JAZZSCM)) {
			table.add(WORKSPACE_UUID, "scm.workspaceUUID", Kind.WORKSPACE, "", ELEMENT_JAZZSCM, true, true)
					.team(WORKSPACE_UUID, "The repository workspace the build loads.", "Build workspace", true, false, true, false);
		}
		if (elements.contains(BuildDefinitionFactory.ELEMENT_UCDP)) {
			// Each deployment property is copied from the deployment tables by name. A name
			// missing from one of those maps gives null for that column.
			for (final String name : BuildDefinitionDetailsTeamUcdp.getName()) {
				table.add(name, BuildDefinitionDetailsTeamUcdp.getAlias().get(name), BuildDefinitionDetailsTeamUcdp.getKind().get(name),
						BuildDefinitionDetailsTeamUcdp.getDefaults().get(name), BuildDefinitionDetailsTeamUcdp.getElement().get(name),
						BuildDefinitionDetailsTeamUcdp.getVisible().get(name), BuildDefinitionDetailsTeamUcdp.getInclude().get(name))
						.team(name, BuildDefinitionDetailsTeamUcdp.getDescription().get(name), BuildDefinitionDetailsTeamUcdp.getLabel().get(name),
								BuildDefinitionDetailsTeamUcdp.getRequired().get(name), BuildDefinitionDetailsTeamUcdp.getGenericEditAllowed().get(name),
								BuildDefinitionDetailsTeamUcdp.getWellKnown().get(name), BuildDefinitionDetailsTeamUcdp.getScheduleOverride().get(name));
			}
		}
		// The schedule settings go to kindCustom, not the table, each with its own kind.
		if (elements.contains("com.ibm.team.build.schedule")) {
			kindCustom.put("team.schedule.enabled", Kind.BOOLEAN);
			kindCustom.put("team.schedule.days", Kind.STRINGLIST);
			kindCustom.put("team.schedule.hour", Kind.INTEGER);
			kindCustom.put("team.schedule.minute", Kind.INTEGER);
			kindCustom.put("team.schedule.interval", Kind.INTEGER);
		}
	}

	/**
	 * @return the schedule settings (team properties of kind CUSTOM, kept in the definition's
	 *         schedule rather than as properties) with their own kinds, by name.
	 */
	public final Map<String, Kind> getKindCustom() {
		return kindCustom;
	}
}
