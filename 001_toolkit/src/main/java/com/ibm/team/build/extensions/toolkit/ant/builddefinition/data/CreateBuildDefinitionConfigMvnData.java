/*
 * Gathers the CreateBuildDefinitionConfigMvnType elements and the property values of one build
 * definition task. addDataTypeInstance narrows each argument with a cast and appends it, and
 * callers fill the property map through getPropertySpecified(). The getters return the fields
 * themselves, so no snapshot is ever taken.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import team.ant.type.CreateBuildDefinitionConfigMvnType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores Maven build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigMvnData implements IBuildDefinitionDataCollector<CreateBuildDefinitionConfigMvnType>,
        IBuildConfigurationDataCollector<CreateBuildDefinitionConfigMvnType> {

    private final IBuildDefinitionTask task;
    /**
     * An ordered list that keeps duplicates, so its size equals the number of successful adds.
     */
    private final List<CreateBuildDefinitionConfigMvnType> dataTypeInstances;
    /**
     * No entries are added here; a key that is put again keeps only its latest value.
     */
    private final Map<String, CreateBuildDefinitionConfigMvnType> propertySpecified;

    public CreateBuildDefinitionConfigMvnData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<CreateBuildDefinitionConfigMvnType>();
        propertySpecified = new HashMap<String, CreateBuildDefinitionConfigMvnType>();
        this.task = task;
    }

    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        // A config type of any other class throws ClassCastException and is not stored; null is
        // stored.
        this.dataTypeInstances.add((CreateBuildDefinitionConfigMvnType) t);
    }

    public final List<CreateBuildDefinitionConfigMvnType> getDataTypeInstances() {
        return dataTypeInstances;
    }

    public final Map<String, CreateBuildDefinitionConfigMvnType> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }
}
