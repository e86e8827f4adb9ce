/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.client.internal;

import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.workitem.client.IAuditableClient;
import com.ibm.team.workitem.common.internal.model.WorkItem;

import org.eclipse.core.runtime.IProgressMonitor;

public final class AuditableClient implements IAuditableClient {

	private final TeamRepository repository;

	public AuditableClient(TeamRepository repository) {
		this.repository = repository;
	}

	/**
	 * Ignores the profile and returns the whole item, where the real client fetches only the
	 * profile's properties.
	 */
	@Override
	public IItem resolveAuditable(IItemHandle handle, String profile, IProgressMonitor monitor) throws ItemNotFoundException {
		IItem item = repository.get(handle.getItemId());
		if (item == null) {
			throw new ItemNotFoundException("Item not found: " + handle);
		}
		return (item instanceof WorkItem) ? new WorkItem((WorkItem) item) : item;
	}
}
