package com.ibm.team.build.extensions.common;

/**
 * What the engine property elements read of their task.
 * 
 */
public interface IBuildEngineTask {

	/**
	 * @return the team properties of the task's template.
	 */
	public BuildEngineDetailsTeam getBuildEngineDetailsTeam();
}
