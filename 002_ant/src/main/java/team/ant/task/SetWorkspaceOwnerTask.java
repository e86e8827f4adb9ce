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
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.dto.IReadScope;

import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * @ant.task name="setWorkspaceOwner" category="Extras"
 */
public class SetWorkspaceOwnerTask extends AbstractTeamBuildTask implements IDebugAnt{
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
	 * @ant.required The new workspace owner
	 */
	private String owner;

	/**
	 * @ant.required The workspace UUID to operate on. If not set then the workspace UUID property (scm.workspace.uuid) must be set
	 */
	private String workspaceUUID;
	
	/**
	 * Result of the owner change, stored in the property when one is set
	 */
	private Boolean result = true;
	
	/**
	 * @ant.not-required Not set then leaves public property alone. If set to true/false then will set the public propety to specificed
	 */
	private Boolean _public;
	
	/**
	 * dbg is created here because Ant runs init before the attribute setters that use it.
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
			// The scm.workspace.uuid property is a fallback only for a null attribute. A blank one
			// is kept and rejected below.
			this.workspaceUUID = this.getProject().getProperty( SCMProperties.SCM_WORKSPACE_UUID ) ;
		}
		
		// Verify properties
		if (!Verification.isNonBlank(this.owner)) {
			// The owner is checked before the UUID, so that error is reported first when both are
			// missing.
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_OWNER);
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
		
		// Get the contributor handle
		IContributorHandle contributorHandle = (IContributorHandle) this.repo.contributorManager().fetchContributorByUserId(this.owner, this.monitor).getItemHandle();

		// The contributor lookup runs above and outside this try, so an unknown user id stops the
		// build instead of setting the result to false. Only failures of the owner and visibility
		// change are caught.
		try {

			// Set the workspace owner and scope
			if( this._public == null ){
				// Set the wskspace owner but don't set the scope
				this.wsConnection.setOwner( contributorHandle, this.monitor );
			} else {
				// Unboxing here is only reached when _public is non-null. Null means only the
				// owner changes and the visibility is left as it is.
				if( this._public ){
					this.wsConnection.setOwnerAndVisibility( contributorHandle, IReadScope.FACTORY.createPublicScope(), this.monitor);
				} else {
					this.wsConnection.setOwnerAndVisibility( contributorHandle, IReadScope.FACTORY.createPrivateScope(), this.monitor);
				}
			}
			
		} catch( Exception e ){
			// Report the exception
			log( e.toString() );
			// The failure is logged and the build goes on. Only the property shows it. result is
			// never reset, so it stays false on this instance.
			this.result = false;
		}
		//
		// Remaining statements don't require the repo
		//
		
		// Save the result to the user specified property
		if( this.property!=null ){
			// The value is "true" or "false". An existing property of the same name is not
			// overwritten.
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


	protected final String getOwner() {
		return this.owner;
	}
	/**
	 * @ant.required
	 * @param owner
	 */
	public void setOwner(String owner) {
		this.owner = owner;
		Debug.inout(this.dbg, this.simpleName, new MethodName( ) { }.getName(), this.owner);
	}
	protected final String getProperty() {
		return this.property;
	}
	public void setProperty(String property) {
		this.property = property;
		Debug.inout(this.dbg, this.simpleName, new MethodName( ) { }.getName(), this.property);
	}
	protected final Boolean getPublic() {
		return this._public;
	}
	/**
	 * @ant.not-required 
	 * @param _public
	 */
	public void setPublic(Boolean _public) {
		this._public = _public;
		Debug.inout(this.dbg, this.simpleName, new MethodName( ) { }.getName(), this._public);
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
