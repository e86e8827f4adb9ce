/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.common.model;

import com.ibm.team.repository.common.IItem;

/** The result of one build of a build definition. */
public interface IBuildResult extends IBuildResultHandle, IItem {

	String getLabel();

	IBuildDefinitionHandle getBuildDefinition();

	boolean isDeleteAllowed();

	void setDeleteAllowed(boolean deleteAllowed);
}
