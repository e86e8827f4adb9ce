package com.ibm.team.build.extensions.toolkit.ant.scmutilities.task;

import com.ibm.team.build.ant.task.AbstractTeamBuildTask;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.extensions.client.util.BuildResult;
import com.ibm.team.build.extensions.client.util.CCMChangeSetItems;
import com.ibm.team.build.extensions.client.util.SCMChangeset;
import com.ibm.team.build.extensions.client.util.SCMProperties;
import com.ibm.team.build.extensions.client.util.SCMWorkspace;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IBaselineSet;
import com.ibm.team.scm.common.IBaselineSetHandle;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IBaselineSetSearchCriteria;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;
import com.ibm.team.scm.common.internal.dto.ChangeHistorySyncReport;
import com.ibm.team.workitem.common.model.IWorkItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.tools.ant.Project;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Deliver outgoing change sets to a target workspace or stream.
 * <p>
 * The change sets to deliver are determined by one of the following
 * combinations of attributes:
 * <ol>
 * <li><b>buildResultUUID</b>, <b>snapshotUUID</b> (with personalBuild =
 * false)</li>
 * <li><b>snapshotUUIDBefore</b>, <b>snapshotUUIDAfter</b></li>
 * <li><b>snapshotBefore</b>, <b>snapshotAfter</b>, <b>streamName</b></li>
 * <li><b>streamName</b> (with personalBuild = true)</li>
 * </ol>
 * Where in all cases <b>target</b>, <b>workspaceUUID</b> are also required.
 * <p>
 * Refer {@link SCMProperties} for the build property definition.
 * 
 */
