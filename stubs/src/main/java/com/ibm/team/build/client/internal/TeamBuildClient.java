/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.client.internal;

import com.ibm.team.build.client.ITeamBuildClient;
import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildEngineHandle;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.common.model.IBuildResultHandle;
import com.ibm.team.build.internal.common.model.BuildDefinition;
import com.ibm.team.build.internal.common.model.BuildEngine;
import com.ibm.team.build.internal.common.model.BuildResult;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * All calls here work on the in-memory TeamRepository and never read the progress monitor, unlike
 * the real build client, which sends each call to the team server.
 */
public final class TeamBuildClient implements ITeamBuildClient {

	private final TeamRepository repository;

	public TeamBuildClient(TeamRepository repository) {
		this.repository = repository;
	}

	@Override
	public List<IBuildResultHandle> getBuildResults(IBuildDefinitionHandle buildDefinition, IProgressMonitor monitor) {
		List<IBuildResultHandle> results = new ArrayList<>();
		for (BuildResult result : repository.all(BuildResult.class)) {
			if (buildDefinition.sameItemId(result.getBuildDefinition())) {
				results.add(result);
			}
		}
		return results;
	}

	@Override
	public IBuildResultContribution[] getBuildResultContributions(IBuildResultHandle buildResult, String[] typeIds, IProgressMonitor monitor)
			throws ItemNotFoundException {
		IItem result = repository.get(buildResult.getItemId());
		if (!(result instanceof BuildResult)) {
			throw new ItemNotFoundException("Build result not found: " + buildResult.getItemId());
		}
		return ((BuildResult) result).getContributions().stream().filter(contribution -> Arrays.asList(typeIds).contains(contribution.getTypeId()))
				.toArray(IBuildResultContribution[]::new);
	}

	@Override
	public IBuildEngine getBuildEngine(String engineId, IProgressMonitor monitor) {
		return repository.find(IBuildEngine.class, engine -> engine.getId().equals(engineId));
	}

	@Override
	public IBuildEngine save(IBuildEngine engine, IProgressMonitor monitor) throws TeamRepositoryException {
		IBuildEngine other = getBuildEngine(engine.getId(), monitor);
		if (other != null && !other.sameItemId(engine)) {
			throw new TeamRepositoryException("A build engine with the id " + engine.getId() + " already exists.");
		}
		return repository.store((BuildEngine) engine);
	}

	@Override
	public void delete(IBuildEngineHandle engine, IProgressMonitor monitor) {
		repository.remove(engine);
	}

	@Override
	public IBuildDefinition getBuildDefinition(String definitionId, IProgressMonitor monitor) {
		return repository.find(IBuildDefinition.class, definition -> definition.getId().equals(definitionId));
	}

	@Override
	public IBuildDefinition save(IBuildDefinition definition, IProgressMonitor monitor) throws TeamRepositoryException {
		IBuildDefinition other = getBuildDefinition(definition.getId(), monitor);
		if (other != null && !other.sameItemId(definition)) {
			throw new TeamRepositoryException("A build definition with the id " + definition.getId() + " already exists.");
		}
		return repository.store((BuildDefinition) definition);
	}

	@Override
	public void delete(IBuildDefinitionHandle definition, IProgressMonitor monitor) {
		for (BuildEngine engine : repository.all(BuildEngine.class)) {
			engine.getSupportedBuildDefinitions().removeIf(definition::sameItemId);
		}
		repository.remove(definition);
	}

	@Override
	public IBuildResult save(IBuildResult result, IProgressMonitor monitor) {
		return repository.store((BuildResult) result);
	}

	@Override
	public void delete(IBuildResultHandle result, IProgressMonitor monitor) throws TeamRepositoryException {
		IItem stored = repository.get(result.getItemId());
		if (stored instanceof BuildResult && !((BuildResult) stored).isDeleteAllowed()) {
			throw new TeamRepositoryException("The build result " + ((BuildResult) stored).getLabel() + " may not be deleted.");
		}
		repository.remove(result);
	}
}
