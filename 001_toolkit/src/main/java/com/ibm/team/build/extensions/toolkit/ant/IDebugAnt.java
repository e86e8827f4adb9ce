package com.ibm.team.build.extensions.toolkit.ant;

/**
 * The debug attributes that the tasks take from the build file.
 * 
 */
public interface IDebugAnt {

	/**
	 * Ant calls these setters for the attributes of the same name, such as debugOn="true".
	 */
	public void setDebugOn(Boolean debugOn);

	public void setTimerOn(Boolean timerOn);

	public void setDebug(Boolean debug);

	public void setItems(Boolean items);

	public void setTimer(Boolean timer);

	public void setTrace(Boolean trace);

	/**
	 * The getters return each flag as set, not as debugOn or timerOn combine it.
	 */
	public Boolean isDebugOn();

	public Boolean isTimerOn();

	public Boolean isDebug();

	public Boolean isItems();

	public Boolean isTimer();

	public Boolean isTrace();
}
