/*
 * Holds the CreateBuildDefinitionConfigNutType elements and the property values for one build
 * definition task. addDataTypeInstance casts each element and appends it to an ordered list. The
 * property map is filled through getPropertySpecified(), and both getters return the live
 * collections rather than copies.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import team.ant.type.CreateBuildDefinitionConfigNutType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores NUT build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigNutData implements IBuildDefinitionDataCollector<CreateBuildDefinitionConfigNutType>,
        IBuildConfigurationDataCollector<CreateBuildDefinitionConfigNutType> {

    private final IBuildDefinitionTask task;
    /**
     * Entries follow the order of the addDataTypeInstance calls, and duplicates are allowed.
     */
    private final List<CreateBuildDefinitionConfigNutType> dataTypeInstances;
    /**
     * Unordered, with one value per key; putting the same key twice keeps the second value.
     */
    private final Map<String, CreateBuildDefinitionConfigNutType> propertySpecified;

    public CreateBuildDefinitionConfigNutData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<CreateBuildDefinitionConfigNutType>();
        propertySpecified = new HashMap<String, CreateBuildDefinitionConfigNutType>();
        this.task = task;
    }

    /**
     * Only a CreateBuildDefinitionConfigNutType or null gets through the cast; anything else
     * throws ClassCastException.
     */
    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        this.dataTypeInstances.add((CreateBuildDefinitionConfigNutType) t);
    }

    public final List<CreateBuildDefinitionConfigNutType> getDataTypeInstances() {
        return dataTypeInstances;
    }

    public final Map<String, CreateBuildDefinitionConfigNutType> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }
}
