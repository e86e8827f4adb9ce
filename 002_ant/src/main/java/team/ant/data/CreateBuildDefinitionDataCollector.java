/*
 * Holds a build definition task and a string-keyed map of IBuildDefinitionProperty values, and
 * exposes both through the collector interface. The class never adds to the map itself, so whoever
 * gets the map fills and reads it.
 */
package team.ant.data;

import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Data collector.
 */
public class CreateBuildDefinitionDataCollector implements IBuildDefinitionDataCollector<IBuildDefinitionProperty> {

    /**
     * Set once in the constructor and returned unchanged by getTask.
     */
    private final IBuildDefinitionTask task;
   
    /**
     * Keyed by string; a second put with the same key replaces the earlier value.
     */
    private final Map<String, IBuildDefinitionProperty> propertySpecified = new HashMap<String, IBuildDefinitionProperty>();

	/**
     * Class constructor
     * @param task IBuildDefinitionTask reference
     */
    public CreateBuildDefinitionDataCollector(IBuildDefinitionTask task) {
        this.task = task;
    }

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector#getPropertySpecified()
	 */
	public final Map<String, IBuildDefinitionProperty> getPropertySpecified() {
		return this.propertySpecified;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector#getTask()
	 */
	public final IBuildDefinitionTask getTask() {
		return task;
	}
}
