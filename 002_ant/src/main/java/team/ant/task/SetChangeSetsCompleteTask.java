package team.ant.task;

import com.ibm.team.build.ant.task.AbstractTeamBuildTask;
import com.ibm.team.build.extensions.client.util.SCMChangeset;
import com.ibm.team.build.extensions.client.util.SCMProperties;
import com.ibm.team.build.extensions.client.util.SCMWorkspace;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.IWorkspaceManager;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IChangeSet;
import com.ibm.team.scm.common.IChangeSetHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IChangeHistorySyncReport;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * @ant.task name="setChangeSetsComplete" category="Extras"
 */
public class SetChangeSetsCompleteTask extends AbstractTeamBuildTask implements IDebugAnt{

	private IChangeHistorySyncReport syncReport;
	private ITeamRepository repo;
	private IWorkspaceConnection wsConnection;
	private IWorkspaceManager wsManager;
	private NullProgressMonitor monitor;
	private DebuggerAnt dbg;
	private String simpleName;
	
	/** 
	 * @ant.not-required The property name to use for the result of the method 
	 */
	private String property;
	
	/** 
	 * @ant.required The BuildStream workspace in which to search
	 */
	private String streamName;

	/**
	 * @ant.required The workspace UUID to operate on. If not set then the workspace UUID property (scm.workspace.uuid) must be set
	 */
	private String workspaceUUID;
	
	/**
	 * True unless an outgoing change set is still active
	 */
	private Boolean allComplete = true;

	/**
	 * Creates the debugger that every debug setter writes into. Ant calls init before applying
	 * attributes, so dbg exists by the time setDebugOn and the others run.
	 */
	public void init(){
		super.init();
		this.dbg = new DebuggerAnt(this);
		this.simpleName = this.getClass().getSimpleName();
	}

	protected void collectAntAttributes(List attributes) {}

	@Override
	protected void doExecute() throws TeamRepositoryException {
		Debug.enter(this.dbg, this.simpleName);

		// If the user has not set the workspace uuid try to get it from the
		// property
		if (this.workspaceUUID == null) {
			// Falls back to the scm.workspace.uuid project property only when the attribute was
			// never set. A blank attribute is kept and then fails the check below.
			this.workspaceUUID = this.getProject().getProperty(
					SCMProperties.SCM_WORKSPACE_UUID);
		}

		// Verify properties
		if (!Verification.isNonBlank(this.streamName)) {
			// The stream name is checked first, so when both values are missing only the stream
			// name error is reported.
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_STREAMNAME);
		}

		if (!Verification.isNonBlank(this.workspaceUUID)) {
			throw new TeamRepositoryException(
					Common.COMMON_REQUIRED_WORKSPACEUUID);
		}
		//
		// End of user properties
		//

		// Java API plumbing 
		this.repo = getTeamRepository();
		
		// Gets the manager object that is used to access the repo
		this.wsManager = SCMPlatform.getWorkspaceManager( this.repo );
		
		// Get the current workspace via it's UUID
		this.wsConnection = SCMWorkspace.getWorkspaceConnectionByUUID( this.repo , workspaceUUID, this.monitor, this.dbg);

