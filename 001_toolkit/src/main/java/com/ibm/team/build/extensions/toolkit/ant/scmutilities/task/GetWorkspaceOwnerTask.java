/*
 * Looks up who owns a repository workspace and stores that owner's user ID in a new Ant property.
 * doExecute takes the workspace UUID from the attribute or, when that is null, from the project
 * property. It requires both the UUID and the target property name, opens a connection by UUID,
 * fetches the full contributor record for the owner handle and writes its user ID. init creates
 * the DebuggerAnt that every setter and getter uses, so it must run first.
 */
package com.ibm.team.build.extensions.toolkit.ant.scmutilities.task;

import com.ibm.team.build.ant.task.AbstractTeamBuildTask;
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
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.IWorkspaceConnection;

import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * The Class GetWorkspaceOwnerTask.
 */
public class GetWorkspaceOwnerTask extends AbstractTeamBuildTask implements IDebugAnt {

	/** The repository. */
	private ITeamRepository repo;
	
	/** The workspace connection. */
	private IWorkspaceConnection wsConnection;
	
	/** The monitor. */
	private NullProgressMonitor monitor;

	/** The _property. */
	private String property;

	/** The _workspace uuid. */
	private String workspaceUUID;

	/** The dbg. */
	private DebuggerAnt dbg;
	
	/** The simple name. */
	private String simpleName;

	/* (non-Javadoc)
	 * @see com.ibm.team.build.ant.task.AbstractTeamBuildTask#init()
	 */
	public void init() {
		super.init();
		// The debugger is created here because it needs the task instance. The IDebugAnt accessors
		// and both attribute setters dereference dbg, so using them before init throws
		// NullPointerException.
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
		
		// The fallback applies only when no UUID was set at all. A blank attribute value skips it
		// and is then rejected two checks below.
		if (workspaceUUID == null)
			workspaceUUID = getProject().getProperty(SCMProperties.SCM_WORKSPACE_UUID);
		// The property name is checked before the UUID, so when both are missing the reported
		// error is the missing property name.
		if (!Verification.isNonBlank(property))
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_PROPERTYNAME);
		if (!Verification.isNonBlank(workspaceUUID))
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_WORKSPACEUUID);
		
		repo = getTeamRepository();
		// repo and wsConnection are kept in fields, but only this method reads them, within a
		// single call.
		wsConnection = SCMWorkspace.getWorkspaceConnectionByUUID(repo, workspaceUUID, monitor, dbg);
		// The workspace owner must be a contributor for this cast to hold. An owner handle of any
		// other type makes the cast throw ClassCastException before anything is written.
		IContributorHandle contributorHandle = (IContributorHandle)wsConnection.getOwner();
		// A full item fetch is needed because the handle alone does not carry the user ID. This is
		// a repository round trip, and its failure surfaces as TeamRepositoryException.
		IContributor contributor = (IContributor) repo.itemManager().fetchCompleteItem(contributorHandle, IItemManager.DEFAULT, monitor);
		// setNewProperty leaves an already defined Ant property unchanged, so if the named
		// property exists the owner's user ID is not stored.
		getProject().setNewProperty(property, contributor.getUserId());

		Debug.leave(dbg, simpleName);
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.IDebugAnt#setDebugOn(java.lang.Boolean)
	 */
	public final void setDebugOn(Boolean debugOn) {
		// Like every IDebugAnt accessor here, this writes one field of the shared DebuggerAnt and
		// keeps no copy on the task.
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
	 * Gets the property.
	 * 
	 * @return the property
	 */
	protected final String getProperty() {
		return property;
	}

	/**
	 * Sets the property.
	 * 
	 * @param property the new property
	 */
	public void setProperty(String property) {
		this.property = property;
		// Logging goes through dbg on every call, so this setter, like setWorkspaceUUID below,
		// requires init to have run.
		Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.property);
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
		// Any value stored here, blank included, disables the project-property fallback in
		// doExecute, because that fallback tests only for null.
		Debug.inout(dbg, simpleName, new MethodName() {}.getName(), this.workspaceUUID);
	}

}
