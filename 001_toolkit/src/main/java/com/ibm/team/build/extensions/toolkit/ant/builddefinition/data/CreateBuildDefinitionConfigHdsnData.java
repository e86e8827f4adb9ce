/*
 * Gathers the CreateBuildDefinitionConfigHdsnType elements and the property values of one build
 * definition task in two mutable holders. addDataTypeInstance appends elements in order, and the
 * map takes entries only through the map returned by getPropertySpecified(). The getters return
 * the holders themselves, not copies.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import team.ant.type.CreateBuildDefinitionConfigHdsnType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores Hdsn build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigHdsnData implements IBuildDefinitionDataCollector<CreateBuildDefinitionConfigHdsnType>,
        IBuildConfigurationDataCollector<CreateBuildDefinitionConfigHdsnType> {

    private final IBuildDefinitionTask task;
    private final List<CreateBuildDefinitionConfigHdsnType> dataTypeInstances;
    private final Map<String, CreateBuildDefinitionConfigHdsnType> propertySpecified;

    /**
     * The task is stored as given with no null check, and because the field is final it cannot be
     * replaced later.
     */
    public CreateBuildDefinitionConfigHdsnData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<CreateBuildDefinitionConfigHdsnType>();
        propertySpecified = new HashMap<String, CreateBuildDefinitionConfigHdsnType>();
        this.task = task;
    }

    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        // A config type of another class fails the cast with ClassCastException and is not added;
        // null is appended unchanged.
        this.dataTypeInstances.add((CreateBuildDefinitionConfigHdsnType) t);
    }

    public final List<CreateBuildDefinitionConfigHdsnType> getDataTypeInstances() {
        return dataTypeInstances;
    }

    public final Map<String, CreateBuildDefinitionConfigHdsnType> getPropertySpecified() {
        // Any change made through this map changes the collector's own state.
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }
}
