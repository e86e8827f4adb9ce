/*
 * Delivers the outgoing baselines of a repository workspace, identified by UUID, to a stream, and
 * logs what will move before it delivers. The target is the one stream whose name exactly matches
 * streamName or, when no name is given, the target of the workspace's default deliver flow.
 * doExecute resolves the workspace, then the target, and compares the two to get a sync report. It
 * logs baseline and change-set counts in each direction and the name of each outgoing baseline,
 * then delivers using that same report. init must run before any setter or getter, because they
 * all use the DebuggerAnt it creates.
 */
package com.ibm.team.build.extensions.toolkit.ant.scmutilities.task;

import com.ibm.team.build.ant.task.AbstractTeamBuildTask;
import com.ibm.team.build.extensions.client.util.SCMBaseline;
import com.ibm.team.build.extensions.client.util.SCMProperties;
import com.ibm.team.build.extensions.client.util.SCMWorkspace;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IBaseline;
import com.ibm.team.scm.common.IBaselineHandle;
import com.ibm.team.scm.common.IFlowEntry;
import com.ibm.team.scm.common.IFlowNodeHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.Collections;
import java.util.List;

import org.apache.tools.ant.Project;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * The Class DeliverWorkspaceSnapshotTask.
 */
public class DeliverWorkspaceSnapshotTask extends AbstractTeamBuildTask implements IDebugAnt {

	/** The baseline message. */
	private static final String MSG_BASELINE = Common.COMMON_STATUS_SNAPSHOT_BASELINES;

	/** The incoming baselines message. */
	private static final String MSG_BSL_INCOMING = Common.COMMON_STATUS_SNAPSHOT_BASELINES_INCOMING;

	/** The outgoing baselines message. */
	private static final String MSG_BSL_OUTGOING = Common.COMMON_STATUS_SNAPSHOT_BASELINES_OUTGOING;

	/** The snapshot message. */
	private static final String MSG_SNAPSHOT = Common.COMMON_STATUS_SNAPSHOT_CHANGESETS;

	/** The incoming change sets message. */
	private static final String MSG_SNP_INCOMING = Common.COMMON_STATUS_SNAPSHOT_CHANGESETS_INCOMING;

	/** The outgoing change sets message. */
	private static final String MSG_SNP_OUTGOING = Common.COMMON_STATUS_SNAPSHOT_CHANGESETS_OUTGOING;

	/** The sync report. */
	private IChangeHistorySyncReport syncReport;
	
	/** The repository. */
	private ITeamRepository repo;
	
	/** The workspace connection. */
	private IWorkspaceConnection wsConnection;
	
	/** The workspace manager. */
	private IWorkspaceManager wsManager;
	
	/** The monitor. */
	private NullProgressMonitor monitor;

	/** The debugger. */
	private DebuggerAnt dbg;
	
	/** The simple class name for logging. */
	private String simpleName;

	/** The _stream name. */
	private String streamName;

	/** The _workspace uuid. */
	private String workspaceUUID;

	/* (non-Javadoc)
	 * @see com.ibm.team.build.ant.task.AbstractTeamBuildTask#init()
	 */
	public void init() {
		super.init();
		// The debugger is built here, not at declaration, because it takes the task itself. Every
		// IDebugAnt setter and getter and both attribute setters dereference dbg, so calling one
		// before init throws NullPointerException.
		this.dbg = new DebuggerAnt(this);
		this.simpleName = this.getClass().getSimpleName();
	}

