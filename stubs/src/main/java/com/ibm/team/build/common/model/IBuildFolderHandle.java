/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.model;

import com.ibm.team.repository.common.IItemHandle;

public interface IBuildFolderHandle extends IItemHandle {
}
