/*
 * Looks up one build request by its UUID string: the string becomes a build request handle, and
 * the repository's item manager fetches the complete item with default flags and no progress
 * monitor.
 */
package com.ibm.team.build.extensions.client.util;

import com.ibm.team.build.common.model.IBuildRequest;
import com.ibm.team.build.common.model.IBuildRequestHandle;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

/**
 * Build request lookups.
 * 
 */
public final class BuildRequest {

	/**
	 * @return the build request with the UUID, or null when there is none.
	 */
	public static IBuildRequest getBuildRequest(final ITeamRepository repo, final String requestUUID) throws TeamRepositoryException {
		final IBuildRequestHandle handle = (IBuildRequestHandle) IBuildRequestHandle.ITEM_TYPE.createItemHandle(UUID.valueOf(requestUUID), null);
		try {
			return (IBuildRequest) repo.itemManager().fetchCompleteItem(handle, IItemManager.DEFAULT, null);
		} catch (ItemNotFoundException e) {
			// A request the server does not hold gives null rather than the exception; any other
			// repository failure still reaches the caller.
			return null;
		}
	}

	private BuildRequest() {
	}
}
