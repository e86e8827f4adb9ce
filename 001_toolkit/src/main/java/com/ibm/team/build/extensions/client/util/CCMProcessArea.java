/*
 * Resolves process areas: a name becomes a path-only URI that the process item service resolves,
 * with the outcome written to the debugger; a project area handle is fetched as a complete item.
 */
package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.net.URI;
import java.net.URISyntaxException;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Process area lookups.
 * 
 */
public final class CCMProcessArea {

	/**
	 * Source label for the debug lines.
	 */
	private static final String simpleName = CCMProcessArea.class.getSimpleName();

	/**
	 * @return the process area with the name, "Project" for a project area or "Project/Team" for a
	 *         team area, or null when there is none.
	 */
	public static IProcessArea getProcessArea(final ITeamRepository repo, final String name, final IProgressMonitor monitor, final IDebugger dbg)
			throws TeamRepositoryException {
		final IProcessItemService service = (IProcessItemService) repo.getClientLibrary(IProcessItemService.class);
		IProcessArea processArea;
		try {
			// The four-argument URI constructor takes the name as the path and quotes characters,
			// such as spaces, that are illegal there, so "Project/Team" still names a team area
			// below its project area.
			processArea = service.findProcessArea(new URI(null, null, name, null), null, monitor);
		} catch (URISyntaxException e) {
			// A name that cannot form a URI counts as not found, so the factory's team-area search
			// by plain name still runs.
			processArea = null;
		}
		// Logs the name and whether it was found, for example "Project/Team true".
		Debug.inout(dbg, simpleName, "getProcessArea", name + " " + (processArea != null));
		return processArea;
	}

	/**
	 * @return the project area of the handle.
	 */
	public static IProjectArea getProjectArea(final ITeamRepository repo, final IProjectAreaHandle projectAreaHandle, final IProgressMonitor monitor,
			final IDebugger dbg) throws TeamRepositoryException {
		return (IProjectArea) repo.itemManager().fetchCompleteItem(projectAreaHandle, IItemManager.DEFAULT, monitor);
	}

	private CCMProcessArea() {
	}
}
