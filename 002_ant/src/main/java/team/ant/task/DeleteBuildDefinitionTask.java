package team.ant.task;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildResult;
import com.ibm.team.build.extensions.client.BuildCacheFactory;
import com.ibm.team.build.extensions.client.IBuildCacheItem;
import com.ibm.team.build.extensions.client.util.BuildResult;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.repository.common.IFetchResult;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import java.util.List;

import org.apache.tools.ant.Project;

/**
 * This task is used to delete a build definition.
 */
public class DeleteBuildDefinitionTask extends AbstractBuildDefinitionTask implements IDebugAnt {
    
    /**
     * Delete all associated the build results first..
     * <br>    
     * The delete cleanup argument is optional.  
     * <br>     
     * Default:  True.
     */
    private Boolean deleteCleanup = true;
    
    /**
     * Ignore a delete request for a build definition that is not found.
     * <br>    
     * The deleteIgnore argument is optional.    
     * <br>     Default:  True.
     */
    private Boolean deleteIgnore = true;
    
    /**
     * Constructor.
     * 
     * <pre><CODE>
     * </CODE></pre>
     * 
     */
    public DeleteBuildDefinitionTask() {
        super();
    }
    
    /**
     * Perform the task after Verification.
     * 
     * @exception TeamRepositoryException
     */
    @Override
    public void doExecute() throws TeamRepositoryException {

        Debug.enter(dbg, simpleName);

        // Validating the buildId exists.
        if ( !Verification.isNonBlank(buildId)) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_REQUIRED_ATTRIBUTE,
                    Messages.CBD_REQUIRED_ATTRIBUTE_BUILDID));
        }
        
        
        super.doExecute();
       
        Debug.leave(dbg, simpleName);
    }  // doExecute

    /* (non-Javadoc)
     * @see team.ant.task.AbstractBuildDefinitionTask#doRequest(com.ibm.team.build.common.model.IBuildDefinition)
     */
    @Override
    protected void doRequest(IBuildDefinition buildDefinition)  throws TeamRepositoryException {
        if (dbg.trace) Debug.enter(dbg, simpleName, new MethodName() {
        }.getName());
        Statistics.logTiming("Delete a definition", dbg);
        // Do the work
        if (buildDefinition==null) {
            if (!deleteIgnore)
                throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_BUILDDEFINITION, buildId));
            this.log(NLS.bind(Messages.CBD_NOTFOUND_BUILDDEFINITION, buildId), Project.MSG_INFO);          
        }
        else {
            // The definition is reported before deletion, while it still exists.
            reportBuildDefinition(buildDefinition);
            deleteBuildDefinition(buildDefinition);
        }
        
        if (dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName() {
        }.getName());
        
    } // doRequest
  
    
    /**
     * Perform the work to delete a build definition.
     * 
     * <pre><CODE>
     * protected final
     * </CODE></pre>
     * @param buildDefinition IBuildDefinition
     * @throws TeamRepositoryException
     */
    protected final void deleteBuildDefinition(IBuildDefinition buildDefinition)
            throws TeamRepositoryException    {
        if (dbg.trace) Debug.enter(dbg, simpleName, new MethodName() {
        }.getName());
        
        Statistics.logTiming("Cleanup the results", dbg);
        
        // Remove the results first
        if (deleteCleanup) {
            IFetchResult fetchResult = BuildResult.getBuildResults(repo, buildDefinition, null, monitor, dbg);
            List<IBuildResult> buildResults = fetchResult.getRetrievedItems();
            for (IBuildResult buildResult : buildResults) {
                // If the deleteAllowed flag is false, have to first set it to true
                if ( !buildResult.isDeleteAllowed()) {
                    IBuildResult wc = (IBuildResult)buildResult.getWorkingCopy();
                    // Set to be deleted
                    wc.setDeleteAllowed(true);
                    buildResult = buildClient.save(wc, monitor);
                    }
                // Delete this result
                buildClient.delete(buildResult, monitor);
                }
            }
        
        // Now delete the build definition 
        Statistics.logTiming("Delete a definition", dbg);
        // The definition is deleted only after all of its results when deleteCleanup is true; with
        // deleteCleanup false, existing results are left in place.
        buildClient.delete(buildDefinition, monitor);
        
        // Flush the build engine cache
        IBuildCacheItem<IBuildEngine> bldEngineCache = BuildCacheFactory.getBuildEngine(repo);
        if (bldEngineCache!=null)
            bldEngineCache.clear();
        
        if (dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName() {
        }.getName());
        

    } // deleteBuildDefinition
    
    /**
     * Delete all associated the build results first..
     * 
     * <pre><CODE>
     * </CODE></pre>
     * 
     * @return Boolean
     */
    protected final Boolean getDeleteCleanup() {
        return deleteCleanup;
    }
    
   /**
     * Delete all associated the build results first..
     * <br>    
     * The delete cleanup argument is optional.  
     * <br> 
     * Default:  True.
     *  
     * <pre><CODE>
     *  </CODE></pre>
     * 
     * @param deleteCleanup
     *            Boolean
     */
    public final void setDeleteCleanup(Boolean deleteCleanup) {
        this.deleteCleanup = deleteCleanup;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {
        }.getName(), this.deleteCleanup);
    }
    
   /**
     * Ignore a delete request for a build definition that is not found.
     * 
     * <pre><CODE>
     * </CODE></pre>
     * 
     * @return Boolean
     */
    protected final Boolean getDeleteIgnore() {
        return deleteIgnore;
    }
    
  /**
     * The delete ignore argument is optional.  
     * When the deleteIgnore argument is set to True, a message is logged if there is no 
     * build definition matching with the buildId argument. When the deleteIgnore argument 
     * is set to False, an exception is raised if there is no build definition matching 
     * with the buildId argument.  
     * <br> 
     * Default:  True. 

     * <pre><CODE>
     *  </CODE></pre>
     * 
     * @param deleteIgnore
     *            Boolean
     */
    public final void setDeleteIgnore(Boolean deleteIgnore) {
        this.deleteIgnore = deleteIgnore;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {
        }.getName(), this.deleteIgnore);
    }
 
} // class DeleteBuildDefinitionTask
