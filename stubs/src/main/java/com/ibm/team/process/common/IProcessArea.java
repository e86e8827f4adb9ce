/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.process.common;

import com.ibm.team.repository.common.IItem;

public interface IProcessArea extends IProcessAreaHandle, IItem {

	String getName();

	IProjectAreaHandle getProjectArea();
}
