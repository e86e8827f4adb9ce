/*
 * Couples a build engine task with a string-keyed map of CreateBuildEnginePropertyType values, and
 * offers both only through the getters of the collector interface.
 */
package team.ant.data;

import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;

import java.util.HashMap;
import java.util.Map;

import team.ant.task.AbstractBuildEngineTask;
import team.ant.type.CreateBuildEnginePropertyType;

/**
 * Data collector.
 */
public class CreateBuildEnginePropertyData implements IBuildEngineDataCollector<CreateBuildEnginePropertyType>  {

    private final AbstractBuildEngineTask task;
   
    /**
     * Empty at construction. This class has no adder, so entries arrive only through the map that
     * getPropertySpecified returns.
     */
    private final Map<String, CreateBuildEnginePropertyType> propertySpecified = new HashMap<String, CreateBuildEnginePropertyType>();

    /**
     * Class constructor
     * @param task AbstractBuildEngineTask reference
     */
    public CreateBuildEnginePropertyData(AbstractBuildEngineTask task) {
        this.task = task;
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildEngineDataCollector#getPropertySpecified()
	 */
	public final Map<String, CreateBuildEnginePropertyType> getPropertySpecified() {
		// Returns the live map, not a copy, so changes made by one caller are visible to every
		// other holder.
		return this.propertySpecified;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildEngineDataCollector#getTask()
	 */
	public final AbstractBuildEngineTask getTask() {
		return task;
	}
}
