/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.internal.common.registry;

import com.ibm.team.build.internal.common.model.BuildConfigurationElement;
import com.ibm.team.build.internal.common.model.BuildProperty;
import com.ibm.team.repository.client.internal.ISeedReader;
import com.ibm.team.repository.client.internal.TeamRepository;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

/**
 * The build engine templates installed with the client. The stand-in takes them from the seed file:
 * each repository that is seeded registers the templates of its seed.
 */
public final class BuildEngineTemplateExtensionManager {

	private static final BuildEngineTemplateExtensionManager INSTANCE = new BuildEngineTemplateExtensionManager();

	private final Map<String, BuildEngineTemplateExtension> templates = new ConcurrentHashMap<>();

	public static BuildEngineTemplateExtensionManager getInstance() {
		return INSTANCE;
	}

	/** The template with the id, or null. */
	public BuildEngineTemplateExtension getBuildEngineTemplate(String templateId) {
		return (templateId == null) ? null : templates.get(templateId);
	}

	/**
	 * Seeds &lt;buildEngineTemplate id=""&gt; with nested &lt;element id="" name="" description=""
	 * licenseId=""&gt; holding &lt;property name="" value=""/&gt;, and nested &lt;property name="" value=""
	 * kind=""/&gt;.
	 */
	public static final class Reader implements ISeedReader {
		@Override
		public void read(TeamRepository repository, Element seed) {
			for (Element seeded : TeamRepository.children(seed, "buildEngineTemplate")) {
				BuildEngineTemplateExtension template = new BuildEngineTemplateExtension(seeded.getAttribute("id"));
				for (Element element : TeamRepository.children(seeded, "element")) {
					BuildConfigurationElement configElement = new BuildConfigurationElement();
					configElement.setElementId(element.getAttribute("id"));
					configElement.setName(TeamRepository.attribute(element, "name"));
					configElement.setDescription(TeamRepository.attribute(element, "description"));
					configElement.setLicenseId(TeamRepository.attribute(element, "licenseId"));
					for (Element property : TeamRepository.children(element, "property")) {
						configElement.setConfigurationProperty(property.getAttribute("name"), property.getAttribute("value"));
					}
					template.getConfigurationElements().add(configElement);
				}
				for (Element property : TeamRepository.children(seeded, "property")) {
					BuildProperty buildProperty = new BuildProperty();
					buildProperty.setName(property.getAttribute("name"));
					buildProperty.setValue(property.getAttribute("value"));
					buildProperty.setKind(TeamRepository.attribute(property, "kind"));
					template.getProperties().add(buildProperty);
				}
				INSTANCE.templates.put(template.getId(), template);
			}
		}
	}
}
