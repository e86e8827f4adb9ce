/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.scm.client;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/** The files and folders of one component in one workspace. */
public interface IConfiguration {

	IVersionableHandle rootFolderHandle(IProgressMonitor monitor) throws TeamRepositoryException;

	/** The files and folders of the folder, by name. */
	Map<String, IVersionableHandle> childEntries(IVersionableHandle folder, IProgressMonitor monitor) throws TeamRepositoryException;

	IVersionable fetchCompleteItem(IVersionableHandle versionable, IProgressMonitor monitor) throws TeamRepositoryException;
}
