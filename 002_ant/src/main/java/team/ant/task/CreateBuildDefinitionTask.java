package team.ant.task;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.extensions.common.BuildDefinitionDetails;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.build.extensions.toolkit.internal.builddefinition.nls.Messages;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

/**
 * This task is used to create (or update) a build definition.
 */

public class CreateBuildDefinitionTask extends AbstractBuildBuildDefinitionTask implements IDebugAnt {
    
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
    public CreateBuildDefinitionTask() {
        super();
    }
    
    /**
     * Perform the task after Verification.
     * 
     * @exception TeamRepositoryException
     */
    @Override
    public void doExecute() throws TeamRepositoryException {
        // Description and template are required only when a definition may be created; report-only
        // and update-only runs skip both checks, so a blank value is allowed there.
        Debug.enter(dbg, simpleName);
        
        // Validating the buildDescription and templateId exist
        if (!Verification.isNonBlank(buildDescription) && !reportOnly && !updateOnly) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_REQUIRED_ATTRIBUTE,
                    Messages.CBD_REQUIRED_ATTRIBUTE_BLDDESC));
        }
        if (!Verification.isNonBlank(templateId) && !reportOnly && !updateOnly) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_REQUIRED_ATTRIBUTE,
                    Messages.CBD_REQUIRED_ATTRIBUTE_TEMPLATE));
        }
        
        // Convert the template alias to the correct id value
        if (Verification.isNonBlank(templateId) && !BuildDefinitionDetails.isTemplateValid(templateId) ) {
            if (  BuildDefinitionDetails.isTemplateAlias(templateId)) {
                templateId = BuildDefinitionDetails.getTemplateIdFromAlias(templateId);
                }
            }
        
        
        // The template id must be resolved before this call, since the superclass locates the
        // definition and then calls doRequest, which uses templateId.
        super.doExecute();
        
        Debug.leave(dbg, simpleName);
    }
    
    /* (non-Javadoc)
     * @see team.ant.task.AbstractBuildBuildDefinitionTask#doRequest(com.ibm.team.build.common.model.IBuildDefinition)
     */
    @Override
    protected void doRequest(IBuildDefinition buildDefinition) throws TeamRepositoryException {
        if (dbg.trace) Debug.enter(dbg, simpleName, new MethodName() {
        }.getName());
        
        // Update-only never creates, so a missing definition is an error here rather than a reason
        // to create one.
        if (buildDefinition == null && updateOnly) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBD_NOTFOUND_BUILDDEFINITION, buildId));
        }
        
        // In report-only mode neither the superclass request nor fetchRequiredData runs, so
        // nothing is changed and only an existing definition is reported.
        if (!reportOnly)
            super.doRequest(buildDefinition);
        
        if (!reportOnly)
            fetchRequiredData();
        Statistics.logTiming("Create/Update build", dbg);
        // In report-only mode a missing definition produces no output and no error.
        if (reportOnly) {
            if (buildDefinition != null)
                reportBuildDefinition(buildDefinition);
        } else {
            // A null definition means none matched buildId, so one is created from the template;
            // otherwise the existing one is updated in place.
            if (buildDefinition == null) {
                buildDefinition = createBuildDefinition(repo, processAreaHandle, templateId, buildId);
                reportBuildDefinition(buildDefinition);
            } else {
                buildDefinition = updateBuildDefinition(repo, processAreaHandle, templateId, buildId, buildDefinition);
                reportBuildDefinition(buildDefinition);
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
     * A build definition template from which a build definition instance can be
     * created. <br>
     * 
     * @return String
     */
    protected final String getTemplateId() {
        return templateId;
    }
    
    /**
     * A build definition template from which a build definition instance can be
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
