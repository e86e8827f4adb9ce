/*
 * Gives one build definition task a string-keyed map of CreateBuildDefinitionPropertyDlvrType
 * entries. Neither the task reference nor the map object changes after construction, though the
 * map's contents may.
 */
package team.ant.data;

import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;

import java.util.HashMap;
import java.util.Map;

import team.ant.type.CreateBuildDefinitionPropertyDlvrType;

/**
 * Data collector.
 */
public class CreateBuildDefinitionPropertyDlvrData implements IBuildDefinitionDataCollector<CreateBuildDefinitionPropertyDlvrType> {

    /**
     * Stored as given with no null check, so getTask returns null if null was passed in.
     */
    private final IBuildDefinitionTask task;
   	
    private final Map<String, CreateBuildDefinitionPropertyDlvrType> propertySpecified = new HashMap<String, CreateBuildDefinitionPropertyDlvrType>();

	/**
     * Class constructor
     * @param task IBuildDefinitionTask reference
     */
    public CreateBuildDefinitionPropertyDlvrData(IBuildDefinitionTask task) {
        this.task = task;
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector#getPropertySpecified()
	 */
	public final Map<String, CreateBuildDefinitionPropertyDlvrType> getPropertySpecified() {
		// Hands out the same HashMap instance every time, so puts and removes through it change
		// this collector's state.
		return this.propertySpecified;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector#getTask()
	 */
	public final IBuildDefinitionTask getTask() {
		return task;
	}
}
