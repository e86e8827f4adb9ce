package com.ibm.team.build.extensions.toolkit.ant.scmutilities.task;

import com.ibm.team.build.extensions.client.util.SCMWorkspace;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.LogString;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.AbstractExtensionsTeamTask;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributorHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IReadScope;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * The Class CreateWorkspaceTask.
 */
public class CreateWorkspaceTask extends AbstractExtensionsTeamTask {
	
	/** The description. */
	private String description;

	/** The duplicates. */
	private boolean duplicates = false;

	/** The name. */
	private String name;

	/** The owner. */
	private String owner;

	/** The _public. */
	private boolean _public = true;

	/** The property. */
	private String property;

	/* (non-Javadoc)
	 * @see com.ibm.team.build.ant.task.AbstractTeamBuildTask#init()
	 */
	public void init() {
		super.init();
		// Debug setup depends on the debug flag already being set on dbg, so it is done here
		// rather than in the constructor.
		if (dbg.isDebug())
			Debug.setup(dbg, simpleName);
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.toolkit.ant.AbstractExtensionsTeamTask#doProcess()
	 */
	protected void doProcess() throws TeamRepositoryException {
		Debug.enter(dbg, simpleName);

		// Name and description are both required; a blank value stops the task before the
		// repository is contacted.
		if (!Verification.isNonBlank(name))
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_NAME);
		if (!Verification.isNonBlank(description))
			throw new TeamRepositoryException(Common.COMMON_REQUIRED_DESCRIPTION);
		
		ITeamRepository repository = getTeamRepository();
		// A null monitor is passed to every call below, so no progress is reported.
		NullProgressMonitor monitor = null;

		IContributorHandle contributorHandle;
		// A blank owner falls back to the logged-in contributor. The new workspace is always given
		// an explicit owner.
		if (Verification.isNonBlank(owner))
			contributorHandle = (IContributorHandle) repository.contributorManager().fetchContributorByUserId(owner, monitor).getItemHandle();
		else
			contributorHandle = repository.loggedInContributor();
		
		// When the logged-in contributor is used, owner may be null, and the message is bound with
		// that null.
		if (contributorHandle == null)
			throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_CONTRIBUTOR, owner));
		
		// This lookup runs even when duplicates is true; in that case its result is only kept if
		// creation fails.
		IWorkspaceHandle wsHandle = SCMWorkspace.findWorkspaceHandleByName(repository, name, monitor, dbg);

		// Create the workspace connection if it does not exist or duplicates is true
		try {
			// An existing workspace with the same name is reused unless duplicates is true, which
			// creates another with the same name. Any exception from here on is logged and
			// rethrown, so the task fails.
			if (wsHandle == null || duplicates) {
				IWorkspaceConnection wsConnection = SCMWorkspace.createWorkspace(repository, name, description, monitor, dbg);

				// Visibility defaults to public because _public starts as true.
				if (_public)
					wsConnection.setOwnerAndVisibility(contributorHandle, IReadScope.FACTORY.createPublicScope(), monitor);
				else
					wsConnection.setOwnerAndVisibility(contributorHandle, IReadScope.FACTORY.createPrivateScope(), monitor);

				// The handle is replaced so that the property gets the UUID of the workspace just
				// created, not of an earlier one with the same name.
				wsHandle = wsConnection.getResolvedWorkspace();
			}
			
			// Set the workspace UUID in the property
			if (Verification.isNonBlank(property))
				getProject().setNewProperty(property, wsHandle.getItemId().getUuidValue());
		} catch (Exception e) {
			// log in ant
			log(e.toString());
			throw new TeamRepositoryException(e.toString(), e);
		}

		Debug.leave(dbg, simpleName);
	}

	/**
	 * Gets the description.
	 * 
	 * @return the description
	 */
	public final String getDescription() {
		return (this.description);
	}

	/**
	 * Sets the description.
	 * 
	 * @param description the new description
	 */
	public void setDescription(final String description) {
		this.description = description;
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), LogString.valueOf(this.description));
	}

	/**
	 * Gets the duplicates.
	 * 
	 * @return the duplicates
	 */
	public final boolean getDuplicates() {
		return duplicates;
	}

	/**
	 * Sets the duplicates.
	 * 
	 * @param duplicates the new duplicates
	 */
	public void setDuplicates(final boolean duplicates) {
		this.duplicates = duplicates;
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), LogString.valueOf(this.duplicates));
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public final String getName() {
		return (this.name);
	}

	/**
	 * Sets the name.
	 * 
	 * @param name the new name
	 */
	public void setName(final String name) {
		this.name = name;
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), LogString.valueOf(this.name));
	}

	/**
	 * Gets the owner.
	 * 
	 * @return the owner
	 */
	public final String getOwner() {
		return (this.owner);
	}

	/**
	 * Sets the owner.
	 * 
	 * @param owner the new owner
	 */
	public void setOwner(final String owner) {
		this.owner = owner;
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), LogString.valueOf(this.owner));
	}

	/**
	 * Gets the property.
	 * 
	 * @return the property
	 */
	public final String getProperty() {
		return (this.property);
	}

	/**
	 * Sets the property.
	 * 
	 * @param property the new property
	 */
	public void setProperty(final String property) {
		this.property = property;
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), LogString.valueOf(this.property));
	}

	/**
	 * Gets the public.
	 * 
	 * @return the public
	 */
	public final boolean getPublic() {
		return _public;
	}

	/**
	 * Sets the public.
	 * 
	 * @param _public the new public
	 */
	public void setPublic(final boolean _public) {
		this._public = _public;
		if (dbg.isTrace()) Debug.inout(dbg, simpleName, new MethodName() {}.getName(), LogString.valueOf(this._public));
	}

}
