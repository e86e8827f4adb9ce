package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Loads the configuration element items (services of IBuildConfigurationElementItem).
 * 
 */
public final class BuildConfigurationElementItem {

	/**
	 * Keyed by element id. A later service with the same id replaces the earlier one.
	 */
	private final Map<String, IBuildConfigurationElementItem<?>> elementMap = new HashMap<String, IBuildConfigurationElementItem<?>>();

	private BuildConfigurationElementItem(final ClassLoader loader, final IDebugger dbg) {
		// Every instance loads the services afresh with the given loader.
		for (final IBuildConfigurationElementItem<?> item : ServiceLoader.load(IBuildConfigurationElementItem.class, loader)) {
			elementMap.put(item.getId(), item);
			Debug.items(dbg, dbg.getItemsLevel(), "BuildConfigurationElementItem", "getInstance", "element", item.getId());
		}
	}

	/**
	 * @param antContext
	 *            an object of the toolkit: the services are looked up with its class loader, which
	 *            is the one Ant loaded the antlib with.
	 */
	public static BuildConfigurationElementItem getInstance(final Object antContext, final IDebugger dbg) {
		// antContext must not be null. Its class's loader is the one that can see the toolkit's
		// service files.
		return new BuildConfigurationElementItem(antContext.getClass().getClassLoader(), dbg);
	}

	/**
	 * @return the element items, by element id.
	 */
	public Map<String, IBuildConfigurationElementItem<?>> getElementMap() {
		return elementMap;
	}
}
