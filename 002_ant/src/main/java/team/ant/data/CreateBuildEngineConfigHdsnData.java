/*
 * Binds a build engine task to a string-keyed map of CreateBuildEngineConfigHdsnType values, both
 * exposed by the IBuildEngineDataCollector getters. The class itself never puts anything into the
 * map.
 */
package team.ant.data;

import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;

import java.util.HashMap;
import java.util.Map;

import team.ant.task.AbstractBuildEngineTask;
import team.ant.type.CreateBuildEngineConfigHdsnType;

/**
 * Data collector.
 */
public class CreateBuildEngineConfigHdsnData implements IBuildEngineDataCollector<CreateBuildEngineConfigHdsnType> {

    /**
     * Typed as AbstractBuildEngineTask, so getTask returns that class directly. It is stored
     * without a null check.
     */
    private final AbstractBuildEngineTask task;
   
    private final Map<String, CreateBuildEngineConfigHdsnType> propertySpecified = new HashMap<String, CreateBuildEngineConfigHdsnType>();

	/**
     * Class constructor
     * @param task AbstractBuildEngineTask reference
     */
    public CreateBuildEngineConfigHdsnData(AbstractBuildEngineTask task) {
        this.task = task;
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildEngineDataCollector#getPropertySpecified()
	 */
	public final Map<String, CreateBuildEngineConfigHdsnType> getPropertySpecified() {
		// Returns the same map every time, so changes made through it persist in this collector.
		return this.propertySpecified;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildEngineDataCollector#getTask()
	 */
	public final AbstractBuildEngineTask getTask() {
		return task;
	}
}
