/*
 * Stand-in for the team server's client API: an in-memory server seeded from a file (see README).
 */
package com.ibm.team.build.internal.common.model;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildDefinitionHandle;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.repository.client.internal.ISeedReader;
import com.ibm.team.repository.client.internal.TeamRepository;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.internal.Item;
import com.ibm.team.scm.common.IBaselineSetHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.w3c.dom.Element;

/** A build result with its contributions. */
public final class BuildResult extends Item implements IBuildResult {

	private final String label;
	private final Supplier<IBuildDefinitionHandle> buildDefinition;
	private boolean deleteAllowed;
	private final List<IBuildResultContribution> contributions = new ArrayList<>();

	BuildResult(UUID itemId, String label, Supplier<IBuildDefinitionHandle> buildDefinition, boolean deleteAllowed) {
		super(itemId);
		this.label = label;
		this.buildDefinition = buildDefinition;
		this.deleteAllowed = deleteAllowed;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public IBuildDefinitionHandle getBuildDefinition() {
		return buildDefinition.get();
	}

	@Override
	public boolean isDeleteAllowed() {
		return deleteAllowed;
	}

	@Override
	public void setDeleteAllowed(boolean deleteAllowed) {
		this.deleteAllowed = deleteAllowed;
	}

	public List<IBuildResultContribution> getContributions() {
		return contributions;
	}

	/**
	 * Seeds &lt;buildResult uuid="" label="" definition="uuid of its build definition"
	 * deleteAllowed="false" snapshot="uuid of the snapshot the build made"/&gt;; instead of
	 * definition, definitionId="id" makes it a result of the definition with that id, once a task
	 * has created it.
	 */
	public static final class Reader implements ISeedReader {
		@Override
		public void read(TeamRepository repository, Element seed) {
			for (Element element : TeamRepository.children(seed, "buildResult")) {
				String definitionId = element.getAttribute("definitionId");
				IBuildDefinitionHandle definition = definitionId.isEmpty()
						? (IBuildDefinitionHandle) IBuildDefinitionHandle.ITEM_TYPE.createItemHandle(UUID.valueOf(element.getAttribute("definition")), null)
						: null;
				BuildResult result = new BuildResult(TeamRepository.itemId(element), element.getAttribute("label"), (definition != null) ? () -> definition
						: () -> repository.find(IBuildDefinition.class, stored -> definitionId.equals(stored.getId())), !"false".equals(element.getAttribute("deleteAllowed")));
				if (element.hasAttribute("snapshot")) {
					IItemHandle snapshot = IBaselineSetHandle.ITEM_TYPE.createItemHandle(UUID.valueOf(element.getAttribute("snapshot")), null);
					result.contributions.add(new IBuildResultContribution() {
						@Override
						public String getTypeId() {
							return SNAPSHOT;
						}

						@Override
						public IItemHandle getItem() {
							return snapshot;
						}
					});
				}
				repository.store(result);
			}
		}
	}
}
