/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.filesystem.common;

import com.ibm.team.repository.common.IItemType;
import com.ibm.team.scm.common.IVersionableHandle;

public interface IFileItemHandle extends IVersionableHandle {

	IItemType ITEM_TYPE = IItemType.of(IFileItemHandle.class);
}
