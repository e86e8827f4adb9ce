/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client.internal;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;
import com.ibm.team.scm.common.IComponent;

final class Component extends Item implements IComponent {

	private final String name;
	final Versionable root = new Versionable(null, "", null, this);

	Component(UUID itemId, String name) {
		super(itemId);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
