package com.ibm.team.build.extensions.client;

import com.ibm.team.build.extensions.common.IBuildCacheType;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * A kind of cache that {@link BuildCacheFactory} keeps, which the build cache tasks create, clear
 * and delete. Loaded by {@link BuildCacheElementItem} (ServiceLoader).
 * 
 */
public interface IBuildCacheElementItem {

	/**
	 * @return the id of the element item, the element id of its cache types.
	 */
	public String getElementId();

	/**
	 * @return the name of the cache type's nested element in the build file.
	 */
	public String getXmlElement();

	/**
	 * @return the class of the cache type, an {@link IBuildCacheType}.
	 */
	public Class<?> getDataTypeClass();

	/**
	 * Create the cache that the type names.
	 */
	public void create(IBuildCacheTask task, IBuildCacheType type, IDebugger dbg) throws TeamRepositoryException;

	/**
	 * Clear the cache that the type names: the tasks look its items up again.
	 */
	public void clear(IBuildCacheTask task, IBuildCacheType type, IDebugger dbg) throws TeamRepositoryException;

	/**
	 * Delete the cache that the type names: the tasks make a new one when they need it.
	 */
	public void delete(IBuildCacheTask task, IBuildCacheType type, IDebugger dbg) throws TeamRepositoryException;
}
