/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IBaselineSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFlowTable;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IReadScope;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/** A connection to a workspace or stream, to read and change it. */
public interface IWorkspaceConnection {

	ITeamRepository teamRepository();

	String getName();

	void setName(String name, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The contributor (workspace) or process area (stream) that owns it. */
	IItemHandle getOwner();

	void setOwner(IContributorHandle owner, IProgressMonitor monitor) throws TeamRepositoryException;

	void setOwnerAndVisibility(IContributorHandle owner, IReadScope scope, IProgressMonitor monitor) throws TeamRepositoryException;

	IWorkspaceHandle getResolvedWorkspace();

	IFlowTable getFlowTable();

	/**
	 * Compares this workspace (local) with another (remote). The stand-in compares all components,
	 * whatever the flags and the list hold.
	 */
	IChangeHistorySyncReport compareTo(IWorkspaceConnection other, int flags, @SuppressWarnings("rawtypes") List components, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/**
	 * Adds the baselines (with their change sets) and the change sets to the target. The report must
	 * compare this workspace (local) with the target (remote). Active change sets are refused.
	 */
	void deliver(IWorkspaceConnection target, IChangeHistorySyncReport report, List<?> baselines, List<?> changeSets, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** Makes a snapshot of the workspace as it is now. The stand-in snapshots all components. */
	IBaselineSetHandle createBaselineSet(@SuppressWarnings("rawtypes") List components, String name, String comment, int flags,
			IProgressMonitor monitor) throws TeamRepositoryException;

	/** Completes the change sets, which must be in this workspace. */
	void ensureClosed(List<?> changeSets, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The components of this workspace. */
	List<IComponentHandle> getComponents();

	/** The files and folders of a component of this workspace. */
	IConfiguration configuration(IComponentHandle component) throws TeamRepositoryException;
}
