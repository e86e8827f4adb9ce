package com.ibm.team.build.extensions.toolkit.ant.buildengine.task;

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

public class CreateBuildEngineTask extends AbstractBuildBuildEngineTask implements IDebugAnt {

    /**
     * Unboxed by the checks in doExecute and doRequest, so a null passed to setReportOnly ends in
     * a NullPointerException there.
     */
    protected Boolean reportOnly = false;

    @Override
    public void doExecute() throws TeamRepositoryException {
        Debug.enter(dbg, simpleName);

        // A description is only demanded when an engine may be created; reportOnly or updateOnly
        // runs never create one, so they may leave it blank.
        if (!Verification.isNonBlank(engineDescription) && !reportOnly && !updateOnly) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE, Messages.CBE_REQUIRED_ATTRIBUTE_ENGDESC));
        }

        // The template is required for the same reason as the description. Report and update-only
        // runs may leave it blank.
        if (!Verification.isNonBlank(templateId) && !reportOnly && !updateOnly) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE, Messages.CBE_REQUIRED_ATTRIBUTE_TEMPLATE));
        }

        // If the specified template could be an alias then find the id
        if (Verification.isNonBlank(templateId)) {
            // If it is not a valid id then see if it is an alias
            if (!BuildEngineDetails.isTemplateValid(templateId) && BuildEngineDetails.isTemplateAlias(templateId)) {
                // An alias is only looked up when the value is not already a valid template id, so
                // a value that is both stays as given. The field is overwritten, so getTemplateId
                // returns the resolved id afterwards.
                templateId = BuildEngineDetails.getTemplateIdFromAlias(templateId);
            }
        }

        // The alias is resolved before this call, so anything it runs sees the real template id.
        super.doExecute();

        Debug.leave(dbg, simpleName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.toolkit.ant.buildengine.task.AbstractBuildBuildEngineTask#doRequest()
     */
    @Override
    protected void doRequest(IBuildEngine buildEngine) throws TeamRepositoryException {
        if (dbg.trace) {
            Debug.enter(dbg, simpleName, new MethodName() {
            }.getName());
        }

        // If update only then make sure the engine exists
        if ((buildEngine == null) && updateOnly) {
            // In update-only mode a missing engine fails here, before any common setup or data
            // fetch is done.
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE, engineId));
        }

        /*
         * Don't validate the task details if we are only reporting on an existing build engine.
         */
        if (!reportOnly) {
            /*
             * Set up common data - for process area, interfaces and tracing
             */
            super.doRequest(buildEngine);
        }

        /*
         * Recover the full set of data needed to create the engine.
         */

        if (!reportOnly) {
            // This is skipped in report mode, together with super.doRequest. The report branch
            // below must not depend on data they prepare.
            fetchRequiredData();
        }

        /*
         * Adjust the build engine details with settings for this build engine
         */
        Statistics.logTiming("Create/Update engine", dbg);
        // A missing engine in report mode is not an error here and produces no report, unlike
        // ReportBuildEngineTask, which fails.
        if (reportOnly) {
            /*
             * Report on the existing engine if it exists - otherwise there is nothing to report
             */
            if (buildEngine != null) {
                reportBuildEngine(buildEngine);
            }
        } else {
            /*
             * Create a new engine, or update the existing one.
             */
            if (buildEngine == null) {
                // Create the new build engine
                buildEngine = createBuildEngine(repo, processAreaHandle, templateId, engineId);

                // The engine returned by create is reported, not the null that came in.
                reportBuildEngine(buildEngine);
            } else {
                // Update the existing build engine
                buildEngine = updateBuildEngine(repo, processAreaHandle, templateId, engineId, buildEngine);
                // The engine returned by the update is reported, so the report shows the new
                // state.
                reportBuildEngine(buildEngine);
            }
        }

        if (dbg.trace) {
            Debug.lvmth(dbg, simpleName, new MethodName() {
            }.getName());
        }
    }

    /*
     * The following methods are class properties accessor methods for use with Ant XML definitions
     */

    /**
     * Report on the existing state of a build engine (if present).
     */
    protected final Boolean getReportOnly() {
        return reportOnly;
    }

    public final void setReportOnly(final Boolean reportOnly) {
        this.reportOnly = reportOnly;
        if (dbg.trace) {
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), this.reportOnly);
        }
    }

    /**
     * The id (or alias) of the template on the server to use as a basis for creating this engine.
     */
    protected final String getTemplateId() {
        return templateId;
    }

    public final void setTemplateId(final String templateId) {
        this.templateId = templateId;
        if (dbg.trace) {
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), this.templateId);
        }
    }

}
