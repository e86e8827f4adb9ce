package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Component lookups in a workspace.
 * 
 */
public final class SCMComponent {

	/**
	 * @return the files and folders of the component in the workspace.
	 */
	public static IConfiguration getComponentConfiguration(final IWorkspaceConnection wsConnection, final IComponent component,
			final IProgressMonitor monitor, final IDebugger dbg) throws TeamRepositoryException {
		// The configuration is the component as this workspace has it, so its contents follow the
		// workspace and not any stream.
		return wsConnection.configuration((IComponentHandle) component.getItemHandle());
	}

	/**
	 * @return the project folder of the name at the root of the component, or null when there is none.
	 */
	public static IVersionable getProjectFolder(final ITeamRepository repo, final IWorkspaceConnection wsConnection, final IComponent component,
			final String projectName, final IProgressMonitor monitor, final IDebugger dbg) throws TeamRepositoryException {
		final IConfiguration configuration = getComponentConfiguration(wsConnection, component, monitor, dbg);
		// Only the direct children of the component's root folder are searched, so the project
		// folder must sit at the root. The name must match a child's name as the map keys it.
		final IVersionableHandle projectHandle = configuration.childEntries(configuration.rootFolderHandle(monitor), monitor).get(projectName);
		// A missing name gives null rather than an exception.
		return (projectHandle == null) ? null : configuration.fetchCompleteItem(projectHandle, monitor);
	}

	private SCMComponent() {
	}
}
