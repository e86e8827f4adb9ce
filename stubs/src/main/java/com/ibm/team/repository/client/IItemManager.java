/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.client;

import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IItemManager {

	int DEFAULT = 0;

	int REFRESH = 1;

	IItem fetchCompleteItem(IItemHandle handle, int flags, IProgressMonitor monitor) throws TeamRepositoryException;

	@SuppressWarnings("rawtypes")
	List fetchCompleteItems(List handles, int flags, IProgressMonitor monitor) throws TeamRepositoryException;
}
