/*
 * Adds properties to one work item through a working copy, using a repository, work item, clients
 * and working copy that a caller supplies through the protected setters before doExecute runs.
 * doExecute resolves the project area from the work item, stores its handle, and fetches the
 * auditable client. It then hands off to doWorkItem, which calls addProperties with the working
 * copy and the work item. A timing message is logged before each phase.
 */
package team.ant.task;

import com.ibm.team.build.extensions.client.util.CCMProcessArea;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.toolkit.ant.DebuggerAnt;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.client.IAuditableClient;
import com.ibm.team.workitem.client.IWorkItemClient;
import com.ibm.team.workitem.client.IWorkItemWorkingCopyManager;
import com.ibm.team.workitem.client.WorkItemWorkingCopy;
import com.ibm.team.workitem.common.model.IWorkItem;

/**
 * Copies and updates (COPYUPDATEWORKITEM) an RTC Work Item.
 */
public class CopyUpdateWorkItemTask 
extends	AbstractWorkItemTask {

	private WorkItemWorkingCopy workItemWorkingCopy;
	
	private IWorkItem workItem;

    /**
     * Class constructor
     */
	public CopyUpdateWorkItemTask() {
		// Sets dbg and simpleName at construction, so doExecute and doWorkItem can log with them
		// without any other setup step.
		dbg  = new DebuggerAnt(this);
		simpleName  = getClass().getSimpleName();
	}

	/**
	 * @param repository - repository
	 */
	protected void setTeamRepository(final ITeamRepository repository) {
		// repo must be set before doExecute, which uses it for the project area lookup and to get
		// the auditable client.
		repo = repository;
	}

	/**
	 * @param item - work item
	 */
	protected void setWorkItem(final IWorkItem item) {
		// Must be set before doExecute, because the project area handle of this item drives the
		// project area lookup.
		workItem = item;
	}

	/**
	 * @param workItemClient - work item client
	 */
	protected void setWorkItemClient(final IWorkItemClient workItemClient) {
		this.workItemClient = workItemClient;
	}

	/**
	 * @param workItemCopyManager - work item copy manager
	 */
	protected void setWorkItemCopyManager(final IWorkItemWorkingCopyManager workItemCopyManager) {
		this.workItemCopyManager = workItemCopyManager;
	}

	/**
	 * @param workItemWorkingCopy - work item copy
	 */
	protected void setWorkItemWorkingCopy(final WorkItemWorkingCopy workItemWorkingCopy) {
		// doWorkItem passes this to addProperties unchanged; it is never created here.
		this.workItemWorkingCopy = workItemWorkingCopy;
	}

	/* (non-Javadoc)
	 * @see team.ant.task.AbstractWorkItemTask#doExecute()
	 */
	@Override
    protected void doExecute() 
    throws TeamRepositoryException {

		///////////////////////////////////////////////////////////
		// initialize
		///////////////////////////////////////////////////////////

		Debug.enter(dbg, simpleName);
		Statistics.logTiming("[Master] Initialization", dbg);

		// get project area
		projectArea = CCMProcessArea.getProjectArea(repo, workItem.getProjectArea(), monitor, dbg);

		// set project area handle
		projectAreaHandle = workItem.getProjectArea();

		// get auditable client
		auditableClient = (IAuditableClient)repo.getClientLibrary(IAuditableClient.class);

    	///////////////////////////////////////////////////////////
    	// update work item
    	///////////////////////////////////////////////////////////

		Statistics.logTiming("[Master] Update work item", dbg);

		// Runs only after the project area, its handle and the auditable client have been filled
		// in above.
		doWorkItem();

		Debug.leave(dbg, simpleName);
    }

    /* (non-Javadoc)
	 * @see team.ant.task.AbstractWorkItemTask#doWorkItem()
	 */
    @Override
    protected void doWorkItem()
    throws TeamRepositoryException {

		Debug.enter(dbg, simpleName);

    	Statistics.logTiming("[CpyUpd] Add WI properties", dbg);

    	// Both arguments come from the setters and are neither fetched nor checked here; this
    	// method makes no further call on the working copy after addProperties.
    	addProperties(workItemWorkingCopy, workItem);

		Debug.leave(dbg, simpleName);
    }
}
