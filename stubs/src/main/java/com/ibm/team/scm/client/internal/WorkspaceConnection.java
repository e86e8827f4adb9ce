/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client.internal;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IBaselineSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFlowEntry;
import com.ibm.team.scm.common.IFlowTable;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IReadScope;
import com.ibm.team.scm.common.internal.dto.ChangeHistorySyncReport;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

final class WorkspaceConnection implements IWorkspaceConnection {

	private final WorkspaceManager manager;
	final Workspace workspace;

	WorkspaceConnection(WorkspaceManager manager, Workspace workspace) {
		this.manager = manager;
		this.workspace = workspace;
	}

	@Override
	public ITeamRepository teamRepository() {
		return manager.repository;
	}

	@Override
	public String getName() {
		return workspace.name;
	}

	@Override
	public void setName(String name, IProgressMonitor monitor) {
		workspace.name = name;
	}

	@Override
	public IItemHandle getOwner() {
		return workspace.owner;
	}

	@Override
	public void setOwner(IContributorHandle owner, IProgressMonitor monitor) throws TeamRepositoryException {
		workspace.owner = manager.item(owner, IContributor.class, "Contributor");
	}

	@Override
	public void setOwnerAndVisibility(IContributorHandle owner, IReadScope scope, IProgressMonitor monitor) throws TeamRepositoryException {
		setOwner(owner, monitor);
		workspace.isPublic = scope.isPublic();
	}

	@Override
	public IWorkspaceHandle getResolvedWorkspace() {
		return workspace;
	}

	@Override
	public IFlowTable getFlowTable() {
		return () -> (workspace.flowTarget == null) ? null : (IFlowEntry) () -> workspace.flowTarget;
	}

	@Override
	public IChangeHistorySyncReport compareTo(IWorkspaceConnection other, int flags, @SuppressWarnings("rawtypes") List components,
			IProgressMonitor monitor) {
		Workspace remote = ((WorkspaceConnection) other).workspace;
		// The flags and components arguments are ignored here: every change set and baseline of
		// both workspaces is compared, whereas the real client limits the comparison to the
		// components it is given.
		return new ChangeHistorySyncReport(workspace, remote, workspace.changeSets, remote.changeSets, workspace.baselines, remote.baselines);
	}

	@Override
	public void deliver(IWorkspaceConnection target, IChangeHistorySyncReport report, List<?> baselines, List<?> changeSets,
			IProgressMonitor monitor) throws TeamRepositoryException {
		Workspace to = ((WorkspaceConnection) target).workspace;
		ChangeHistorySyncReport comparison = (ChangeHistorySyncReport) report;
		if (!workspace.sameItemId(comparison.getLocal()) || !to.sameItemId(comparison.getRemote())) {
			throw new TeamRepositoryException("The sync report does not compare " + workspace.name + " with " + to.name);
		}
		List<Baseline> newBaselines = manager.items(baselines, Baseline.class, "Baseline");
		List<ChangeSet> newChangeSets = manager.items(changeSets, ChangeSet.class, "Change set");
		for (Baseline baseline : newBaselines) {
			newChangeSets.addAll(baseline.changeSets);
		}
		for (ChangeSet changeSet : newChangeSets) {
			if (changeSet.active) {
				throw new TeamRepositoryException("The change set \"" + changeSet.getComment() + "\" is active: complete it before delivering it");
			}
		}
		to.add(newBaselines, newChangeSets);
	}

	@Override
	public IBaselineSetHandle createBaselineSet(@SuppressWarnings("rawtypes") List components, String name, String comment, int flags,
			IProgressMonitor monitor) {
		// Unlike the real client, which snapshots only the given components and records the
		// comment, this copies all change sets and baselines of the workspace and ignores the
		// components, comment and flags.
		return manager.repository.store(new BaselineSet(null, name, workspace));
	}

	@Override
	public void ensureClosed(List<?> changeSets, IProgressMonitor monitor) throws TeamRepositoryException {
		for (ChangeSet changeSet : manager.items(changeSets, ChangeSet.class, "Change set")) {
			if (!workspace.changeSets.contains(changeSet)) {
				throw new TeamRepositoryException("The change set \"" + changeSet.getComment() + "\" is not in " + workspace.name);
			}
			changeSet.active = false;
		}
	}

	@Override
	public List<IComponentHandle> getComponents() {
		return new ArrayList<>(workspace.components);
	}

	@Override
	public IConfiguration configuration(IComponentHandle componentHandle) throws TeamRepositoryException {
		Component component = manager.item(componentHandle, Component.class, "Component");
		if (!workspace.components.contains(component)) {
			throw new ItemNotFoundException("The component " + component.getName() + " is not in " + workspace.name);
		}
		return new Configuration(manager.repository, component);
	}
}
