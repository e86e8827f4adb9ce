/*
 * Keeps one build definition task and a string-keyed HashMap of
 * CreateBuildDefinitionPropertySchdType values. The two getters of the collector interface return
 * both by reference.
 */
package team.ant.data;

import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;

import java.util.HashMap;
import java.util.Map;

import team.ant.type.CreateBuildDefinitionPropertySchdType;

/**
 * Data collector.
 */
public class CreateBuildDefinitionPropertySchdData implements IBuildDefinitionDataCollector<CreateBuildDefinitionPropertySchdType> {

    private final IBuildDefinitionTask task;
   	
    /**
     * A HashMap, so iteration order is not insertion order, and a repeated key keeps only the last
     * value put.
     */
    private final Map<String, CreateBuildDefinitionPropertySchdType> propertySpecified = new HashMap<String, CreateBuildDefinitionPropertySchdType>();

	/**
     * Class constructor
     * @param task IBuildDefinitionTask reference
     */
    public CreateBuildDefinitionPropertySchdData(IBuildDefinitionTask task) {
        this.task = task;
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector#getPropertySpecified()
	 */
	public final Map<String, CreateBuildDefinitionPropertySchdType> getPropertySpecified() {
		// No copy is made, so all callers share this map and may modify it.
		return this.propertySpecified;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector#getTask()
	 */
	public final IBuildDefinitionTask getTask() {
		return task;
	}
}
