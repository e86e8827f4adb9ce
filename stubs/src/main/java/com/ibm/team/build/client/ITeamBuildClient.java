/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.client;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildEngineHandle;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/** The build client library of a repository: ITeamRepository.getClientLibrary(ITeamBuildClient.class). */
public interface ITeamBuildClient {

	/** The results of the build definition. */
	List<IBuildResultHandle> getBuildResults(IBuildDefinitionHandle buildDefinition, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The contributions of the build result that have one of the types. */
	IBuildResultContribution[] getBuildResultContributions(IBuildResultHandle buildResult, String[] typeIds, IProgressMonitor monitor)
			throws TeamRepositoryException;

	/** The engine with the id, or null. */
	IBuildEngine getBuildEngine(String engineId, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Store a new engine or the working copy of one; another engine with the same id is refused. */
	IBuildEngine save(IBuildEngine engine, IProgressMonitor monitor) throws TeamRepositoryException;

	void delete(IBuildEngineHandle engine, IProgressMonitor monitor) throws TeamRepositoryException;

	/** The build definition with the id, or null. */
	IBuildDefinition getBuildDefinition(String definitionId, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Store a new definition or the working copy of one; another definition with the same id is refused. */
	IBuildDefinition save(IBuildDefinition definition, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Delete the definition; the engines that supported it no longer do. */
	void delete(IBuildDefinitionHandle definition, IProgressMonitor monitor) throws TeamRepositoryException;

	IBuildResult save(IBuildResult result, IProgressMonitor monitor) throws TeamRepositoryException;

	/** Delete the result; a result that may not be deleted is refused. */
	void delete(IBuildResultHandle result, IProgressMonitor monitor) throws TeamRepositoryException;
}
