/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client;

import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IBaselineSetHandle;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IBaselineSetSearchCriteria;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/** Finds, creates and compares the workspaces, streams and snapshots of a repository. */
public interface IWorkspaceManager {

	/** The workspaces and streams that match and that the logged-in user may read, at most max. */
	List<IWorkspaceHandle> findWorkspaces(IWorkspaceSearchCriteria criteria, int max, IProgressMonitor monitor) throws TeamRepositoryException;

	IWorkspaceConnection getWorkspaceConnection(IWorkspaceHandle workspace, IProgressMonitor monitor) throws TeamRepositoryException;

	/** A new, empty and private workspace. */
	IWorkspaceConnection createWorkspace(IContributorHandle owner, String name, String description, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** A new private workspace with the components, change sets, baselines and flow target of the source. */
	IWorkspaceConnection copyWorkspace(IContributorHandle owner, IWorkspaceConnection source, String name, String description,
			IProgressMonitor monitor) throws TeamRepositoryException;

	List<IBaselineSetHandle> findBaselineSets(IBaselineSetSearchCriteria criteria, int max, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/**
	 * Compares two snapshots: outgoing is what the after snapshot holds and the before one does not.
	 * The stand-in compares all components, whatever the list holds.
	 */
	IChangeHistorySyncReport compareBaselineSets(IBaselineSetHandle after, IBaselineSetHandle before, @SuppressWarnings("rawtypes") List components,
			IProgressMonitor monitor) throws TeamRepositoryException;
}
