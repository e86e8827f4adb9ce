package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Work item lookups: handles by id or UUID, and the ids of handles.
 * 
 */
public final class CCMWorkItem {

	private static final String simpleName = CCMWorkItem.class.getSimpleName();

	/**
	 * @return the handle of the work item with the id, or null when there is none.
	 */
	public static IWorkItemHandle getWorkItemHandle(final IWorkItemClient workItemClient, final Integer id, final IProgressMonitor monitor,
			final IDebugger dbg) throws TeamRepositoryException {
		// FULL_PROFILE loads every attribute, though only the handle is returned.
		final IWorkItem workItem = workItemClient.findWorkItemById(id, IWorkItem.FULL_PROFILE, monitor);
		Debug.inout(dbg, simpleName, "getWorkItemHandle", id + " " + (workItem != null));
		// Returns the handle, not the fetched item; null when no work item has the id.
		return (workItem == null) ? null : (IWorkItemHandle) workItem.getItemHandle();
	}

	/**
	 * @return a handle for each work item UUID, in order.
	 */
	public static List<IWorkItemHandle> getWorkItemHandles(final List<String> workItemUuids) {
		final List<IWorkItemHandle> handles = new ArrayList<IWorkItemHandle>();
		// No server call: nothing here checks that the work items exist.
		for (final String uuid : workItemUuids) {
			handles.add((IWorkItemHandle) IWorkItem.ITEM_TYPE.createItemHandle(UUID.valueOf(uuid), null));
		}
		return handles;
	}

	/**
	 * @return the ids of the work items, in the order of the handles; a work item that is not there
	 *         throws ItemNotFoundException.
	 */
	public static List<String> getWorkItemIds(final ITeamRepository repo, final List<IWorkItemHandle> workItemHandles,
			final IProgressMonitor monitor, final IDebugger dbg) throws TeamRepositoryException {
		final List<String> ids = new ArrayList<String>();
		// One batch fetch for all the handles.
		for (final Object workItem : repo.itemManager().fetchCompleteItems(workItemHandles, IItemManager.DEFAULT, monitor)) {
			// The numeric id as a decimal string: work item 42 gives "42", the form that
			// addWorkItemHandle accepts.
			ids.add(String.valueOf(((IWorkItem) workItem).getId()));
		}
		Debug.inout(dbg, simpleName, "getWorkItemIds", ids);
		return ids;
	}

	private CCMWorkItem() {
	}
}
