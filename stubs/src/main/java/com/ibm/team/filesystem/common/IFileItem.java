/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.filesystem.common;

import com.ibm.team.scm.common.IVersionable;

public interface IFileItem extends IFileItemHandle, IVersionable {
}
