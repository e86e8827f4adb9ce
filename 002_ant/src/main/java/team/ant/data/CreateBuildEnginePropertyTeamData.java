/*
 * Keeps a build engine task beside a string-keyed map of CreateBuildEnginePropertyTeamType values.
 * Callers get both through the getters and do all filling and reading of the map themselves.
 */
package team.ant.data;

import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;

import java.util.HashMap;
import java.util.Map;

import team.ant.task.AbstractBuildEngineTask;
import team.ant.type.CreateBuildEnginePropertyTeamType;

/**
 * Data collector.
 */
public class CreateBuildEnginePropertyTeamData implements IBuildEngineDataCollector<CreateBuildEnginePropertyTeamType>  {

    private final AbstractBuildEngineTask task;
 
    /**
     * Each key maps to one value, so putting the same key again keeps only the newest value.
     */
    private final Map<String, CreateBuildEnginePropertyTeamType> propertySpecified = new HashMap<String, CreateBuildEnginePropertyTeamType>();

	/**
     * Class constructor
     * @param task AbstractBuildEngineTask reference
     */
    public CreateBuildEnginePropertyTeamData(AbstractBuildEngineTask task) {
        this.task = task;
    }

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildEngineDataCollector#getPropertySpecified()
	 */
	public final Map<String, CreateBuildEnginePropertyTeamType> getPropertySpecified() {
		return this.propertySpecified;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildEngineDataCollector#getTask()
	 */
	public final AbstractBuildEngineTask getTask() {
		// Returns the task as AbstractBuildEngineTask, the same type the constructor accepted.
		return task;
	}
}