public class DeliverChangeSetsToTargetTask extends AbstractTeamBuildTask
		implements IDebugAnt {

	// Translatable messages primarily used to format InfoCenter information.
	private final static String MSG_BASELINE =
			Common.COMMON_STATUS_SNAPSHOT_BASELINES;
	private final static String MSG_BSL_INCOMING =
			Common.COMMON_STATUS_SNAPSHOT_BASELINES_INCOMING;
	private final static String MSG_BSL_OUTGOING =
			Common.COMMON_STATUS_SNAPSHOT_BASELINES_OUTGOING;
	private final static String MSG_SNAPSHOT =
			Common.COMMON_STATUS_SNAPSHOT_CHANGESETS;
	/**
	 * Used as the source label when the changes come from a snapshot pair (options 2 and 3);
	 * option 1 puts the build label in that slot and option 4 the workspace name.
	 */
	private final static String MSG_SNP_B4ANDAFT =
			Common.COMMON_STATUS_SNAPSHOT_CHANGESETS_B4ANDAFT;
	private final static String MSG_SNP_INCOMING =
			Common.COMMON_STATUS_SNAPSHOT_CHANGESETS_INCOMING;
	private final static String MSG_SNP_OUTGOING =
			Common.COMMON_STATUS_SNAPSHOT_CHANGESETS_OUTGOING;

	/**
	 * Holds the report from whichever option ran, and it must be a ChangeHistorySyncReport because
	 * it is cast to that class before delivery.
	 */
	private IChangeHistorySyncReport syncReport;

	private ITeamRepository repo;
	private IWorkspaceConnection wsConnection;
	private IWorkspaceManager wsManager;
	private NullProgressMonitor monitor;

	private DebuggerAnt dbg;
	private String simpleName;

	// Task attributes
	private Boolean personalBuild;

	/**
	 * Optional. A blank name and a null comment are replaced with defaults in doExecute.
	 */
	private String baselineCommentAfter;
	private String baselineCommentBefore;
	private String baselineNameAfter;
	private String baselineNameBefore;
	/**
	 * These attributes fall back to Ant project properties in doExecute, but only when null, so an
	 * explicit attribute wins even if it is blank.
	 */
	private String buildDefinitionId;
	private String buildLabel;
	private String buildResultUUID;
	private String snapshotAfter;
	private String snapshotBefore;
	private String snapshotUUID;
	private String snapshotUUIDAfter;
	private String snapshotUUIDBefore;
	private String streamName;
	private String target;
	private String workspaceUUID;

	public DeliverChangeSetsToTargetTask() {
		super();
	}

	// ************************************************************************
	//
	// Task boilerplate
	//
	// ************************************************************************

	/**
	 * Common initializations and setup.
	 */
	@Override
	public void init() {
		// Runs before any attribute setter, so dbg exists by the time the setters pass it to
		// Debug.inout and the debug setters write its fields directly; without this they would
		// throw NullPointerException.
		super.init();

		dbg = new DebuggerAnt(this);
		simpleName = this.getClass().getSimpleName();
	}

	/**
	 * Defines the task descriptions.
	 */
	@Override
	protected void collectAntAttributes(@SuppressWarnings("rawtypes") List list) {
	}

	// ************************************************************************
	//
	// Stub defined by Stub Pattern
	//
	// ************************************************************************

	/**
	 * Execute the build. Checks incoming parameters, computes the outgoing
	 * change sets and delivers them to the target, creating a baseline on the
	 * target before and after delivery.
	 * 
	 * @throws TeamRepositoryException
	 *             The repository exception.
	 */
	@Override
	protected void doExecute() throws TeamRepositoryException {

		Debug.enter(dbg, simpleName);

		// Step 1: Construct properties
		// Process the mandatory build properties. Let Ant supply the mandatory
		// arguments if they are not supplied.

		if (buildDefinitionId == null) {
			// A project property only fills attributes left unset.
			buildDefinitionId =
					getProject().getProperty(
							SCMProperties.SCM_BUILDDEFINITIONID_STRING);
		}

		if (buildLabel == null) {
			buildLabel =
					getProject().getProperty(SCMProperties.SCM_BUILDLABEL_STRING);
		}

		if (buildResultUUID == null) {
			buildResultUUID =
					getProject().getProperty(SCMProperties.SCM_BUILDRESULT_UUID);
		}

		// The property is a string and goes through the same conversion as setPersonalBuild.
		if (personalBuild == null) {
			personalBuild =
					Verification.toBooleanTrueFalse(getProject().getProperty(
							SCMProperties.SCM_PERSONALBUILD_BOOLEAN));
		}

		if (snapshotUUID == null) {
			snapshotUUID =
					getProject().getProperty(SCMProperties.SCM_SNAPSHOT_UUID);
		}

		if (workspaceUUID == null) {
			workspaceUUID =
					getProject().getProperty(SCMProperties.SCM_WORKSPACE_UUID);
		}

		// Set the baseline name if not supplied
		if (!Verification.isNonBlank(baselineNameAfter)) {
			// Default name is definition, label, task class and phase joined by dots, e.g.
			// "myDef.I42.DeliverChangeSetsToTargetTask.AfterDelivery". If the id and label are
			// both null, it becomes "null.null.DeliverChangeSetsToTargetTask.AfterDelivery".
			baselineNameAfter =
					new StringBuilder(String.valueOf(buildDefinitionId)).append(".").append(
							buildLabel).append(".").append(simpleName).append(
							".").append("AfterDelivery").toString();
		}

		// Set the baseline name if not supplied
		if (!Verification.isNonBlank(baselineNameBefore)) {
			baselineNameBefore =
					new StringBuilder(String.valueOf(buildDefinitionId)).append(".").append(
							buildLabel).append(".").append(simpleName).append(
							".").append("BeforeDelivery").toString();
		}

		// Set the comment if not supplied
		if (baselineCommentAfter == null) {
			// createBaselineSet is given an empty comment, never null.
			baselineCommentAfter = "";
		}

		// Set the comment if not supplied
		if (baselineCommentBefore == null) {
			baselineCommentBefore = "";
		}

		// Verify inputs
		if (!Verification.isNonBlank(target)) {
			// Target and workspaceUUID are required by every option and are checked before the
			// repository is touched. workspaceUUID can come from a project property, target
			// cannot.
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_TARGET);
		}

		if (!Verification.isNonBlank(workspaceUUID)) {
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_WORKSPACEUUID);
		}

		// ======================================
		// CODE PATH
		// ======================================

		Statistics.logTiming("Initialization", dbg);

		// The build workspace connection is resolved before the option is chosen, so a bad
		// workspaceUUID fails here whichever option is selected.
		repo = this.getTeamRepository();
		wsManager = SCMPlatform.getWorkspaceManager(repo);
		wsConnection =
				SCMWorkspace.getWorkspaceConnectionByUUID(repo, workspaceUUID,
						monitor, dbg);

		// Compute the sync report from the selected source of changes
		if (snapshotBefore != null || snapshotAfter != null) {

			// Option 3
			Statistics.logTiming("BeforeAndAfter syncReport", dbg);

			// Verify parameters
			if (!Verification.isNonBlank(snapshotBefore)) {
				// Options are tried in the order 3, 2, 1, 4. Any non-null snapshot name, even a
				// blank one, selects this option and then fails here rather than falling through
				// to the UUID options.
				throw new TeamRepositoryException(
						Common.COMMON_REQUIRED_SNAPSHOTBEFORE);
			}

			// Verify parameters
			if (!Verification.isNonBlank(snapshotAfter)) {
				throw new TeamRepositoryException(
						Common.COMMON_REQUIRED_SNAPSHOTAFTER);
			}

			// Verify parameters
			if (!Verification.isNonBlank(streamName)) {
				// The snapshots are searched only within this stream, so the stream name is
				// mandatory for option 3.
				throw new TeamRepositoryException(Common.COMMON_REQUIRED_STREAMNAME);
			}

			// ======================================
			// CODE PATH
			// ======================================

			// Create the search criterion and matcher for streams.
			IWorkspaceSearchCriteria criteria =
					IWorkspaceSearchCriteria.FACTORY.newInstance().setKind(IWorkspaceSearchCriteria.STREAMS);
			// Exact match, and all matches are requested, so that a duplicate stream name is
			// reported instead of silently picking one.
			criteria.setExactName(streamName);

			// Find all stream Workspaces matching the Search.
			List<IWorkspaceHandle> streamWorkspaceHandles =
					wsManager.findWorkspaces(criteria, Integer.MAX_VALUE, monitor);

			// Verify search results
			if (streamWorkspaceHandles.size() == 0) {
				throw new TeamRepositoryException(NLS.bind(
						Common.COMMON_NOTFOUND_STREAMNAME, streamName));
			}
			if (streamWorkspaceHandles.size() > 1) {
				throw new TeamRepositoryException(NLS.bind(
						Common.COMMON_NOTUNIQUE_STREAMNAME, streamName,
						streamWorkspaceHandles.size()));
			}

			// Take the only stream workspace in the list. This stream workspace
			// is represented by a IWorkspaceHandle, which is itself a
			// reference.
			IWorkspaceHandle streamWorkspaceHandle =
					streamWorkspaceHandles.get(0);

			// Find before snapshot.
			IBaselineSetSearchCriteria searchCriteriaBefore =
					IBaselineSetSearchCriteria.FACTORY.newInstance();
			// Restricting the owner keeps same-named snapshots of other streams from matching.
			searchCriteriaBefore.setOwnerWorkspaceOptional(streamWorkspaceHandle);
			searchCriteriaBefore.setExactName(snapshotBefore);
			List<IBaselineSetHandle> searchBeforeList =
					wsManager.findBaselineSets(
							searchCriteriaBefore,
							Integer.MAX_VALUE, monitor);

			// Verify search progress during find of before.
			if (searchBeforeList.size() == 0) {
				throw new TeamRepositoryException(NLS.bind(
						Common.COMMON_NOTFOUND_SNAPSHOT, snapshotBefore));
			}
			if (searchBeforeList.size() > 1) {
				throw new TeamRepositoryException(NLS.bind(
						Common.COMMON_NOTUNIQUE_SNAPSHOT, snapshotBefore,
						searchBeforeList.size()));
			}

			// Take the only snapshot in the list.
			IBaselineSetHandle beforeBaselineSetHandle =
					searchBeforeList.get(0);

			// Find after snapshot.
			IBaselineSetSearchCriteria searchCriteriaAfter =
					IBaselineSetSearchCriteria.FACTORY.newInstance();
			searchCriteriaAfter.setOwnerWorkspaceOptional(streamWorkspaceHandle);
			searchCriteriaAfter.setExactName(snapshotAfter);
			List<IBaselineSetHandle> searchAfterList =
					wsManager.findBaselineSets(searchCriteriaAfter,
							Integer.MAX_VALUE, monitor);

			// Verify search progress during find of after.
			if (searchAfterList.size() == 0) {
				throw new TeamRepositoryException(NLS.bind(
						Common.COMMON_NOTFOUND_SNAPSHOT, snapshotAfter));
			}
			if (searchAfterList.size() > 1) {
				throw new TeamRepositoryException(NLS.bind(
						Common.COMMON_NOTUNIQUE_SNAPSHOT, snapshotAfter,
						searchAfterList.size()));
			}

			// Take the only snapshot in the list. This snapshot is represented
			// by a IBaselineSetHandle, which is itself a reference.
			IBaselineSetHandle afterBaselineSetHandle = searchAfterList.get(0);

			// Compute the change deltas between the after and before
			// snapshots.
			syncReport =
					SCMPlatform
							.getWorkspaceManager(this.getTeamRepository())
							.compareBaselineSets(afterBaselineSetHandle,
									beforeBaselineSetHandle,
									Arrays.asList(new IComponentHandle[] {}),
									monitor);

			// Log the deltas
			log(NLS.bind(MSG_BASELINE, MSG_BSL_OUTGOING, MSG_SNP_B4ANDAFT, syncReport.outgoingBaselines().size()), Project.MSG_INFO);
			log(NLS.bind(MSG_BASELINE, MSG_BSL_INCOMING, MSG_SNP_B4ANDAFT, syncReport.incomingBaselines().size()), Project.MSG_INFO);
			log(NLS.bind(MSG_SNAPSHOT, MSG_SNP_OUTGOING, MSG_SNP_B4ANDAFT, syncReport.outgoingChangeSets().size()), Project.MSG_INFO);
			log(NLS.bind(MSG_SNAPSHOT, MSG_SNP_INCOMING, MSG_SNP_B4ANDAFT, syncReport.incomingChangeSets().size()), Project.MSG_INFO);
		}
		else if (snapshotUUIDBefore != null || snapshotUUIDAfter != null) {

			// Option 2
			Statistics.logTiming("BeforeAndAfter syncReport", dbg);

			// Verify parameters
			if (!Verification.isNonBlank(snapshotUUIDBefore)) {
				// Option 2 takes the snapshots by UUID, so streamName is not consulted here.
				throw new TeamRepositoryException(
						Common.COMMON_REQUIRED_SNAPSHOTBEFORE);
			}

			// Verify parameters
			if (!Verification.isNonBlank(snapshotUUIDAfter)) {
				throw new TeamRepositoryException(
						Common.COMMON_REQUIRED_SNAPSHOTAFTER);
			}

			// Construct the item handles directly from the supplied UUIDs.
			IBaselineSetHandle afterBaselineSetHandle =
					(IBaselineSetHandle) IBaselineSet.ITEM_TYPE.createItemHandle(
							UUID.valueOf(snapshotUUIDAfter), null);
			// There is no search in this option, so nothing here confirms the snapshots exist
			// before the comparison runs. After is passed first in every comparison, like the
			// build snapshot in option 1; swapping the pair would swap incoming and outgoing, and
			// only outgoing change sets are delivered.
			IBaselineSetHandle beforeBaselineSetHandle =
					(IBaselineSetHandle) IBaselineSet.ITEM_TYPE.createItemHandle(
							UUID.valueOf(snapshotUUIDBefore), null);

			// Compute the change deltas between the after and before
			// snapshots.
			syncReport =
					SCMPlatform
							.getWorkspaceManager(this.getTeamRepository())
							.compareBaselineSets(afterBaselineSetHandle,
									beforeBaselineSetHandle,
									Arrays.asList(new IComponentHandle[] {}),
									monitor);

			// Log the deltas
			log(NLS.bind(MSG_BASELINE, MSG_BSL_OUTGOING, MSG_SNP_B4ANDAFT, syncReport.outgoingBaselines().size()), Project.MSG_INFO);
			log(NLS.bind(MSG_BASELINE, MSG_BSL_INCOMING, MSG_SNP_B4ANDAFT, syncReport.incomingBaselines().size()), Project.MSG_INFO);
			log(NLS.bind(MSG_SNAPSHOT, MSG_SNP_OUTGOING, MSG_SNP_B4ANDAFT, syncReport.outgoingChangeSets().size()), Project.MSG_INFO);
			log(NLS.bind(MSG_SNAPSHOT, MSG_SNP_INCOMING, MSG_SNP_B4ANDAFT, syncReport.incomingChangeSets().size()), Project.MSG_INFO);
		}
		else if (!isPersonalBuild()) {

			// Option 1
			Statistics.logTiming("Snapshot syncReport", dbg);

			// Verify parameters
			if (!Verification.isNonBlank(buildResultUUID)) {
				// Reached only when no snapshot name or UUID pair is given and personalBuild is
				// false. A null personalBuild would throw NullPointerException on unboxing in the
				// condition above.
				throw new TeamRepositoryException(
						Common.COMMON_REQUIRED_BUILDRESULTUUID);
			}

			// Verify parameters
			if (!Verification.isNonBlank(snapshotUUID)) {
				throw new TeamRepositoryException(Common.COMMON_REQUIRED_SNAPSHOT);
			}

			// ======================================
			// CODE PATH
			// ======================================

			// For this current build, find (current) build result.
			IBuildResult buildResult =
					BuildResult.getCurrentBuildResult(
							repo,
							buildResultUUID,
							monitor,
							dbg);

			// The prior snapshot is the base of the comparison, so changes already in it are not
			// delivered again.
			IBaselineSetHandle priorSnapshotHandle =
					(IBaselineSetHandle) IBaselineSet.ITEM_TYPE.createItemHandle(
							UUID.valueOf(snapshotUUID), null);

			// Determine the build snapshot baseline.
			IBaselineSetHandle buildSnapshotHandle =
					BuildResult.getBuildResultSnapshotContribution(buildResult,
							getTeamBuildClient(), monitor, dbg);

			// Attempt to locate the buildSnapshotHandle and
			// priorSnapshotHandle.
			if (buildSnapshotHandle == null) {
				// The error names the build result, since it is the build that lacks a snapshot
				// contribution.
				throw new TeamRepositoryException(NLS.bind(
						Common.COMMON_NOTFOUND_SNAPSHOT, buildResultUUID));
			}
			if (priorSnapshotHandle == null) {
				throw new TeamRepositoryException(NLS.bind(
						Common.COMMON_NOTFOUND_SNAPSHOT, snapshotUUID));
			}

			// Compute the change deltas between the build result baseline and
			// its prior associated baseline
			syncReport =
					SCMPlatform
							.getWorkspaceManager(this.getTeamRepository())
							.compareBaselineSets(buildSnapshotHandle,
									priorSnapshotHandle,
									Arrays.asList(new IComponentHandle[] {}),
									monitor);

			// Log the deltas
			log(NLS.bind(MSG_BASELINE, MSG_BSL_OUTGOING, buildResult.getLabel(), syncReport.outgoingBaselines().size()), Project.MSG_INFO);
			log(NLS.bind(MSG_BASELINE, MSG_BSL_INCOMING, buildResult.getLabel(), syncReport.incomingBaselines().size()), Project.MSG_INFO);
			log(NLS.bind(MSG_SNAPSHOT, MSG_SNP_OUTGOING, buildResult.getLabel(), syncReport.outgoingChangeSets().size()), Project.MSG_INFO);
			log(NLS.bind(MSG_SNAPSHOT, MSG_SNP_INCOMING, buildResult.getLabel(), syncReport.incomingChangeSets().size()), Project.MSG_INFO);
		}
		else {

			// Option 4
			Statistics.logTiming("Workspace syncReport", dbg);

			// Verify parameters
			if (!Verification.isNonBlank(streamName)) {
				// Option 4 compares the build workspace given by workspaceUUID against the named
				// stream, instead of comparing two snapshots.
				throw new TeamRepositoryException(Common.COMMON_REQUIRED_STREAMNAME);
			}

			// ======================================
			// CODE PATH
			// ======================================

			// Create the search criterion and matcher for streams.
			IWorkspaceSearchCriteria criteria =
					IWorkspaceSearchCriteria.FACTORY.newInstance().setKind(IWorkspaceSearchCriteria.STREAMS);
			criteria.setExactName(streamName);

			// Find all stream Workspaces matching the Search.
			List<IWorkspaceHandle> streamWorkspaceHandles =
					wsManager.findWorkspaces(criteria, Integer.MAX_VALUE, monitor);

			// Verify search results
			if (streamWorkspaceHandles.size() == 0) {
				throw new TeamRepositoryException(NLS.bind(
						Common.COMMON_NOTFOUND_STREAMNAME, streamName));
			}
			if (streamWorkspaceHandles.size() > 1) {
				throw new TeamRepositoryException(NLS.bind(
						Common.COMMON_NOTUNIQUE_STREAMNAME, streamName,
						streamWorkspaceHandles.size()));
			}

			// Take the only stream workspace in the list. This stream workspace
			// is represented by a IWorkspaceHandle, which is itself a
			// reference.
			IWorkspaceHandle streamWorkspaceHandle =
					streamWorkspaceHandles.get(0);

			// Populate the complete IWorkspace from it's UUID.
			IWorkspace streamWorkspace =
					(IWorkspace) repo.itemManager().fetchCompleteItem(
							streamWorkspaceHandle, IItemManager.DEFAULT,
							monitor);

			// Get the stream workspace connection from the stream workspace.
			IWorkspaceConnection streamWorkspaceConnection =
					wsManager.getWorkspaceConnection(streamWorkspace, monitor);

			// Compute the change deltas
			syncReport =
					wsConnection.compareTo(
							streamWorkspaceConnection,
							0,
							Collections.emptyList(), monitor);

			// Log the deltas
			log(NLS.bind(MSG_BASELINE, MSG_BSL_OUTGOING, wsConnection.getName(), syncReport.outgoingBaselines().size()), Project.MSG_INFO);
			log(NLS.bind(MSG_BASELINE, MSG_BSL_INCOMING, wsConnection.getName(), syncReport.incomingBaselines().size()), Project.MSG_INFO);
			log(NLS.bind(MSG_SNAPSHOT, MSG_SNP_OUTGOING, wsConnection.getName(), syncReport.outgoingChangeSets().size()), Project.MSG_INFO);
			log(NLS.bind(MSG_SNAPSHOT, MSG_SNP_INCOMING, wsConnection.getName(), syncReport.incomingChangeSets().size()), Project.MSG_INFO);
		}

		// Check if any deltas
		if (syncReport.outgoingChangeSets().size() == 0) {
			// Nothing to deliver is treated as an error, and it is raised before the target is
			// searched, so no baselines are created on the target in that case.
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_CHANGESET);
		}

		// Traverse all the changesets and write information to InfoCenter
		for (Object changeSetHandle : syncReport.outgoingChangeSets()) {

			// Skip anything that is not a change set handle
			if (!(changeSetHandle instanceof IChangeSetHandle)) {
				// This skip only affects the log. Delivery below still passes the full outgoing
				// list.
				continue;
			}

			// Get the changeset
			IChangeSet changeSet =
					SCMChangeset.getSnapshotChangeset(repo,
							(IChangeSetHandle) changeSetHandle, dbg);

			// Get the changeset comment for information center.
			String changeSetComment;
			// An empty comment is logged with a placeholder message so the line is never blank.
			if (changeSet.getComment().equals("")) { //$NON-NLS-1$
				changeSetComment =
						Common.COMMON_STATUS_DELIVERING_CHANGESET_NOCOMMENT;
			}
			else {
				changeSetComment = changeSet.getComment();
			}
			log(NLS.bind(Common.COMMON_STATUS_DELIVERING_CHANGESET,
					changeSetComment), Project.MSG_INFO);

			// Get the associated workitems (if any)
			List<IWorkItem> workItemList =
					CCMChangeSetItems.getWorkItems(repo, wsManager,
							(IChangeSetHandle) changeSetHandle, monitor, dbg);

			// A null list is treated like an empty one: the change set is logged without work
			// items.
			if (workItemList != null) {
				for (IWorkItem workItem : workItemList) {
					// Formats as id, colon, plain-text summary, e.g. id 42 with summary "Update
					// parser" gives "42: Update parser".
					String workItemComment =
							new StringBuilder(Integer.toString(workItem.getId())).append(
									": ").append(
									workItem.getHTMLSummary().getPlainText()).toString();
					log(NLS.bind(
							Common.COMMON_STATUS_DELIVERING_WORKITEMS,
							workItemComment), Project.MSG_INFO);
				}
			}
		}

		// ======================================
		// PERFORM SYSTEM OPERATION
		// ======================================

		Statistics.logTiming("Search for target", dbg);

		// Find the target
		// Create the search criterion and matcher.
		IWorkspaceSearchCriteria criteria =
				IWorkspaceSearchCriteria.FACTORY.newInstance().setKind(3);
		// The target is matched by exact name. Zero or several matches stop the task before
		// anything is written to the target.
		criteria.setExactName(target);

		// Find all Workspaces matching the Search Criterion and Name.
		List<IWorkspaceHandle> targetWorkspaceHandles =
				wsManager.findWorkspaces(criteria, Integer.MAX_VALUE, monitor);

		// Verify search results
		if (targetWorkspaceHandles.size() == 0) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_NOTFOUND_TARGET, target));
		}
		if (targetWorkspaceHandles.size() > 1) {
			throw new TeamRepositoryException(NLS.bind(
					Common.COMMON_NOTUNIQUE_TARGET, target,
					targetWorkspaceHandles.size()));
		}

		// Connect to target workspace
		Statistics.logTiming("Connect to target", dbg);

		// Take the only Workspace in the list. This Workspace is represented by
		// a IWorkspaceHandle, which is itself a reference.
		IWorkspaceHandle targetWorkspaceHandle = targetWorkspaceHandles.get(0);

		// Populate the complete IWorkspace from its UUID.
		IWorkspace targetWorkspace =
				(IWorkspace) repo.itemManager().fetchCompleteItem(
						targetWorkspaceHandle, IItemManager.DEFAULT, monitor);

		// Get the workspace connection from the target workspace.
		IWorkspaceConnection targetWorkspaceConnection =
				wsManager.getWorkspaceConnection(targetWorkspace, monitor);

		// Initially create a baseline on target before delivery.
		targetWorkspaceConnection.createBaselineSet(null, baselineNameBefore,
				baselineCommentBefore,
				2, monitor);

		// Deliver changes to target
		Statistics.logTiming("Deliver to target", dbg);

		((ChangeHistorySyncReport) syncReport).setLocal(targetWorkspaceHandle);
		((ChangeHistorySyncReport) syncReport).setRemote(targetWorkspaceHandle);

		// The report has just been pointed at the target for both local and remote, and the same
		// connection is passed as source and destination. The before-baseline is created before
		// this call and the after-baseline only after it returns. If delivery throws, the target
		// keeps the before-baseline and gets no after-baseline.
		targetWorkspaceConnection.deliver(targetWorkspaceConnection,
				syncReport, Collections.emptyList(),
				syncReport.outgoingChangeSets(), monitor);

		// Create a baseline on target after delivery.
		targetWorkspaceConnection.createBaselineSet(null, baselineNameAfter,
				baselineCommentAfter,
				2, monitor);

		// Reached only when every step succeeded, since each failure above throws.
		Statistics.logTiming("Termination", dbg);
		Debug.leave(dbg, simpleName);
	}

	// ************************************************************************
	//
	// Helpers
	//
	// ************************************************************************

	protected final Boolean isPersonalBuild() {
		// Returns the boxed value, which is null until it is set from the attribute or from the
		// project property in doExecute.
		return personalBuild;
	}

	// ************************************************************************
	//
	// Other properties
	//
	// ************************************************************************

	@Override
	public final void setDebugOn(Boolean debugOn) {
		// dbg is created in init, so these debug setters depend on init having run first.
		dbg.debugOn = debugOn;
	}

	@Override
	public final void setTimerOn(Boolean timerOn) {
		dbg.timerOn = timerOn;
	}

	@Override
	public final void setDebug(Boolean debug) {
		dbg.debug = debug;
	}

	@Override
	public final void setItems(Boolean items) {
		dbg.items = items;
	}

	@Override
	public final void setTimer(Boolean timer) {
		dbg.timer = timer;
	}

	@Override
	public final void setTrace(Boolean trace) {
		dbg.trace = trace;
	}

	@Override
	public final Boolean isDebugOn() {
		return dbg.debugOn;
	}

	@Override
	public final Boolean isTimerOn() {
		return dbg.timerOn;
	}

	@Override
	public final Boolean isDebug() {
		return dbg.debug;
	}

	@Override
	public final Boolean isItems() {
		return dbg.items;
	}

	@Override
	public final Boolean isTimer() {
		return dbg.timer;
	}

	@Override
	public final Boolean isTrace() {
		return dbg.trace;
	}

	// ************************************************************************
	//
	// Core Properties
	//
	// ************************************************************************

	protected final String getBaselineCommentAfter() {
		return baselineCommentAfter;
	}

	/**
	 * Each attribute setter stores the value as given and traces it through dbg. Blank and null
	 * checks happen only in doExecute.
	 */
	public final void setBaselineCommentAfter(String baselineCommentAfter) {
		this.baselineCommentAfter = baselineCommentAfter;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.baselineCommentAfter);
	}

	protected final String getBaselineCommentBefore() {
		return baselineCommentBefore;
	}

	public final void setBaselineCommentBefore(String baselineCommentBefore) {
		this.baselineCommentBefore = baselineCommentBefore;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.baselineCommentBefore);
	}

	protected final String getBaselineNameAfter() {
		return baselineNameAfter;
	}

	public final void setBaselineNameAfter(String baselineNameAfter) {
		this.baselineNameAfter = baselineNameAfter;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.baselineNameAfter);
	}

	protected final String getBaselineNameBefore() {
		return baselineNameBefore;
	}

	public final void setBaselineNameBefore(String baselineNameBefore) {
		this.baselineNameBefore = baselineNameBefore;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.baselineNameBefore);
	}

	protected final String getBuildDefinitionId() {
		return buildDefinitionId;
	}

	public final void setBuildDefinitionId(String buildDefinitionId) {
		this.buildDefinitionId = buildDefinitionId;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.buildDefinitionId);
	}

	protected final String getBuildLabel() {
		return buildLabel;
	}

	public final void setBuildLabel(String buildLabel) {
		this.buildLabel = buildLabel;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.buildLabel);
	}

	protected final String getBuildResultUUID() {
		return buildResultUUID;
	}

	public final void setBuildResultUUID(String buildResultUUID) {
		this.buildResultUUID = buildResultUUID;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.buildResultUUID);
	}

	protected final Boolean getPersonalBuild() {
		return personalBuild;
	}

	/**
	 * The attribute arrives as a string and is stored as a Boolean, through the same conversion
	 * used for the project property.
	 */
	public final void setPersonalBuild(String personalBuild) {
		this.personalBuild = Verification.toBooleanTrueFalse(personalBuild);
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.personalBuild);
	}

	protected final String getSnapshotAfter() {
		return snapshotAfter;
	}

	public final void setSnapshotAfter(String snapshotAfter) {
		this.snapshotAfter = snapshotAfter;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.snapshotAfter);
	}

	protected final String getSnapshotBefore() {
		return snapshotBefore;
	}

	public final void setSnapshotBefore(String snapshotBefore) {
		this.snapshotBefore = snapshotBefore;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.snapshotBefore);
	}

	protected final String getSnapshotUUID() {
		return snapshotUUID;
	}

	public final void setSnapshotUUID(String snapshotUUID) {
		this.snapshotUUID = snapshotUUID;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.snapshotUUID);
	}

	protected final String getSnapshotUUIDAfter() {
		return snapshotUUIDAfter;
	}

	public final void setSnapshotUUIDAfter(String snapshotUUIDAfter) {
		this.snapshotUUIDAfter = snapshotUUIDAfter;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.snapshotUUIDAfter);
	}

	protected final String getSnapshotUUIDBefore() {
		return snapshotUUIDBefore;
	}

	public final void setSnapshotUUIDBefore(String snapshotUUIDBefore) {
		this.snapshotUUIDBefore = snapshotUUIDBefore;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.snapshotUUIDBefore);
	}

	protected final String getStreamName() {
		return streamName;
	}

	public final void setStreamName(String streamName) {
		this.streamName = streamName;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.streamName);
	}

	protected final String getTarget() {
		return target;
	}

	public final void setTarget(String target) {
		this.target = target;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.target);
	}

	protected final String getWorkspaceUUID() {
		return workspaceUUID;
	}

	public final void
			setWorkspaceUUID(String workspaceUUID) {
		this.workspaceUUID = workspaceUUID;
		Debug.inout(dbg, simpleName, new MethodName() {
		}.getName(), this.workspaceUUID);
	}

}
