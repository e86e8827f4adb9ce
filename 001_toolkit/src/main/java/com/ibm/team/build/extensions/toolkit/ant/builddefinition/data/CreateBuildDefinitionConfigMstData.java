/*
 * Keeps the CreateBuildDefinitionConfigMstType elements and the property values entered for one
 * build definition task. Elements are cast and appended by addDataTypeInstance, and the map is
 * populated through the reference that getPropertySpecified() returns. Both getters expose the
 * live collections, so this object and its callers share one state.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import team.ant.type.CreateBuildDefinitionConfigMstType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores MST build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigMstData implements IBuildDefinitionDataCollector<CreateBuildDefinitionConfigMstType>,
        IBuildConfigurationDataCollector<CreateBuildDefinitionConfigMstType> {

    private final IBuildDefinitionTask task;
    /**
     * Holds elements in the order added, including duplicates and nulls.
     */
    private final List<CreateBuildDefinitionConfigMstType> dataTypeInstances;
    /**
     * One value per String key; a later put for the same key overwrites the earlier one.
     */
    private final Map<String, CreateBuildDefinitionConfigMstType> propertySpecified;

    public CreateBuildDefinitionConfigMstData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<CreateBuildDefinitionConfigMstType>();
        propertySpecified = new HashMap<String, CreateBuildDefinitionConfigMstType>();
        this.task = task;
    }

    /**
     * Casting first means a wrong config class throws ClassCastException with the list untouched.
     */
    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        this.dataTypeInstances.add((CreateBuildDefinitionConfigMstType) t);
    }

    public final List<CreateBuildDefinitionConfigMstType> getDataTypeInstances() {
        return dataTypeInstances;
    }

    public final Map<String, CreateBuildDefinitionConfigMstType> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }
}
