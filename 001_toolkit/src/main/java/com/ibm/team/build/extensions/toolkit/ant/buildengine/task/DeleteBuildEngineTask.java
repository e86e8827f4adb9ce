/*
 * Deletes a build engine as an Ant task. doExecute requires a non-blank engineId before it passes
 * control to the inherited doExecute, and doRequest then deletes the engine it is given through
 * buildClient. When that engine is null, the deleteIgnore flag decides the outcome: the task
 * either logs the not-found message at info level or fails with a TeamRepositoryException that
 * carries the same message.
 */
package com.ibm.team.build.extensions.toolkit.ant.buildengine.task;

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

import team.ant.task.AbstractBuildEngineTask;

public class DeleteBuildEngineTask extends AbstractBuildEngineTask implements IDebugAnt {

    /**
     * Defaults to true, so a missing engine does not fail the build unless the Ant definition sets
     * this to false.
     */
    private Boolean deleteIgnore = true;

    /**
     * Constructor.
     */
    public DeleteBuildEngineTask() {
    }

    @Override
    public void doExecute() throws TeamRepositoryException {
        Debug.enter(dbg, simpleName);

        // Checked here, before any inherited work, so a blank or absent engineId fails at once
        // with the required-attribute message.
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
         * Remove the build engine
         */
        Statistics.logTiming("Delete build engine", dbg);
        // A null engine means there is nothing to delete, and the result then depends only on
        // deleteIgnore.
        if (buildEngine == null) {
            if (!deleteIgnore) {
                throw new TeamRepositoryException(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE, engineId));
            } else {
                log(NLS.bind(Messages.CBE_NOTFOUND_BUILDENGINE, engineId), Project.MSG_INFO);
            }
        } else {
            // The delete call takes an item handle, so the handle is taken from the fetched engine
            // instead of passing the engine itself.
            IBuildEngineHandle engineHandle = (IBuildEngineHandle) buildEngine.getItemHandle();
            buildClient.delete(engineHandle, monitor);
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
     * Whether a build engine that is not found is only logged instead of failing (default true).
     */
    protected final Boolean getDeleteIgnore() {
        return deleteIgnore;
    }

    public final void setDeleteIgnore(final Boolean deleteIgnore) {
        this.deleteIgnore = deleteIgnore;
        if (dbg.trace) {
            Debug.inout(dbg, simpleName, new MethodName() {
            }.getName(), this.deleteIgnore);
        }
    }

}
