/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.internal.common.model;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.repository.client.internal.ISeedReader;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;

import org.w3c.dom.Element;

/** A build definition. */
public final class BuildDefinition extends Item implements IBuildDefinition {

	private final String id;

	BuildDefinition(UUID itemId, String id) {
		super(itemId);
		this.id = id;
	}

	@Override
	public String getId() {
		return id;
	}

	/** Seeds &lt;buildDefinition id="" uuid=""/&gt;. */
	public static final class Reader implements ISeedReader {
		@Override
		public void read(TeamRepository repository, Element seed) {
			for (Element definition : TeamRepository.children(seed, "buildDefinition")) {
				repository.store(new BuildDefinition(TeamRepository.itemId(definition), definition.getAttribute("id")));
			}
		}
	}
}
