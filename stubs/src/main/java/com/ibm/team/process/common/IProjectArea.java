/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.process.common;

import java.util.List;

public interface IProjectArea extends IProcessArea, IProjectAreaHandle {

	List<ITeamAreaHandle> getTeamAreas();
}
