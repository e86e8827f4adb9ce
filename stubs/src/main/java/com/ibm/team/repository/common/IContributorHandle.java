/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.common;

public interface IContributorHandle extends IItemHandle {

	IItemType ITEM_TYPE = IItemType.of(IContributorHandle.class);
}
