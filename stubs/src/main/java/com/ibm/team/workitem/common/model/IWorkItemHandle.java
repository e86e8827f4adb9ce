/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.common.model;

import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.IItemType;

public interface IWorkItemHandle extends IItemHandle {

	IItemType ITEM_TYPE = IItemType.of(IWorkItemHandle.class);
}
