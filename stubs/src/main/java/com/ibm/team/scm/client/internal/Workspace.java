/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client.internal;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.ArrayList;
import java.util.List;

/** A repository workspace or a stream: its components and the change sets and baselines it holds. */
final class Workspace extends Item implements IWorkspace {

	final boolean stream;
	String name;
	IItemHandle owner;
	boolean isPublic;
	IWorkspaceHandle flowTarget;
	final List<Component> components = new ArrayList<>();
	final List<ChangeSet> changeSets = new ArrayList<>();
	final List<Baseline> baselines = new ArrayList<>();

	Workspace(UUID itemId, boolean stream, String name, IItemHandle owner, boolean isPublic) {
		super(itemId);
		this.stream = stream;
		this.name = name;
		this.owner = owner;
		this.isPublic = isPublic;
	}

	@Override
	public String getName() {
		return name;
	}

	/** Adds the baseline and its change sets, and the change sets, that it does not hold yet. */
	void add(List<Baseline> newBaselines, List<ChangeSet> newChangeSets) {
		for (Baseline baseline : newBaselines) {
			addNew(baselines, baseline);
			addNew(changeSets, baseline.changeSets);
		}
		addNew(changeSets, newChangeSets);
	}

	private static <T> void addNew(List<T> to, List<T> items) {
		for (T item : items) {
			addNew(to, item);
		}
	}

	private static <T> void addNew(List<T> to, T item) {
		if (!to.contains(item)) {
			to.add(item);
		}
	}
}
