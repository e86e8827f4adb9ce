/*
 * Gives the extension tasks a common base on AbstractTeamBuildTask. init() builds a DebuggerAnt
 * tied to this task, and Ant then passes the debug attributes through the final setters into that
 * debugger's flags. doExecute() wraps the subclass's doProcess() in enter and leave debug lines
 * and logs a timing.
 */
package com.ibm.team.build.extensions.toolkit.ant;

import com.ibm.team.build.ant.task.AbstractTeamBuildTask;
import com.ibm.team.build.extensions.common.debug.Debug;
import com.ibm.team.build.extensions.common.debug.Statistics;
import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Base of the extension tasks that work on a team server: the login of
 * {@link AbstractTeamBuildTask}, the debug attributes, and {@link #doProcess()} run once logged in.
 * 
 */
public abstract class AbstractExtensionsTeamTask extends AbstractTeamBuildTask implements IDebugAnt {

	/**
	 * Created in init(), and every setter and getter below dereferences it. Ant calls init()
	 * before it sets attributes, which keeps that order.
	 */
	protected DebuggerAnt dbg;

	protected String simpleName;

	/* (non-Javadoc)
	 * @see org.apache.tools.ant.Task#init()
	 */
	@Override
	public void init() {
		super.init();
		this.dbg = new DebuggerAnt(this);
		// getClass() gives the runtime subclass, so debug lines carry the concrete task's name.
		this.simpleName = this.getClass().getSimpleName();
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.build.ant.task.AbstractTeamBuildTask#doExecute()
	 */
	@Override
	protected void doExecute() throws TeamRepositoryException {
		// Taken before the enter line so the timing covers the whole run. If doProcess() throws,
		// neither the leave line nor the timing is logged.
		final long enterNanos = System.nanoTime();
		Debug.enter(dbg, simpleName, "doExecute");
		doProcess();
		Debug.lvmth(dbg, simpleName, "doExecute");
		Statistics.logTiming("Termination", enterNanos, System.nanoTime(), dbg);
	}

	/**
	 * The work of the task, run after the login.
	 */
	protected abstract void doProcess() throws TeamRepositoryException;

	@Override
	public final void setDebugOn(final Boolean debugOn) {
		this.dbg.debugOn = debugOn;
	}

	@Override
	public final void setTimerOn(final Boolean timerOn) {
		this.dbg.timerOn = timerOn;
	}

	@Override
	public final void setDebug(final Boolean debug) {
		this.dbg.debug = debug;
	}

	@Override
	public final void setItems(final Boolean items) {
		this.dbg.items = items;
	}

	@Override
	public final void setTimer(final Boolean timer) {
		this.dbg.timer = timer;
	}

	@Override
	public final void setTrace(final Boolean trace) {
		this.dbg.trace = trace;
	}

	/**
	 * These getters return the raw attribute flags. dbg.isDebug() and the other combined checks
	 * also count debugOn or timerOn.
	 */
	@Override
	public final Boolean isDebugOn() {
		return this.dbg.debugOn;
	}

	@Override
	public final Boolean isTimerOn() {
		return this.dbg.timerOn;
	}

	@Override
	public final Boolean isDebug() {
		return this.dbg.debug;
	}

	@Override
	public final Boolean isItems() {
		return this.dbg.items;
	}

	@Override
	public final Boolean isTimer() {
		return this.dbg.timer;
	}

	@Override
	public final Boolean isTrace() {
		return this.dbg.trace;
	}
}
