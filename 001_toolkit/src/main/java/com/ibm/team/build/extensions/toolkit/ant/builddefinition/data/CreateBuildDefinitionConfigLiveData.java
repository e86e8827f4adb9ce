/*
 * Holds the CreateBuildDefinitionConfigLiveType elements and the property values supplied to one
 * build definition task. Element input goes through addDataTypeInstance, which narrows each
 * argument by a cast and appends it. getDataTypeInstances and getPropertySpecified expose the
 * stored collections directly, so reads and writes by callers share a single state.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import team.ant.type.CreateBuildDefinitionConfigLiveType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores Live build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigLiveData implements IBuildDefinitionDataCollector<CreateBuildDefinitionConfigLiveType>,
        IBuildConfigurationDataCollector<CreateBuildDefinitionConfigLiveType> {

    private final IBuildDefinitionTask task;
    /**
     * Order matches the order of the adds, and duplicates are kept.
     */
    private final List<CreateBuildDefinitionConfigLiveType> dataTypeInstances;
    /**
     * Entries arrive only through the reference returned by getPropertySpecified(); each key maps
     * to its latest value.
     */
    private final Map<String, CreateBuildDefinitionConfigLiveType> propertySpecified;

    public CreateBuildDefinitionConfigLiveData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<CreateBuildDefinitionConfigLiveType>();
        propertySpecified = new HashMap<String, CreateBuildDefinitionConfigLiveType>();
        this.task = task;
    }

    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        // A mismatched config type throws ClassCastException before the list changes; null is
        // accepted and stored.
        this.dataTypeInstances.add((CreateBuildDefinitionConfigLiveType) t);
    }

    public final List<CreateBuildDefinitionConfigLiveType> getDataTypeInstances() {
        return dataTypeInstances;
    }

    public final Map<String, CreateBuildDefinitionConfigLiveType> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }

}
