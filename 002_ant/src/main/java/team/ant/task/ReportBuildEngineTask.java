/*
 * Reports the current state of an existing build engine as an Ant task. doExecute requires a
 * non-blank engineId and then defers to the inherited doExecute, and doRequest writes the report
 * for the engine it receives. Unlike the delete task, this task has no option to tolerate a
 * missing engine.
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

public class ReportBuildEngineTask extends AbstractBuildEngineTask implements IDebugAnt {

    @Override
    public void doExecute() throws TeamRepositoryException {
        Debug.enter(dbg, simpleName);

        // Only engineId is required here, and a blank value stops the task before the inherited
        // doExecute runs.
        if (!Verification.isNonBlank(engineId)) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_REQUIRED_ATTRIBUTE, Messages.CBE_REQUIRED_ATTRIBUTE_ENGINEID));
        }

        super.doExecute();

        Debug.leave(dbg, simpleName);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.team.build.extensions.toolkit.ant.buildengine.task.AbstractBuildEngineTask#doRequest()
     */
    @Override
    protected void doRequest(final IBuildEngine buildEngine) throws TeamRepositoryException {
        if (dbg.trace) {
            Debug.enter(dbg, simpleName, new MethodName() {
            }.getName());
        }

        /*
         * Provide a report on the existing state of a build engine
         */
        Statistics.logTiming("Generate the report", dbg);
        // A null engine always fails with the not-found message, so reportBuildEngine is only
        // reached with a real engine.
        if (buildEngine == null) {
            throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE, engineId));
        }

        reportBuildEngine(buildEngine);

        if (dbg.trace) {
            Debug.lvmth(dbg, simpleName, new MethodName() {
            }.getName());
        }
    }

}
