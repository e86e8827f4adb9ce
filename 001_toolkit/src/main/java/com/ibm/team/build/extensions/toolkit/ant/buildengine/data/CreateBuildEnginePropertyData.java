/*
 * Pairs the Ant build engine task it was built for with a map from String keys to
 * CreateBuildEnginePropertyType values. Both are handed out through the getters that the collector
 * interface requires.
 */
package com.ibm.team.build.extensions.toolkit.ant.buildengine.data;

import com.ibm.team.build.extensions.common.IBuildEngineDataCollector;

import java.util.HashMap;
import java.util.Map;

import team.ant.task.AbstractBuildEngineTask;
import team.ant.type.CreateBuildEnginePropertyType;

/**
 * Manages metadata to collect data from an Ant build engine task.
 */
public class CreateBuildEnginePropertyData implements IBuildEngineDataCollector<CreateBuildEnginePropertyType> {
    
    private final AbstractBuildEngineTask task;
    
    /**
     * The map is final and starts empty for each instance. The getter returns this same map, so
     * callers fill it in place and share one set of entries.
     */
    private final Map<String, CreateBuildEnginePropertyType> propertySpecified = new HashMap<String, CreateBuildEnginePropertyType>();

    public CreateBuildEnginePropertyData(AbstractBuildEngineTask task) {
        super();
        this.task = task;
    }

    @Override
    public final Map<String, CreateBuildEnginePropertyType> getPropertySpecified() {
        return propertySpecified;
    }

    @Override
    public final AbstractBuildEngineTask getTask() {
        return task;
    }

}
