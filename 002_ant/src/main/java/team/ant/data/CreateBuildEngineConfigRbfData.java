/*
 * Stores a build engine task and a string-keyed map of CreateBuildEngineConfigRbfType entries.
 * Neither reference can be reassigned, but the map's contents change through the result of the
 * getter.
 */
package team.ant.data;

import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;

import java.util.HashMap;
import java.util.Map;

import team.ant.task.AbstractBuildEngineTask;
import team.ant.type.CreateBuildEngineConfigRbfType;

/**
 * Data collector.
 */
public class CreateBuildEngineConfigRbfData implements IBuildEngineDataCollector<CreateBuildEngineConfigRbfType> {

    private final AbstractBuildEngineTask task;
   
    /**
     * A HashMap accepts one null key and null values, and its iteration order is not fixed.
     */
    private final Map<String, CreateBuildEngineConfigRbfType> propertySpecified = new HashMap<String, CreateBuildEngineConfigRbfType>();

	/**
     * Class constructor
     * @param task AbstractBuildEngineTask reference
     */
    public CreateBuildEngineConfigRbfData(AbstractBuildEngineTask task) {
        // Keeps the given task even if it is null, since nothing here checks it.
        this.task = task;
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildEngineDataCollector#getPropertySpecified()
	 */
	public final Map<String, CreateBuildEngineConfigRbfType> getPropertySpecified() {
		return this.propertySpecified;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildEngineDataCollector#getTask()
	 */
	public final AbstractBuildEngineTask getTask() {
		return task;
	}
}
