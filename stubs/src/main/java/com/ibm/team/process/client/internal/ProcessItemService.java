/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.process.client.internal;

import com.ibm.team.process.client.IProcessItemService;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.repository.client.internal.TeamRepository;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public final class ProcessItemService implements IProcessItemService {

	private final TeamRepository repository;

	public ProcessItemService(TeamRepository repository) {
		this.repository = repository;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public List findAllProjectAreas(Collection properties, IProgressMonitor monitor) {
		// The properties are ignored and each area comes back complete; the real service fetches
		// only the properties asked for.
		List<ProcessArea> result = new ArrayList<>();
		for (ProcessArea area : repository.all(ProcessArea.class)) {
			if (area.getProjectArea() == area) {
				result.add(area);
			}
		}
		return result;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public IProcessArea findProcessArea(URI areaURI, Collection properties, IProgressMonitor monitor) {
		String path = areaURI.getPath();
		return repository.find(ProcessArea.class, area -> area.getPath().equals(path));
	}
}
