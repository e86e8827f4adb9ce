package team.ant.task;

import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.common.model.IBuildEngineHandle;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

import org.apache.tools.ant.Project;

/**
 * This task is to delete a build engine
 */
public class DeleteBuildEngineTask extends AbstractBuildEngineTask implements IDebugAnt {
    
    /**
     * Ignore deleting a non-existent build engine definition.
     * 
     * <br>    
     * The deleteIgnore argument ignores a delete request when a build engine id is not found.    
     * <br>
     * Default:  True.
     * 
     */
    private Boolean deleteIgnore = true;
        
    /**
     * Constructor.
     * 
     * <pre><CODE>
     * </CODE></pre>
     * 
     */
    public DeleteBuildEngineTask() {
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
        
        // Only engineId is required; the superclass looks up the engine and calls doRequest with
        // it, or with null when none matches.
        if ( !Verification.isNonBlank(engineId)) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE,
                    Messages.CBE_REQUIRED_ATTRIBUTE_ENGINEID));
        }
        
        super.doExecute();
       
        Debug.leave(dbg, simpleName);
    }  // doExecute



    @Override
    protected void doRequest(IBuildEngine buildEngine)
            throws TeamRepositoryException {
        if (dbg.trace) Debug.enter(dbg, simpleName, new MethodName() {
        }.getName());
        
        Statistics.logTiming("Delete build engine", dbg);
        // Now perform the action
        if (buildEngine==null) {
            if (!deleteIgnore)
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE,engineId));
            this.log(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE, engineId),
                                        Project.MSG_INFO);
            }
            else {
                // The delete is issued through the engine's item handle.
                IBuildEngineHandle engineHandle = (IBuildEngineHandle)buildEngine.getItemHandle();
                buildClient.delete(engineHandle, monitor);
            }
        
        if (dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName() {
        }.getName());
    }  // doRequest


    /**
     * The delete ignore argument is optional.  
     * When the deleteIgnore argument is set to True, a message is logged if there is no 
     * build engine matching with the engineId argument. When the deleteIgnore argument is 
     * set to False, an exception is raised if there is no build engine matching with the 
     * engineId argument.  
     * <br> 
     * Default:  True. When deleting a non-existent build engine ignore error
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
     * build engine matching with the engineId argument. When the deleteIgnore argument is 
     * set to False, an exception is raised if there is no build engine matching with the 
     * engineId argument.  
     * <br> 
     * Default:  True. When deleting a non-existent build engine ignore error
     *  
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
    
}
