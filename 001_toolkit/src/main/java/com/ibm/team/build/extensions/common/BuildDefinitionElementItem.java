package com.ibm.team.build.extensions.common;

import com.ibm.team.build.extensions.common.debug.IDebugger;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Loads the build definition templates (services of IBuildDefinitionElementItem).
 * 
 */
public final class BuildDefinitionElementItem {

	private final Map<String, IBuildDefinitionElementItem> elementMap = new HashMap<String, IBuildDefinitionElementItem>();

	private BuildDefinitionElementItem() {
		// The services are found with the loader of the interface's class, not with a caller's
		// loader as in BuildConfigurationElementItem.
		for (final IBuildDefinitionElementItem item : ServiceLoader.load(IBuildDefinitionElementItem.class, IBuildDefinitionElementItem.class.getClassLoader())) {
			elementMap.put(item.getId(), item);
		}
	}

	/**
	 * @param dbg
	 *            the debugger; may be null.
	 */
	public static BuildDefinitionElementItem getInstance(final IDebugger dbg) {
		// dbg is not used. Each call builds a new instance and loads the templates again.
		return new BuildDefinitionElementItem();
	}

	/**
	 * @return the templates, by template id.
	 */
	public Map<String, IBuildDefinitionElementItem> getElementMap() {
		return elementMap;
	}
}
