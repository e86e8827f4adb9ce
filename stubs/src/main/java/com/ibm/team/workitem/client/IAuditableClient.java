/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.workitem.client;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IAuditableClient {

	/** The current state of the item; an item that is not there throws ItemNotFoundException. */
	IItem resolveAuditable(IItemHandle handle, String profile, IProgressMonitor monitor) throws TeamRepositoryException;
}
