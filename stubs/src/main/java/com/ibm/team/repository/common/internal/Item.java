/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.common.internal;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.UUID;

/** Base of the stand-in's items: the item is its own handle and its own working copy. */
public abstract class Item implements IItem {

	private final UUID itemId;

	protected Item(UUID itemId) {
		this.itemId = (itemId == null) ? UUID.generate() : itemId;
	}

	@Override
	public UUID getItemId() {
		return itemId;
	}

	@Override
	public IItemHandle getItemHandle() {
		return this;
	}

	@Override
	public IItem getWorkingCopy() {
		// This is the stored item itself, where the real API returns a separate copy.
		return this;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof IItemHandle && itemId.equals(((IItemHandle) other).getItemId());
	}

	@Override
	public int hashCode() {
		return itemId.hashCode();
	}
}
