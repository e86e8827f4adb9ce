package com.ibm.team.build.extensions.client;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * A cache of items of one kind, by name and by UUID.
 * 
 */
public interface IBuildCacheItem<T> {

	/**
	 * @return the item of that name, looked up on the server when the cache does not hold it; null
	 *         when there is none.
	 */
	public T getName(String name) throws TeamRepositoryException;

	/**
	 * @return the item of that name that the cache holds, or null.
	 */
	public T getItemMapByName(String name);

	/**
	 * @return true when the cache holds an item of that name.
	 */
	public boolean itemMapByNameContains(String name);

	/**
	 * @return true when the cache holds an item of that name.
	 */
	public boolean containsName(String name);

	/**
	 * @return true when the cache holds an item with that UUID.
	 */
	public boolean containsUuid(String uuid);

	/**
	 * Forget every item; later lookups go to the server again.
	 */
	public void clear();
}
