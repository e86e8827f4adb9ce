package com.ibm.team.build.extensions.common;

/**
 * The checks of build definition template ids and aliases.
 * 
 */
public final class BuildDefinitionDetails {

	/**
	 * @return true when the text is the id of a template.
	 */
	public static boolean isTemplateValid(final String templateId) {
		// Each call loads the templates afresh.
		return BuildDefinitionElementItem.getInstance(null).getElementMap().containsKey(templateId);
	}

	/**
	 * @return true when the text is an alias of a template id.
	 */
	public static boolean isTemplateAlias(final String alias) {
		return getTemplateIdFromAlias(alias) != null;
	}

	/**
	 * @return the id of the template with the alias, or null.
	 */
	public static String getTemplateIdFromAlias(final String alias) {
		// The map has no set order, so when two templates share an alias, either id may be
		// returned.
		for (final IBuildDefinitionElementItem template : BuildDefinitionElementItem.getInstance(null).getElementMap().values()) {
			if (template.getAliasList().contains(alias)) {
				return template.getId();
			}
		}
		return null;
	}

	private BuildDefinitionDetails() {
	}
}
