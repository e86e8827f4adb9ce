/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.links.common.registry;

import com.ibm.team.links.internal.Links;

public interface ILinkTypeRegistry {

	ILinkTypeRegistry INSTANCE = Links.INSTANCE;

	/** The target end of the link type with the id (one descriptor per id). */
	IEndPointDescriptor getTargetEndPointDescriptor(String linkTypeId);
}
