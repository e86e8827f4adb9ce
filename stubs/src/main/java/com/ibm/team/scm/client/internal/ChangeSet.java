/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client.internal;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.ArrayList;
import java.util.List;

final class ChangeSet extends Item implements IChangeSet {

	private final String comment;
	boolean active;
	private final List<IWorkItemHandle> workItems = new ArrayList<>();

	ChangeSet(UUID itemId, String comment, boolean active) {
		super(itemId);
		this.comment = comment;
		this.active = active;
	}

	@Override
	public String getComment() {
		return comment;
	}

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public List<IWorkItemHandle> getWorkItems() {
		return workItems;
	}
}
