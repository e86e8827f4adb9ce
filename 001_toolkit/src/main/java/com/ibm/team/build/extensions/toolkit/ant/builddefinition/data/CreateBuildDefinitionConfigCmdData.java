/*
 * Holds the CreateBuildDefinitionConfigCmdType elements and the property values collected for one
 * build definition task. Elements come in through addDataTypeInstance, and the map is filled by
 * callers through getPropertySpecified(). Both getters hand back the fields themselves, so the
 * collector and its callers always see the same contents.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import team.ant.type.CreateBuildDefinitionConfigCmdType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores CMD build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigCmdData implements IBuildDefinitionDataCollector<CreateBuildDefinitionConfigCmdType>,
        IBuildConfigurationDataCollector<CreateBuildDefinitionConfigCmdType> {

    private final IBuildDefinitionTask task;
    /**
     * Keeps insertion order and allows duplicates, so adding the same element twice stores it
     * twice.
     */
    private final List<CreateBuildDefinitionConfigCmdType> dataTypeInstances;
    /**
     * Keys are Strings and are not kept in any order; putting an existing key replaces its earlier
     * value.
     */
    private final Map<String, CreateBuildDefinitionConfigCmdType> propertySpecified;

    public CreateBuildDefinitionConfigCmdData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<CreateBuildDefinitionConfigCmdType>();
        propertySpecified = new HashMap<String, CreateBuildDefinitionConfigCmdType>();
        this.task = task;
    }

    /**
     * An argument that is not a CreateBuildDefinitionConfigCmdType throws ClassCastException
     * before anything is stored; a null argument is stored as a null entry.
     */
    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        this.dataTypeInstances.add((CreateBuildDefinitionConfigCmdType) t);
    }

    public final List<CreateBuildDefinitionConfigCmdType> getDataTypeInstances() {
        return dataTypeInstances;
    }

    public final Map<String, CreateBuildDefinitionConfigCmdType> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }
}
