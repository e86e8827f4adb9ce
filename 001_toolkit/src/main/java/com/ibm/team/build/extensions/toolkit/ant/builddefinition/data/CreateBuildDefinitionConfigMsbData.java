/*
 * Collects the CreateBuildDefinitionConfigMsbType elements and the property values for one build
 * definition task. addDataTypeInstance casts and appends to an ordered list, while the property
 * map is written by callers through getPropertySpecified(). Neither getter copies, so edits made
 * through the returned collections persist in this object.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import team.ant.type.CreateBuildDefinitionConfigMsbType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores MSB build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigMsbData implements IBuildDefinitionDataCollector<CreateBuildDefinitionConfigMsbType>,
        IBuildConfigurationDataCollector<CreateBuildDefinitionConfigMsbType> {

    private final IBuildDefinitionTask task;
    /**
     * Insertion order is kept; the same element added twice appears twice.
     */
    private final List<CreateBuildDefinitionConfigMsbType> dataTypeInstances;
    /**
     * Unordered map with String keys; putting a key that is already present replaces its value.
     */
    private final Map<String, CreateBuildDefinitionConfigMsbType> propertySpecified;

    public CreateBuildDefinitionConfigMsbData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<CreateBuildDefinitionConfigMsbType>();
        propertySpecified = new HashMap<String, CreateBuildDefinitionConfigMsbType>();
        this.task = task;
    }

    /**
     * Any IBuildDefinitionConfigType that is not a CreateBuildDefinitionConfigMsbType throws
     * ClassCastException here; null is appended.
     */
    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        this.dataTypeInstances.add((CreateBuildDefinitionConfigMsbType) t);
    }

    public final List<CreateBuildDefinitionConfigMsbType> getDataTypeInstances() {
        return dataTypeInstances;
    }

    public final Map<String, CreateBuildDefinitionConfigMsbType> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }
}
