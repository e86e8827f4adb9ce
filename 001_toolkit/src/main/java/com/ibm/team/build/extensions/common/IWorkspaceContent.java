package com.ibm.team.build.extensions.common;

import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IWorkspaceHandle;

import java.util.Map;

/**
 * A repository workspace and its components.
 * 
 */
public interface IWorkspaceContent {

	/**
	 * The by-name map can hold only one component per trimmed name; when names repeat, the UUID
	 * map still has every component.
	 */
	public IWorkspaceHandle getWorkspaceHandle();

	/**
	 * @return the components, keyed by their trimmed names.
	 */
	public Map<String, IComponent> getComponentMapByName();

	/**
	 * @return the components, keyed by their UUIDs.
	 */
	public Map<String, IComponent> getComponentMapByUuid();
}
