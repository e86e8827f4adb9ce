/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.internal.common.model;

import com.ibm.team.build.common.model.IBuildConfigurationElement;
import com.ibm.team.build.common.model.IBuildDefinitionInstance;
import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.repository.client.internal.ISeedReader;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/** A build request with the configuration elements of its build definition instance. */
public final class BuildRequest extends Item implements IBuildRequest, IBuildDefinitionInstance {

	private final List<IBuildConfigurationElement> elements = new ArrayList<>();

	BuildRequest(UUID itemId) {
		super(itemId);
	}

	@Override
	public IBuildDefinitionInstance getBuildDefinitionInstance() {
		return this;
	}

	@Override
	public IBuildConfigurationElement getConfigurationElement(String elementId) {
		for (IBuildConfigurationElement element : elements) {
			if (element.getElementId().equals(elementId)) {
				return element;
			}
		}
		return null;
	}

	/**
	 * Seeds &lt;buildRequest uuid=""&gt; with nested &lt;element id=""&gt; holding &lt;property name=""
	 * value=""/&gt;.
	 */
	public static final class Reader implements ISeedReader {
		@Override
		public void read(TeamRepository repository, Element seed) {
			for (Element request : TeamRepository.children(seed, "buildRequest")) {
				BuildRequest buildRequest = repository.store(new BuildRequest(TeamRepository.itemId(request)));
				for (Element element : TeamRepository.children(request, "element")) {
					BuildConfigurationElement configElement = new BuildConfigurationElement();
					configElement.setElementId(element.getAttribute("id"));
					for (Element property : TeamRepository.children(element, "property")) {
						configElement.setConfigurationProperty(property.getAttribute("name"), property.getAttribute("value"));
					}
					buildRequest.elements.add(configElement);
				}
			}
		}
	}
}
