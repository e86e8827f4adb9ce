/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client.internal;

import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

final class Configuration implements IConfiguration {

	private final TeamRepository repository;
	private final Component component;

	Configuration(TeamRepository repository, Component component) {
		this.repository = repository;
		this.component = component;
	}

	@Override
	public IVersionableHandle rootFolderHandle(IProgressMonitor monitor) {
		return component.root;
	}

	@Override
	public Map<String, IVersionableHandle> childEntries(IVersionableHandle folder, IProgressMonitor monitor) throws TeamRepositoryException {
		return new LinkedHashMap<>(((Versionable) fetchCompleteItem(folder, monitor)).children);
	}

	@Override
	public IVersionable fetchCompleteItem(IVersionableHandle handle, IProgressMonitor monitor) throws TeamRepositoryException {
		// Items have no versions here, so every workspace with this component sees the same item;
		// the real client fetches the state this configuration holds.
		IItem item = repository.get(handle.getItemId());
		if (!(item instanceof Versionable) || ((Versionable) item).component != component) {
			throw new ItemNotFoundException("No file or folder " + handle.getItemId() + " in component " + component.getName());
		}
		return (IVersionable) item;
	}
}
