package com.ibm.team.build.extensions.common.debug;

/**
 * What the debug and timing helpers need of a task: its flags and its log.
 * 
 */
public interface IDebugger {

	/**
	 * @return true when debug data is to be logged.
	 */
	public boolean isDebug();

	/**
	 * @return true when method entry and exit are to be logged.
	 */
	public boolean isTrace();

	/**
	 * @return true when item lists are to be logged.
	 */
	public boolean isItems();

	/**
	 * @return true when timings are to be logged.
	 */
	public boolean isTimer();

	/**
	 * @return the log level of debug and trace lines.
	 */
	public int getDebugLevel();

	/**
	 * @return the log level of item lines.
	 */
	public int getItemsLevel();

	/**
	 * Write a line to the task's log at the given level.
	 */
	public void log(String message, int level);
}
