/*
 * Accumulates the CreateBuildDefinitionConfigJntType elements and the property values of one build
 * definition task. Elements come in only through addDataTypeInstance, which casts and appends
 * them. The property map is filled through the live reference that getPropertySpecified() returns,
 * and getTask() gives back the task fixed at construction.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import team.ant.type.CreateBuildDefinitionConfigJntType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores Jnt build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigJntData implements IBuildDefinitionDataCollector<CreateBuildDefinitionConfigJntType>,
        IBuildConfigurationDataCollector<CreateBuildDefinitionConfigJntType> {

    private final IBuildDefinitionTask task;
    /**
     * Kept in call order; repeated or null elements are not filtered out.
     */
    private final List<CreateBuildDefinitionConfigJntType> dataTypeInstances;
    /**
     * Writing the same key again overwrites the earlier value instead of keeping both.
     */
    private final Map<String, CreateBuildDefinitionConfigJntType> propertySpecified;

    public CreateBuildDefinitionConfigJntData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<CreateBuildDefinitionConfigJntType>();
        propertySpecified = new HashMap<String, CreateBuildDefinitionConfigJntType>();
        this.task = task;
    }

    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        // Throws ClassCastException for a config type of any other class and adds nothing in that
        // case.
        this.dataTypeInstances.add((CreateBuildDefinitionConfigJntType) t);
    }

    public final List<CreateBuildDefinitionConfigJntType> getDataTypeInstances() {
        return dataTypeInstances;
    }

    public final Map<String, CreateBuildDefinitionConfigJntType> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }
}
