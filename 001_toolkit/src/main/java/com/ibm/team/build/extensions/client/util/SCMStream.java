/*
 * Turns a stream name into the UUID of the one stream that has that exact name. It searches
 * streams only and throws a repository exception with a localized message when no stream or more
 * than one stream matches.
 */
package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.extensions.common.debug.IDebugger;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stream lookups.
 * 
 */
public final class SCMStream {

	/**
	 * @return the UUID of the one stream of the name; it fails when there is none or more than one.
	 */
	public static UUID getStreamUUID(final ITeamRepository repo, final String streamName, final IProgressMonitor monitor, final IDebugger dbg)
			throws TeamRepositoryException {
		// The STREAMS kind keeps repository workspaces with the same name out of the count.
		final IWorkspaceSearchCriteria criteria = IWorkspaceSearchCriteria.FACTORY.newInstance().setKind(IWorkspaceSearchCriteria.STREAMS);
		criteria.setExactName(streamName);
		// Integer.MAX_VALUE as the limit returns every match, so duplicates are seen and counted
		// instead of cut off.
		final List<IWorkspaceHandle> streamHandles = SCMPlatform.getWorkspaceManager(repo).findWorkspaces(criteria, Integer.MAX_VALUE, monitor);
		if (streamHandles.size() == 0)
			throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_STREAMNAME, streamName));
		// For example, two streams with the name give the not-unique message with the count 2.
		if (streamHandles.size() > 1)
			throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTUNIQUE_STREAMNAME, streamName, streamHandles.size()));
		// Reached only with exactly one handle, whose item id is the stream UUID.
		return streamHandles.get(0).getItemId();
	}

	private SCMStream() {
	}
}
