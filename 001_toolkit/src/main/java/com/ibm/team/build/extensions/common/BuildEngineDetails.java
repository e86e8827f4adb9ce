package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.IBuildEngineConfigurationDetailsEnumeration.EngineConfigurationElement;
import com.ibm.team.build.extensions.common.IBuildEngineDetailsEnumeration.EngineTemplate;

import java.util.Collections;
import java.util.List;

/**
 * The details of a build engine template, and the checks of template ids and aliases.
 * 
 */
public class BuildEngineDetails implements IBuildEngineDetails {

	private final EngineTemplate engineTemplate;

	public BuildEngineDetails(final EngineTemplate engineTemplate) {
		this.engineTemplate = engineTemplate;
	}

	/**
	 * @return true when the text is the id of a template.
	 */
	public static boolean isTemplateValid(final String templateId) {
		for (final EngineTemplate template : EngineTemplate.values()) {
			// A null templateId matches nothing and gives false.
			if (template.getId().equals(templateId)) {
				return true;
			}
		}
		return false;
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
		for (final EngineTemplate template : EngineTemplate.values()) {
			// Templates are checked in enum order, so the first one with the alias wins.
			if (template.getAliasList().contains(alias)) {
				return template.getId();
			}
		}
		return null;
	}

	public final EngineTemplate getEngineTemplate() {
		return engineTemplate;
	}

	/**
	 * Build agent engines run the enterprise builds, whose property values name definition
	 * resources.
	 */
	public final boolean isDefinitionDataRequired() {
		// Only the RBA template needs definition data.
		return engineTemplate == EngineTemplate.RBA;
	}

	public final EngineConfigurationElement getRequiredElement() {
		return engineTemplate.getRequiredElement();
	}

	/**
	 * A template supports only the element it requires.
	 */
	public final List<EngineConfigurationElement> getSupportedElements() {
		final EngineConfigurationElement element = engineTemplate.getRequiredElement();
		// A template with no required element supports none.
		return (element == null) ? Collections.<EngineConfigurationElement> emptyList() : Collections.singletonList(element);
	}
}
