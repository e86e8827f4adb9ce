/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.process.client;

import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.net.URI;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IProcessItemService {

	/** The project areas of the server. */
	@SuppressWarnings("rawtypes")
	List findAllProjectAreas(Collection properties, IProgressMonitor monitor) throws TeamRepositoryException;

	/**
	 * The process area whose name path ("Project" or "Project/Team", URI-encoded) is the URI; null
	 * when there is none.
	 */
	@SuppressWarnings("rawtypes")
	IProcessArea findProcessArea(URI areaURI, Collection properties, IProgressMonitor monitor) throws TeamRepositoryException;
}
