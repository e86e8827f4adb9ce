/*
 * Finds the work items linked to a change set in two fetches through the repository's item
 * manager: first the complete change set, then the complete work items of the handles it lists.
 */
package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.workitem.common.model.IWorkItem;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The work items linked to change sets.
 * 
 */
public final class CCMChangeSetItems {

	/**
	 * @return the work items linked to the change set.
	 */
	@SuppressWarnings("unchecked")
	public static List<IWorkItem> getWorkItems(final ITeamRepository repo, final IWorkspaceManager wsManager, final IChangeSetHandle changeSetHandle,
			final IProgressMonitor monitor, final IDebugger dbg) throws TeamRepositoryException {
		// A handle alone carries no work item links, so the complete change set is fetched first.
		final IChangeSet changeSet = (IChangeSet) repo.itemManager().fetchCompleteItem(changeSetHandle, IItemManager.DEFAULT, monitor);
		// The item manager returns an untyped list; the unchecked conversion to work items is what
		// the method's annotation allows.
		return repo.itemManager().fetchCompleteItems(changeSet.getWorkItems(), IItemManager.DEFAULT, monitor);
	}

	private CCMChangeSetItems() {
	}
}
