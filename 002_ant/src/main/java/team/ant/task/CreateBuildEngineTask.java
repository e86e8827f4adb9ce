package team.ant.task;

import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.extensions.common.BuildEngineDetails;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

/**
 * This task is used to create (or update) a build engine.
 */

public class CreateBuildEngineTask extends AbstractBuildBuildEngineTask implements IDebugAnt {
    
    /**
     * Report only attribute. <br>
     */
    protected Boolean reportOnly = false;
    
    /**
     * Constructor.
     * 
     * <pre><CODE>
     * </CODE></pre>
     * 
     */
    public CreateBuildEngineTask() {
        super();
    }
    
    /**
     * Perform the task after Verification.
     * 
     * @exception TeamRepositoryException
     */
    @Override
    public void doExecute() throws TeamRepositoryException {
        // Description and template are required only when an engine may be created; report-only
        // and update-only runs skip both checks.
        Debug.enter(dbg, simpleName);
        
        // Validating the engineDescription and templateId exist
        if (!Verification.isNonBlank(engineDescription) && !reportOnly && !updateOnly) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE,
                    Messages.CBE_REQUIRED_ATTRIBUTE_ENGDESC));
        }
        if (!Verification.isNonBlank(templateId) && !reportOnly && !updateOnly) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE,
                    Messages.CBE_REQUIRED_ATTRIBUTE_TEMPLATE));
        }
        
        // Convert the template alias to the correct id value
        if (Verification.isNonBlank(templateId) && !BuildEngineDetails.isTemplateValid(templateId) ) {
            if (  BuildEngineDetails.isTemplateAlias(templateId)) {
                templateId = BuildEngineDetails.getTemplateIdFromAlias(templateId);
                }
            }
        
        
        // The template id must be resolved before this call, because doRequest, reached through
        // the superclass, uses templateId.
        super.doExecute();
        
        Debug.leave(dbg, simpleName);
    }
    
    /* (non-Javadoc)
     * @see team.ant.task.AbstractBuildBuildEngineTask#doRequest(com.ibm.team.build.common.model.IBuildEngine)
     */
    @Override
    protected void doRequest(IBuildEngine buildEngine) throws TeamRepositoryException {
        if (dbg.trace) Debug.enter(dbg, simpleName, new MethodName() {
        }.getName());
        
        // Update-only never creates, so a missing engine is an error rather than a reason to
        // create one.
        if (buildEngine == null && updateOnly) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE, engineId));
        }
        
        // In report-only mode neither the superclass request nor fetchRequiredData runs, so
        // nothing is changed on the server.
        if (!reportOnly)
            super.doRequest(buildEngine);
        
        if (!reportOnly)
            fetchRequiredData();
        Statistics.logTiming("Create/Update engine", dbg);
        // In report-only mode a missing engine produces no output and no error.
        if (reportOnly) {
            if (buildEngine != null)
                reportBuildEngine(buildEngine);
        } else {
            // A null engine means none matched engineId, so one is created from the template;
            // otherwise the existing one is updated.
            if (buildEngine == null) {
                buildEngine = createBuildEngine(repo, processAreaHandle, templateId, engineId);
                reportBuildEngine(buildEngine);
            } else {
                buildEngine = updateBuildEngine(repo, processAreaHandle, templateId, engineId, buildEngine);
                reportBuildEngine(buildEngine);
            }
        }
        
        if (dbg.trace) Debug.lvmth(dbg, simpleName, new MethodName() {
        }.getName());
    }
    
    /**
     * Report only attribute
     * 
     * <pre><CODE>
     * protected
     * </CODE></pre>
     * 
     * @return Boolean
     */
    protected final Boolean getReportOnly() {
        return reportOnly;
    }
    
    /**
     * Report only attribute
     * 
     * <pre><CODE>
     * </CODE></pre>
     * 
     * @param reportOnly
     *            - The value to set.
     */
    public final void setReportOnly(Boolean reportOnly) {
        this.reportOnly = reportOnly;
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {
        }.getName(), this.reportOnly);
        
    }
    
    /**
     * A build engine template from which a build engine instance can be
     * created. <br>
     * 
     * @return String
     */
    protected final String getTemplateId() {
        return templateId;
    }
    
    /**
     * A build engine template from which a build engine instance can be
     * created. <br>
     * 
     * @param templateId
     *            - The value to set.
     */
    public final void setTemplateId(String templateId) {
        this.templateId = templateId;
        
        if (dbg.trace) Debug.inout(dbg, simpleName, new MethodName() {
        }.getName(), this.templateId);
        
    }
    
}
