/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client.internal;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;
import com.ibm.team.scm.common.IBaselineSet;

import java.util.ArrayList;
import java.util.List;

/** A snapshot: the change sets and baselines its workspace held when it was made. */
final class BaselineSet extends Item implements IBaselineSet {

	final String name;
	final Workspace owner;
	final List<ChangeSet> changeSets;
	final List<Baseline> baselines;

	BaselineSet(UUID itemId, String name, Workspace owner) {
		super(itemId);
		this.name = name;
		this.owner = owner;
		this.changeSets = new ArrayList<>(owner.changeSets);
		this.baselines = new ArrayList<>(owner.baselines);
	}
}
