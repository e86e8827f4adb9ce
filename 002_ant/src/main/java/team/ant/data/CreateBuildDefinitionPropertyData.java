/*
 * Pairs a build definition task with a string-keyed map of CreateBuildDefinitionPropertyType
 * values. Both are fixed at construction and reachable only through the two getters.
 */
package team.ant.data;

import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;

import java.util.HashMap;
import java.util.Map;

import team.ant.type.CreateBuildDefinitionPropertyType;

/**
 * Data collector.
 */
public class CreateBuildDefinitionPropertyData implements IBuildDefinitionDataCollector<CreateBuildDefinitionPropertyType>  {

    private final IBuildDefinitionTask task;
   
    /**
     * Starts empty, and no method of this class adds entries to it.
     */
    private final Map<String, CreateBuildDefinitionPropertyType> propertySpecified = new HashMap<String, CreateBuildDefinitionPropertyType>();

	/**
     * Class constructor
     * @param task IBuildDefinitionTask reference
     */
    public CreateBuildDefinitionPropertyData(IBuildDefinitionTask task) {
        this.task = task;
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector#getPropertySpecified()
	 */
	public final Map<String, CreateBuildDefinitionPropertyType> getPropertySpecified() {
		// Returns the live map rather than a copy, so entries a caller puts here are seen by every
		// later caller of this getter.
		return this.propertySpecified;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector#getTask()
	 */
	public final IBuildDefinitionTask getTask() {
		return task;
	}
}