		// Find the default buildstream to use as the workspace for sync'ing changes to
		IWorkspaceSearchCriteria myCriteria = IWorkspaceSearchCriteria.FACTORY.newInstance().setKind( IWorkspaceSearchCriteria.STREAMS );
        myCriteria.setExactName( this.getStreamName() );
        List<IWorkspaceHandle> streamWorkspaceHandles = wsManager.findWorkspaces( myCriteria , Integer.MAX_VALUE , this.monitor);
		// Exactly one stream must match the exact name. Both zero and several matches fail before
		// anything in the workspace is changed.
		if (streamWorkspaceHandles.size() == 0)
			throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_STREAMNAME , this.getStreamName()));
		if (streamWorkspaceHandles.size() > 1)
			throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTUNIQUE_STREAMNAME ,  this.getStreamName(), streamWorkspaceHandles.size()));

		// Get the stream handle
		IWorkspaceHandle streamWorkspaceHandle = streamWorkspaceHandles.get(0);

		// Use the handle to get the full stream workspace object
		IWorkspace streamWorkspace = (IWorkspace) this.repo.itemManager().fetchCompleteItem(streamWorkspaceHandle, IItemManager.DEFAULT, this.monitor);

		// Get the buildstream as a workspace connection
		IWorkspaceConnection streamWorkspaceConnection = this.wsManager.getWorkspaceConnection(streamWorkspace, this.monitor);

		// Get a comparison of the current workspace and the current build stream
		this.syncReport = this.wsConnection.compareTo( streamWorkspaceConnection,  0, Collections.EMPTY_LIST, this.monitor);

		// Ensure there is some outgoing stuff
		if (this.syncReport.outgoingChangeSets().size()>0){
			// Ensure all outgoing changesets are closed
			this.wsConnection.ensureClosed( this.syncReport.outgoingChangeSets(), this.monitor );
		}

		// Report on just the outgoing changesets
		{
			// The change sets are inspected after ensureClosed has run. Any that is still active
			// turns the result false. With no outgoing change sets the result stays true.
			Iterator iterator = this.syncReport.outgoingChangeSets().iterator();
			while( iterator.hasNext() ){
				Object object = iterator.next();
				// Elements that are not change set handles are skipped and do not affect the
				// result.
				if( object instanceof IChangeSetHandle ){
					// get the complete change set object
					IChangeSetHandle changeSetHandle = (IChangeSetHandle) object;
					IChangeSet changeset = SCMChangeset.getChangeset(this.repo, changeSetHandle, this.dbg);
					if( changeset.isActive() ){
						// allComplete is never reset, so once it is false it stays false for this
						// task instance.
						this.allComplete = false;
					}
				}
			}
		}
		
		// Save the result to the user specified property
		if( this.property!=null ){
			// setNewProperty does not overwrite a property that already exists. The value written
			// is "true" or "false".
			getProject().setNewProperty(property, this.allComplete.toString() );
		}
		// Reached only on success. Any exception thrown above skips the leave trace.
		Debug.leave(this.dbg, this.simpleName);
	}

	public final void setDebugOn(Boolean debugOn) {
		this.dbg.debugOn = debugOn;
	}
	public final void setTimerOn(Boolean timerOn) {
		this.dbg.timerOn = timerOn;
	}
	public final void setDebug(Boolean debug) {
		this.dbg.debug = debug;
	}
	public final void setItems(Boolean items) {
		this.dbg.items = items;
	}
	public final void setTimer(Boolean timer) {
		this.dbg.timer = timer;
	}
	public final void setTrace(Boolean trace) {
		this.dbg.trace = trace;
	}
	public final Boolean isDebugOn() {
		return this.dbg.debugOn;
	}
	public final Boolean isTimerOn() {
		return this.dbg.timerOn;
	}
	public final Boolean isDebug() {
		return this.dbg.debug;
	}
	public final Boolean isItems() {
		return this.dbg.items;
	}
	public final Boolean isTimer() {
		return this.dbg.timer;
	}
	public final Boolean isTrace() {
		return this.dbg.trace;
	}
	protected final String getProperty() {
		return this.property;
	}
	public void setProperty(String property) {
		this.property = property;
		Debug.inout(this.dbg, this.simpleName, new MethodName( ) { }.getName(), this.property);
	}
	protected final String getStreamName() {
		return this.streamName;
	}
	/**
	 * @ant.required
	 * @param streamName
	 */
	public final void setStreamName(String streamName) {
		this.streamName = streamName;
		Debug.inout(this.dbg, this.simpleName, new MethodName( ) { }.getName(), this.streamName);
	}
	protected final String getWorkspaceUUID() {
		return this.workspaceUUID;
	}
	public final void setWorkspaceUUID(String workspaceUUID) {
		this.workspaceUUID = workspaceUUID;
		Debug.inout(this.dbg, this.simpleName, new MethodName( ) { }.getName(), this.workspaceUUID);
	}

}
