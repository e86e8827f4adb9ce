/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.links.common;

import com.ibm.team.repository.common.IItemHandle;

import java.net.URI;

/** The target end of a link: an item of the server, or a URI. */
public interface IReference {

	String getComment();

	boolean isItemReference();

	/** The item, or null for a URI reference. */
	IItemHandle getReferencedItem();

	/** The URI, or null for an item reference. */
	URI getURI();
}
