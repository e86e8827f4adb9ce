/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client.internal;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;
import com.ibm.team.scm.common.IBaseline;

import java.util.ArrayList;
import java.util.List;

final class Baseline extends Item implements IBaseline {

	private final String name;
	final List<ChangeSet> changeSets = new ArrayList<>();

	Baseline(UUID itemId, String name) {
		super(itemId);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
