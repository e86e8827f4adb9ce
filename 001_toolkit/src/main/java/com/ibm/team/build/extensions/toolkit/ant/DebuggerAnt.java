package com.ibm.team.build.extensions.toolkit.ant;

import com.ibm.team.build.extensions.common.debug.IDebugger;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * The debugger of a task: the flags set by its debug attributes, and its log. debugOn turns on
 * debug, items and trace lines together; timerOn turns on the timings.
 * 
 */
public class DebuggerAnt implements IDebugger {

	/**
	 * The flags are unboxed in the checks below, so a null flag throws NullPointerException.
	 */
	public Boolean debugOn = Boolean.FALSE;
	public Boolean timerOn = Boolean.FALSE;
	public Boolean debug = Boolean.FALSE;
	public Boolean items = Boolean.FALSE;
	public Boolean timer = Boolean.FALSE;
	public Boolean trace = Boolean.FALSE;
	/**
	 * MSG_INFO shows at Ant's default log level, so debug lines need no -verbose.
	 */
	public final int debugLevel = Project.MSG_INFO;
	public final int itemsLevel = Project.MSG_INFO;

	private final Task task;

	public DebuggerAnt(final Task task) {
		this.task = task;
	}

	@Override
	public boolean isDebug() {
		// debugOn turns on debug, items and trace together. timerOn affects only the timings.
		return debug || debugOn;
	}

	@Override
	public boolean isTrace() {
		return trace || debugOn;
	}

	@Override
	public boolean isItems() {
		return items || debugOn;
	}

	@Override
	public boolean isTimer() {
		return timer || timerOn;
	}

	@Override
	public int getDebugLevel() {
		return debugLevel;
	}

	@Override
	public int getItemsLevel() {
		return itemsLevel;
	}

	@Override
	public void log(final String message, final int level) {
		// Through the task's log, so Ant's loggers and level filtering apply.
		task.log(message, level);
	}
}
