package com.ibm.team.build.extensions.client;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Loads the build cache element items named in the META-INF/services files of
 * {@link IBuildCacheElementItem}.
 * 
 */
public final class BuildCacheElementItem {

	private final Map<String, IBuildCacheElementItem> elementMap = new LinkedHashMap<String, IBuildCacheElementItem>();

	private BuildCacheElementItem(final IDebugger dbg) {
		// The interface's own class loader is used, not the thread context loader, so providers
		// visible to this library are found whichever thread asks.
		for (final IBuildCacheElementItem item : ServiceLoader.load(IBuildCacheElementItem.class, IBuildCacheElementItem.class.getClassLoader())) {
			// A second item with the same element id replaces the first but keeps the first one's
			// place in the map order.
			elementMap.put(item.getElementId(), item);
			Debug.items(dbg, dbg.getItemsLevel(), "BuildCacheElementItem", "getInstance", "elementId", item.getElementId());
		}
	}

	/**
	 * @return the loader, with the element items found on the class path.
	 */
	public static BuildCacheElementItem getInstance(final IDebugger dbg) {
		// Each call scans the class path again; instances share nothing.
		return new BuildCacheElementItem(dbg);
	}

	/**
	 * @return the element items by element id, in the order of the services files.
	 */
	public Map<String, IBuildCacheElementItem> getElementMap() {
		return elementMap;
	}
}
