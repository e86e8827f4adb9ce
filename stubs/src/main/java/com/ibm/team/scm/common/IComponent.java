/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.common;

import com.ibm.team.repository.common.IItem;

public interface IComponent extends IComponentHandle, IItem {

	String getName();
}
