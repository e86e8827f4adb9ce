/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.repository.client;

import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IContributorManager {

	IContributor fetchContributorByUserId(String userId, IProgressMonitor monitor) throws TeamRepositoryException;

	List<IContributor> fetchAllContributors(IProgressMonitor monitor) throws TeamRepositoryException;
}