	/**
	 * Collect ant attributes.
	 * 
	 * @param attributes the attributes
	 */
	protected void collectAntAttributes(final List attributes) {
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.ant.task.AbstractTeamBuildTask#doExecute()
	 */
	protected void doExecute() throws TeamRepositoryException {
		Debug.enter(dbg, simpleName);
		
		// Only a null UUID falls back to the project property. An attribute given as an empty or
		// blank string is kept and then rejected by the next check. Example: with no workspaceUUID
		// attribute and the SCM workspace UUID property set in the project, that property value is
		// used.
		if (workspaceUUID == null)
			workspaceUUID = getProject().getProperty(SCMProperties.SCM_WORKSPACE_UUID);
		if (!Verification.isNonBlank(workspaceUUID))
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_WORKSPACEUUID);
		
		// The connection opened here is kept in wsConnection and is the source side of both the
		// comparison and the delivery below.
		repo = getTeamRepository();
		wsManager = SCMPlatform.getWorkspaceManager(repo);
		wsConnection = SCMWorkspace.getWorkspaceConnectionByUUID(repo, workspaceUUID, monitor, dbg);

		IWorkspaceConnection streamWorkspaceConnection = null;
		// A named stream takes priority over the flow table. The default deliver flow is used only
		// when streamName is null or blank.
		if (Verification.isNonBlank(streamName)) {
			// Search streams only
			IWorkspaceSearchCriteria criteria = IWorkspaceSearchCriteria.FACTORY.newInstance().setKind(IWorkspaceSearchCriteria.STREAMS);
			criteria.setExactName(streamName);
			// The search covers only streams with exactly this name and allows up to
			// Integer.MAX_VALUE results, so a duplicated name is counted rather than cut off at
			// the first hit.
			List<IWorkspaceHandle> streamWorkspaceHandles = wsManager.findWorkspaces(criteria, Integer.MAX_VALUE, monitor);
	
			if (streamWorkspaceHandles.size() == 0)
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_STREAMNAME, streamName));
	
