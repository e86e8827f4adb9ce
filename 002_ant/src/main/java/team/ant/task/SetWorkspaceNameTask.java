package team.ant.task;

import com.ibm.team.build.ant.task.AbstractTeamBuildTask;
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
import com.ibm.team.scm.client.IWorkspaceConnection;

import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * @ant.task name="setWorkspaceName" category="Extras"
 *
 */
public class SetWorkspaceNameTask extends AbstractTeamBuildTask implements IDebugAnt{
	private ITeamRepository repo;
	private IWorkspaceConnection wsConnection;
	private NullProgressMonitor monitor;
	private DebuggerAnt dbg;
	private String simpleName;
	
	/** 
	 * @ant.not-required The property name to use for the result of the method. 
	 */
	private String property;
	
	/**
	 * @ant.required The new workspace name
	 */
	private String name;

	/**
	 * @ant.required The workspace UUID to operate on. If not set then the workspace UUID property (scm.workspace.uuid) must be set
	 */
	private String workspaceUUID;
	
	/**
	 * Result of the rename, stored in the property when one is set
	 */
	private Boolean result = true;
	
	/**
	 * dbg must exist before Ant applies attributes, because every setter logs through it.
	 */
	public void init(){
		super.init();
		this.dbg = new DebuggerAnt(this);
		this.simpleName = this.getClass().getSimpleName();
	}

	protected void collectAntAttributes( List attributes ) {
	}

	
	@Override
	protected void doExecute() throws TeamRepositoryException {
		Debug.enter(this.dbg, this.simpleName);
		
		//
		// Get user properties from the project
		//
		
		// If the user has not set the workspace uuid try to get it from the property 
		if( this.workspaceUUID == null ){
			// The project property is used only when the attribute is null. A blank attribute
			// still fails verification.
			this.workspaceUUID = this.getProject().getProperty( SCMProperties.SCM_WORKSPACE_UUID ) ;
		}
		
		// Verify properties
		if (!Verification.isNonBlank(this.name)) {
			// The name is checked before the UUID, so that error wins when both are missing.
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_NAME);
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
		
		// Get the current workspace via it's UUID
		this.wsConnection = SCMWorkspace.getWorkspaceConnectionByUUID( this.repo , workspaceUUID, this.monitor, this.dbg ); 

		// Only a failure of the rename itself is caught. Errors while getting the repository or
		// the workspace connection still stop the build.
		try {
			// Set the workspace name
			this.wsConnection.setName(this.name, monitor) ;
			
		} catch( Exception e ){
			// Report the exception
			log( e.toString() );
			// The error is logged and the build continues. The outcome reaches callers only
			// through the property.
			this.result = false;
		}
		//
		// Remaining statements don't require the repo
		//
		
		// Save the result to the user specified property
		if( this.property!=null ){
			// Written as "true" or "false". setNewProperty leaves an already defined property as
			// it is.
			getProject().setNewProperty(property, this.result.toString());
		}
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


	protected final String getname() {
		return this.name;
	}
	/**
	 * @ant.required
	 * @param name
	 */
	public void setname(String name) {
		this.name = name;
		Debug.inout(this.dbg, this.simpleName, new MethodName( ) { }.getName(), this.name);
	}
	protected final String getProperty() {
		return this.property;
	}
	public void setProperty(String property) {
		this.property = property;
		Debug.inout(this.dbg, this.simpleName, new MethodName( ) { }.getName(), this.property);
	}

	protected final String getWorkspaceUUID() {
		return this.workspaceUUID;
	}
	/**
	 * @ant.required
	 * @param workspaceUUID
	 */
	public final void setWorkspaceUUID(String workspaceUUID) {
		this.workspaceUUID = workspaceUUID;
		Debug.inout(this.dbg, this.simpleName, new MethodName( ) { }.getName(), this.workspaceUUID);
	}

	
}
