package team.ant.task;

import com.ibm.team.build.extensions.client.util.CCMProcessArea;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.nls.Common;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.workitem.client.WorkItemOperation;
import com.ibm.team.workitem.client.WorkItemWorkingCopy;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.common.model.IWorkItemType;

import org.eclipse.core.runtime.IProgressMonitor;

import team.ant.type.StoreWorkItemType;

/**
 * Ant task to create a work item.
 * <br>
 * This ant task can be used to create work items.
 * Supported attributes are:
 * <ul>
 * <li><b>processAreaName</b> - Required. Name of the process area where the work item is created.</li>
 * <li><b>workItemType</b> - Required. Name or id of the work item type.</li> 
 * <li><b>typeId</b> - Optional. Set to true if workItemType holds the id of the work item type.</li>
 * </ul>
 * 
 * The id of the created work item is returned.
 */
public class CreateWorkItemTask extends AbstractWorkItemTask implements IDebugAnt {
    /**
     * The task passed to the work item operation.
     */
    private AbstractWorkItemTask abstractTask;
    /**
     * The process area where the work item will be created.
     */
    protected IProcessArea processArea;
    
    /**
     * The name of the process area where the work item will be created.
     * <br>
     * The name can't be null.
     */
    protected String processAreaName;
    
    /**
     * This attribute is used to set the type of work item type.
     * <br>
     * The property attribute must be set to true, if the ID of the work item type is used.
     */
    private Boolean typeId = false; 
    
    /**
     * The name or ID of the work item type that must be set.
     * <br>
     * The property attribute must be set to true, if the ID of the work item type is used.
     */
    private String workItemType;
    
    /**
     * Constructor.
     *  
     */
    public CreateWorkItemTask() {
        super();
    }

    
    /**
     * Do Work.
     * <br>
     * Create the work item.
     * 
     * @exception TeamRepositoryException
     */
    @Override
    protected void doWorkItem() throws TeamRepositoryException {
        // Both attributes are checked before any repository call, so a blank value fails fast
        // without contacting the server.
        Debug.enter(dbg, simpleName);
        if (!Verification.isNonBlank(processAreaName))
            throw new TeamRepositoryException(Common.COMMON_REQUIRED_PROCESSAREANAME);
        if (!Verification.isNonBlank(workItemType))
            throw new TeamRepositoryException(Common.COMMON_REQUIRED_WORKITEM_TYPE);
            
        Statistics.logTiming("[Create] Initialization", dbg);
    
        // The operation class is static, so it is given this task explicitly in order to call
        // addProperties on it.
        abstractTask = this;
        // Search the process area.

        processArea = CCMProcessArea.getProcessArea(repo, processAreaName, monitor, dbg);
        // The found area may be a project area or a team area; either way its project area is
        // fetched.
        if (processArea!=null) {
            projectAreaHandle = processArea.getProjectArea();
            projectArea = CCMProcessArea.getProjectArea(repo, projectAreaHandle, monitor, dbg);
        }
        else
            throw new TeamRepositoryException(NLS.bind(Common.COMMON_NOTFOUND_PROCESSAREA, processAreaName));
        
        Statistics.logTiming("[Create] Set new WI type", dbg);
        // The type name or id goes through a StoreWorkItemType so that getWorkItemType reads name,
        // value and the id flag the same way as other typed attributes.
        StoreWorkItemType storeWorkItemRule = new StoreWorkItemType(getProject());
        storeWorkItemRule.setDebugger(dbg);
        storeWorkItemRule.setName("type");
        storeWorkItemRule.setValue(workItemType);
        storeWorkItemRule.setId(typeId);
        // This local shadows the String field of the same name; from here on workItemType refers
        // to the resolved type.
        IWorkItemType workItemType = getWorkItemType(storeWorkItemRule);

        Statistics.logTiming("[Create] Create work item", dbg);
        // Create work item with the default parameters
        WorkItemInitialization operation = new WorkItemInitialization(abstractTask);
        
        // run creates the item and saves it after execute has copied the task's properties onto
        // the working copy.
        IWorkItemHandle workItemhandle = operation.run(workItemType, monitor);
        
        Statistics.logTiming("[Create] Fetch work item", dbg);
        // The handle returned holds no id, so the full item is fetched to read its numeric id.
        IWorkItem workItem = (IWorkItem)auditableClient.resolveAuditable(workItemhandle, IWorkItem.FULL_PROFILE, monitor);
        // The id is stored as a String in returnWorkItemId, for example 42 becomes "42".
        returnWorkItemId = Integer.toString(workItem.getId());
        Debug.leave(dbg, simpleName);
    }   // doWorkItem
   
    /**
     * Initialize the work item.
     * <br>
     * Adds the task's properties to the new work item.
     */
    private static class WorkItemInitialization extends WorkItemOperation {
        /**
         * AbstractWorkItemTask.
         */
        private final AbstractWorkItemTask abstractTask;
        
        /**
         * WorkItemInitialization.
         * 
         * @param task
         */
        public WorkItemInitialization(AbstractWorkItemTask task) {
            super("Initializing Work Item");
            abstractTask = task;
        } // WorkItemInitialization()
  
        @Override
        protected void execute(WorkItemWorkingCopy workItemWorkingCopy, IProgressMonitor monitor) throws TeamRepositoryException  {
            IWorkItem workItem = workItemWorkingCopy.getWorkItem();
            abstractTask.addProperties(workItemWorkingCopy,workItem);
        } // execute()
    }  // class WorkItemInitialization
    
    
    /**
     * Process area name.
     * <pre><CODE>
     * protected
     * </CODE></pre>
     *
     * @return String
     */
    protected final String getProcessAreaName() {
        return processAreaName;
    }

    /**
     * The process area name. 
     * This argument is required. 
     * <pre><CODE>
     *  </CODE></pre>
     * 
     * @param processAreaName String
     */
    public final void setProcessAreaName(String processAreaName) {
        this.processAreaName = processAreaName;
        Debug.inout(dbg, simpleName, new MethodName() {
        }.getName(), this.processAreaName);
    }
    /**
     * This attribute is used to set the type of work item type.
     * <br>
     * The property attribute must be set to true, if the ID of the work item type is used.
     *
     * @return the typeId
     */
    protected final Boolean getTypeId() {
        return typeId;
    }

    /**
     * @param typeId the typeId to set
     */
    public final void setTypeId(Boolean typeId) {
        this.typeId = typeId;
        Debug.inout(dbg, simpleName, new MethodName() {
        }.getName(), this.typeId);
    }
    /**
     * <pre><CODE>
     * protected
     * </CODE></pre>
     * workItemType.
     * @return workItemType String 
     */
    protected final String getWorkItemType() {
        return workItemType;
    }
    
    
    /**
     * The name or ID of the work item type that must be set.
     * If the ID is used, set the property typeId to true.
     * <pre><CODE>
     *  </CODE></pre>
     * 
     * @param workItemType String
     */
    public final void setWorkItemType(String workItemType) {
        this.workItemType = workItemType;
        Debug.inout(dbg, simpleName, new MethodName() {
        }.getName(), this.workItemType);
    }
    
    
}   // class CreateWorkItemTask
