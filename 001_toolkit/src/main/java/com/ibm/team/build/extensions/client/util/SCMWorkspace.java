package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Repository workspace lookups.
 * 
 */
public final class SCMWorkspace {

	/**
	 * @return the connection to the workspace or stream with the UUID; it fails when there is none.
	 */
	public static IWorkspaceConnection getWorkspaceConnectionByUUID(final ITeamRepository repo, final String uuid, final IProgressMonitor monitor,
			final IDebugger dbg) throws TeamRepositoryException {
		// A blank UUID yields a null handle, which is passed on as it is.
		return SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(getWorkspaceHandle(uuid), monitor);
	}

	/**
	 * @return the connection to the workspace or stream; it fails when there is none.
	 */
	public static IWorkspaceConnection getWorkspaceConnection(final ITeamRepository repo, final IWorkspaceHandle workspaceHandle)
			throws TeamRepositoryException {
		// With a null monitor, no progress is reported.
		return SCMPlatform.getWorkspaceManager(repo).getWorkspaceConnection(workspaceHandle, null);
	}

	/**
	 * @return the handle of the workspace or stream with the UUID, or null for a blank UUID.
	 */
	public static IWorkspaceHandle getWorkspaceHandle(final String uuid) {
		// The handle is made from the id alone. Whether a workspace or stream with that id exists
		// is not checked here.
		return Verification.isNonBlank(uuid) ? (IWorkspaceHandle) IWorkspaceHandle.ITEM_TYPE.createItemHandle(UUID.valueOf(uuid), null) : null;
	}

	/**
	 * @return the workspace or stream, or null when there is none.
	 */
	public static IWorkspace getWorkspace(final ITeamRepository repo, final IWorkspaceHandle workspaceHandle, final IProgressMonitor monitor,
			final IDebugger dbg) throws TeamRepositoryException {
		// Only a missing item is answered with null; other repository errors still reach the
		// caller.
		try {
			return (IWorkspace) repo.itemManager().fetchCompleteItem(workspaceHandle, IItemManager.DEFAULT, monitor);
		} catch (ItemNotFoundException e) {
			return null;
		}
	}

	/**
	 * @return the first repository workspace (not stream) of the name, or null when there is none.
	 */
	public static IWorkspaceHandle findWorkspaceHandleByName(final ITeamRepository repo, final String name, final IProgressMonitor monitor,
			final IDebugger dbg) throws TeamRepositoryException {
		// WORKSPACES leaves streams out, so a stream of the same name is never returned.
		final IWorkspaceSearchCriteria criteria = IWorkspaceSearchCriteria.FACTORY.newInstance().setKind(IWorkspaceSearchCriteria.WORKSPACES);
		criteria.setExactName(name);
		// Only one match is asked for. When several workspaces share the name, the others are
		// never seen.
		final List<IWorkspaceHandle> workspaceHandles = SCMPlatform.getWorkspaceManager(repo).findWorkspaces(criteria, 1, monitor);
		return workspaceHandles.isEmpty() ? null : workspaceHandles.get(0);
	}

	/**
	 * @return the connection to a new repository workspace owned by the logged-in user.
	 */
	public static IWorkspaceConnection createWorkspace(final ITeamRepository repo, final String name, final String description,
			final IProgressMonitor monitor, final IDebugger dbg) throws TeamRepositoryException {
		// The logged-in contributor becomes the owner, so the workspace belongs to whoever the
		// build runs as.
		return SCMPlatform.getWorkspaceManager(repo).createWorkspace(repo.loggedInContributor(), name, description, monitor);
	}

	private SCMWorkspace() {
	}
}
