/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client.internal;

import com.ibm.team.filesystem.common.IFileItem;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.LinkedHashMap;
import java.util.Map;

/** A folder of a component; FileItem is a file. */
class Versionable extends Item implements IVersionable {

	private final String name;
	private final Versionable parent;
	final Component component;
	final Map<String, Versionable> children = new LinkedHashMap<>();

	Versionable(UUID itemId, String name, Versionable parent, Component component) {
		super(itemId);
		this.name = name;
		this.parent = parent;
		this.component = component;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public IVersionableHandle getParent() {
		return parent;
	}

	static final class FileItem extends Versionable implements IFileItem {
		FileItem(UUID itemId, String name, Versionable parent, Component component) {
			super(itemId, name, parent, component);
		}
	}
}
