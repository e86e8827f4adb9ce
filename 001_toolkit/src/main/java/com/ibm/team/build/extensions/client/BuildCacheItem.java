package com.ibm.team.build.extensions.client;

import com.ibm.team.build.extensions.common.IWorkspaceContent;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cache item filled by the factory, and for some kinds by its loader on a miss. Loads may run on
 * other threads.
 * 
 */
final class BuildCacheItem<T> implements IBuildCacheItem<T> {

	/**
	 * Looks an item up on the server by name.
	 */
	interface Loader<T> {
		/**
		 * @return the item, or null when there is none.
		 */
		T load(String name) throws TeamRepositoryException;
	}

	private final Loader<T> loader;
	/**
	 * Concurrent maps because background loads add while tasks read. They take no null key or
	 * value, so add with a null name or item throws.
	 */
	private final Map<String, T> itemMapByName = new ConcurrentHashMap<String, T>();
	private final Map<String, T> itemMapByUuid = new ConcurrentHashMap<String, T>();

	/**
	 * @param loader
	 *            the server lookup, or null for a cache that only holds what the factory adds.
	 */
	BuildCacheItem(final Loader<T> loader) {
		this.loader = loader;
	}

	/**
	 * Add the item under the name and under its UUID.
	 */
	void add(final String name, final T item) {
		// Workspace content is not an item handle, so its UUID comes from its workspace handle.
		// Any other item must be an IItemHandle or the cast fails.
		final IItemHandle handle = (item instanceof IWorkspaceContent) ? ((IWorkspaceContent) item).getWorkspaceHandle() : (IItemHandle) item;
		itemMapByName.put(name, item);
		itemMapByUuid.put(handle.getItemId().getUuidValue(), item);
	}

	/**
	 * @return true when the cache holds no item.
	 */
	boolean isEmpty() {
		// Enough to check one map; add always fills both.
		return itemMapByName.isEmpty();
	}

	public T getName(final String name) throws TeamRepositoryException {
		// A null name is never looked up. Misses are not cached, so a name the loader cannot find
		// goes to the server on every call.
		T item = (name == null) ? null : itemMapByName.get(name);
		if ((item == null) && (name != null) && (loader != null)) {
			item = loader.load(name);
			if (item != null) {
				add(name, item);
			}
		}
		return item;
	}

	public T getItemMapByName(final String name) {
		return itemMapByName.get(name);
	}

	public boolean itemMapByNameContains(final String name) {
		return itemMapByName.containsKey(name);
	}

	public boolean containsName(final String name) {
		return itemMapByName.containsKey(name);
	}

	public boolean containsUuid(final String uuid) {
		return itemMapByUuid.containsKey(uuid);
	}

	public void clear() {
		itemMapByName.clear();
		itemMapByUuid.clear();
	}
}
