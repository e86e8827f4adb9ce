/*
 * Changes an existing build engine as an Ant task. doExecute requires a non-blank engineId, and
 * doRequest fails when the engine it receives is null, so this task never creates an engine. For
 * an existing engine it runs the inherited request setup, fetches the required data, applies
 * updateBuildEngine and reports the result.
 */
package team.ant.task;

import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.MethodName;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.build.extensions.common.util.Verification;
import com.ibm.team.build.extensions.toolkit.ant.IDebugAnt;
import com.ibm.team.build.extensions.toolkit.internal.buildengine.nls.Messages;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.util.NLS;

public class UpdateBuildEngineTask extends AbstractBuildBuildEngineTask implements IDebugAnt {

    @Override
    public void doExecute() throws TeamRepositoryException {
        Debug.enter(dbg, simpleName);

        if (!Verification.isNonBlank(engineId)) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE, Messages.CBE_REQUIRED_ATTRIBUTE_ENGINEID));
        }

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

        /*
         * Make sure the build engine exists
         */
        if (buildEngine == null) {
            // Thrown before super.doRequest, so no common setup or data fetch happens for a
            // missing engine.
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE, engineId));
        }

        /*
         * Set up common data - for process area, interfaces and tracing, etc.
         */
        super.doRequest(buildEngine);

        /*
         * Recover the full set of data needed to update the engine.
         */
        fetchRequiredData();

        /*
         * Adjust the build engine details with settings for this engine
         */
        Statistics.logTiming("Update build engine", dbg);
        // The engine returned by updateBuildEngine replaces the parameter, so the report that
        // follows shows the updated engine. templateId is passed as it is held, without the alias
        // lookup that CreateBuildEngineTask performs.
        buildEngine = updateBuildEngine(repo, processAreaHandle, templateId, engineId, buildEngine);
        reportBuildEngine(buildEngine);

        if (dbg.trace) {
            Debug.lvmth(dbg, simpleName, new MethodName() {
            }.getName());
        }
    }

}