			// Exactly one match is required. If two streams are both named Main, the task fails
			// with a not-unique message carrying the count 2 instead of picking one.
			if (streamWorkspaceHandles.size() > 1)
				throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTUNIQUE_STREAMNAME, streamName, streamWorkspaceHandles.size()));
			
			// getWorkspaceConnection is given the fetched workspace item here, so the handle from
			// the search is fetched first.
			IWorkspaceHandle streamWorkspaceHandle = streamWorkspaceHandles.get(0);
			IWorkspace streamWorkspace = SCMWorkspace.getWorkspace(repo, streamWorkspaceHandle, monitor, dbg);
			streamWorkspaceConnection = wsManager.getWorkspaceConnection(streamWorkspace, monitor);
		} else {			
			IFlowEntry defaultFlow = wsConnection.getFlowTable().getDefaultDeliverFlow();
			// A missing default flow and a flow node of any type other than a workspace handle
			// both end in the same required-default-flow error.
			IFlowNodeHandle flowNodeHandle = (defaultFlow == null) ? null : defaultFlow.getFlowNode();
			// Need a workspace to deliver
			if (flowNodeHandle == null ||
				!(flowNodeHandle instanceof IWorkspaceHandle))
				throw new TeamRepositoryException(Common.COMMON_REQUIRED_DEFAULTFLOW);
	
			IWorkspace streamWorkspace = SCMWorkspace.getWorkspace(repo, (IWorkspaceHandle)flowNodeHandle, monitor, dbg);
			streamWorkspaceConnection = wsManager.getWorkspaceConnection(streamWorkspace, monitor);
		}
		
		// The sync report shows the changes that will be delivered
		syncReport = wsConnection.compareTo(streamWorkspaceConnection, 1, Collections.EMPTY_LIST, monitor);

		// Counts are logged before delivery, so the build log records what was about to move even
		// if deliver then throws. Each message binds the direction text, the workspace name and
		// one list size from the report.
		log(NLS.bind(MSG_BASELINE, MSG_BSL_OUTGOING, wsConnection.getName(), syncReport.outgoingBaselines().size()), Project.MSG_INFO);
		log(NLS.bind(MSG_BASELINE, MSG_BSL_INCOMING, wsConnection.getName(), syncReport.incomingBaselines().size()), Project.MSG_INFO);

		log(NLS.bind(MSG_SNAPSHOT, MSG_SNP_OUTGOING, wsConnection.getName(), syncReport.outgoingChangeSets().size()), Project.MSG_INFO);
		log(NLS.bind(MSG_SNAPSHOT, MSG_SNP_INCOMING, wsConnection.getName(), syncReport.incomingChangeSets().size()), Project.MSG_INFO);

		// Only baselines are named in the log. Items in the outgoing list that are not baseline
		// handles are skipped here but are still in the list passed to deliver below.
		for (Object baselineHandle : syncReport.outgoingBaselines()) {
			if (!(baselineHandle instanceof IBaselineHandle))
				continue;
			// Each outgoing baseline costs one fetch, made only to read its display name for the
			// log.
			IBaseline baseline = SCMBaseline.getBaseline(repo, (IBaselineHandle)baselineHandle, dbg);
			log(NLS.bind(Common.COMMON_STATUS_DELIVERING_BASELINE, baseline.getName()), Project.MSG_INFO);
		}

		// The same report and its outgoing baseline list drive the delivery, so it uses the
		// comparison just logged. A server failure surfaces as TeamRepositoryException, and
		// Debug.leave is then not reached.
		wsConnection.deliver(streamWorkspaceConnection, syncReport, syncReport.outgoingBaselines(), Collections.EMPTY_LIST, monitor);

		Debug.leave(dbg, simpleName);
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#setDebugOn(java.lang.Boolean)
	 */
	public final void setDebugOn(Boolean debugOn) {
		// Each IDebugAnt setter and getter reads or writes one field of the DebuggerAnt. Nothing
		// is stored on the task itself.
		this.dbg.debugOn = debugOn;		
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#setTimerOn(java.lang.Boolean)
	 */
	public final void setTimerOn(Boolean timerOn) {
		this.dbg.timerOn = timerOn;
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#setDebug(java.lang.Boolean)
	 */
	public final void setDebug(Boolean debug) {
		this.dbg.debug = debug;
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#setItems(java.lang.Boolean)
	 */
	public final void setItems(Boolean items) {
		this.dbg.items = items;
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#setTimer(java.lang.Boolean)
	 */
	public final void setTimer(Boolean timer) {
		this.dbg.timer = timer;
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#setTrace(java.lang.Boolean)
	 */
	public final void setTrace(Boolean trace) {
		this.dbg.trace = trace;
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#isDebugOn()
	 */
	public final Boolean isDebugOn() {
		return this.dbg.debugOn;
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#isTimerOn()
	 */
	public final Boolean isTimerOn() {
		return this.dbg.timerOn;
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#isDebug()
	 */
	public final Boolean isDebug() {
		return this.dbg.debug;
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#isItems()
	 */
	public final Boolean isItems() {
		return this.dbg.items;
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#isTimer()
	 */
	public final Boolean isTimer() {
		return this.dbg.timer;
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#isTrace()
	 */
	public final Boolean isTrace() {
		return this.dbg.trace;
	}

	/**
	 * Gets the stream name.
	 * 
	 * @return the stream name
	 */
	protected final String getStreamName() {
		return streamName;
	}

	/**
	 * Sets the stream name.
	 * 
	 * @param streamName the new stream name
	 */
	public final void setStreamName(String streamName) {
		this.streamName = streamName;
		// This setter logs through dbg unconditionally, so it also depends on init having run
		// first.
		Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.streamName);
	}
	
	/**
	 * Gets the workspace uuid.
	 * 
	 * @return the workspace uuid
	 */
	protected final String getWorkspaceUUID() {
		return workspaceUUID;
	}

	/**
	 * Sets the workspace uuid.
	 * 
	 * @param workspaceUUID the new workspace uuid
	 */
	public final void setWorkspaceUUID(String workspaceUUID) {
		this.workspaceUUID = workspaceUUID;
		// A value set here, even a blank one, suppresses the project-property fallback in
		// doExecute, because that fallback checks only for null.
		Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.workspaceUUID);
	}

}
