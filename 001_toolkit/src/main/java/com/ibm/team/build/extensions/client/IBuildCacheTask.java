package com.ibm.team.build.extensions.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * What the build cache element items need of a build cache task.
 * 
 */
public interface IBuildCacheTask {

	/**
	 * @return the repository the task logged in to.
	 */
	public ITeamRepository getTeamRepository() throws TeamRepositoryException;

	/**
	 * Write a line to the task's log.
	 */
	public void log(String message);
}
