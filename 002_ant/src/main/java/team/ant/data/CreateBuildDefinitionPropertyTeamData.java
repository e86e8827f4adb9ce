/*
 * Collects team-related build definition property values in a string-keyed map next to the owning
 * task, and carries seven boolean flags that callers set and later read back. Because the flags
 * and the map live in one object, one step of a run can mark a requirement with a setter and a
 * later step can test it with the matching is-method. The task is typed as
 * AbstractBuildDefinitionTask, so getTask gives callers that class directly, without a cast.
 */
package team.ant.data;

import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;

import java.util.HashMap;
import java.util.Map;

import team.ant.task.AbstractBuildDefinitionTask;
import team.ant.type.CreateBuildDefinitionPropertyTeamType;

/**
 * Data collector.
 */
public class CreateBuildDefinitionPropertyTeamData implements IBuildDefinitionDataCollector<CreateBuildDefinitionPropertyTeamType>  {

    private final AbstractBuildDefinitionTask task;
   
    /**
     * Starts empty and is filled only through the map that getPropertySpecified returns.
     */
    private final Map<String, CreateBuildDefinitionPropertyTeamType> propertySpecified = new HashMap<String, CreateBuildDefinitionPropertyTeamType>();

    /**
     * Like the six flags below it, this is a primitive boolean that is false until its setter is
     * called. Each flag has exactly one getter and one setter, and no method links one flag to
     * another.
     */
    private boolean requiredJazzScm;

	private boolean requiredJazzScmD;

	private boolean requiredJazzScmI;

	private boolean requiredJazzScmP;

	private boolean requiredJazzScmZ;

	private boolean requiredJobOutput;

	private boolean requiredPublishing;

	/**
     * Class constructor
     * @param task AbstractBuildDefinitionTask reference
     */
    public CreateBuildDefinitionPropertyTeamData(AbstractBuildDefinitionTask task) {
        // No null check is made, so a null task is stored and returned as is.
        this.task = task;
    }

	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector#getPropertySpecified()
	 */
	public final Map<String, CreateBuildDefinitionPropertyTeamType> getPropertySpecified() {
		return this.propertySpecified;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector#getTask()
	 */
	public final AbstractBuildDefinitionTask getTask() {
		return task;
	}

	/**
	 * @return value
	 */
	public final boolean isRequiredJazzScm() {
		return requiredJazzScm;
	}

	/**
	 * @param value
	 */
	public final void setRequiredJazzScm(boolean value) {
		// Overwrites any earlier value, so the last call made before the flag is read decides its
		// value.
		this.requiredJazzScm = value;
	}
		
	/**
	 * @return value
	 */
	public final boolean isRequiredJazzScmD() {
		return requiredJazzScmD;
	}

	/**
	 * @param value
	 */
	public final void setRequiredJazzScmD(boolean value) {
		this.requiredJazzScmD = value;
	}
		
	/**
	 * @return value
	 */
	public final boolean isRequiredJazzScmI() {
		return requiredJazzScmI;
	}

	/**
	 * @param value
	 */
	public final void setRequiredJazzScmI(boolean value) {
		this.requiredJazzScmI = value;
	}
		
	/**
	 * @return value
	 */
	public final boolean isRequiredJazzScmP() {
		return requiredJazzScmP;
	}

	/**
	 * @param value
	 */
	public final void setRequiredJazzScmP(boolean value) {
		this.requiredJazzScmP = value;
	}
		
	/**
	 * @return value
	 */
	public final boolean isRequiredJazzScmZ() {
		return requiredJazzScmZ;
	}

	/**
	 * @param value
	 */
	public final void setRequiredJazzScmZ(boolean value) {
		this.requiredJazzScmZ = value;
	}

	/**
	 * @return value
	 */
	public final boolean isRequiredJobOutput() {
		return requiredJobOutput;
	}

	/**
	 * @param value
	 */
	public final void setRequiredJobOutput(boolean value) {
		this.requiredJobOutput = value;
	}
		
	/**
	 * @return value
	 */
	public final boolean isRequiredPublishing() {
		return requiredPublishing;
	}

	/**
	 * @param value
	 */
	public final void setRequiredPublishing(boolean value) {
		this.requiredPublishing = value;
	}
}
