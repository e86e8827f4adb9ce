/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.links.common.registry;

/** The end of a link type that a work item's references are grouped by. */
public interface IEndPointDescriptor {

	String getLinkTypeId();
}
