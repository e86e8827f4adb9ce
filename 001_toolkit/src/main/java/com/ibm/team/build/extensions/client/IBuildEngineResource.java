package com.ibm.team.build.extensions.client;

import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Definition resources of a process area (data sets, languages, libraries, search paths or
 * translators) that build engine property values name. The implementations come with another
 * product and are loaded by class name.
 * 
 */
public interface IBuildEngineResource {

	/**
	 * Load the resources of the process area.
	 */
	public void init(ITeamRepository teamRepository, IProcessArea processArea, IDebugger dbg) throws TeamRepositoryException;

	/**
	 * @return the cache of the resources, by name and UUID.
	 */
	public IBuildCacheItem<?> getCacheItem();

	/**
	 * @return the stored form (UUID) of the resource that the value names, or null.
	 */
	public String getDerivedPropertyValue(String value) throws TeamRepositoryException;

	/**
	 * @return the name of the resource that the stored value holds, or null.
	 */
	public String getOriginalPropertyValue(String value) throws TeamRepositoryException;
}
