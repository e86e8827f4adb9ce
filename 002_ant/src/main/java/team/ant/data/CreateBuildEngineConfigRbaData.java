/*
 * Holds one AbstractBuildEngineTask and a string-keyed HashMap of CreateBuildEngineConfigRbaType
 * values. Both are handed out by reference, so callers fill and read the map themselves.
 */
package team.ant.data;

import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;

import java.util.HashMap;
import java.util.Map;

import team.ant.task.AbstractBuildEngineTask;
import team.ant.type.CreateBuildEngineConfigRbaType;

/**
 * Data collector.
 */
public class CreateBuildEngineConfigRbaData implements IBuildEngineDataCollector<CreateBuildEngineConfigRbaType> {

    private final AbstractBuildEngineTask task;
   
    /**
     * Created empty along with the object; a put under an existing key replaces the previous value
     * and returns it.
     */
    private final Map<String, CreateBuildEngineConfigRbaType> propertySpecified = new HashMap<String, CreateBuildEngineConfigRbaType>();

	/**
     * Class constructor
     * @param task AbstractBuildEngineTask reference
     */
    public CreateBuildEngineConfigRbaData(AbstractBuildEngineTask task) {
        this.task = task;
    }
    
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildEngineDataCollector#getPropertySpecified()
	 */
	public final Map<String, CreateBuildEngineConfigRbaType> getPropertySpecified() {
		return this.propertySpecified;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildEngineDataCollector#getTask()
	 */
	public final AbstractBuildEngineTask getTask() {
		// Returns exactly the reference that was passed to the constructor.
		return task;
	}
}
