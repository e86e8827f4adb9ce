/*
 * Collects the CreateBuildDefinitionConfigRbfType elements and the property values entered for one
 * build definition task. Unlike the type imports from team.ant.type, its element type is imported
 * from this toolkit's own builddefinition.type package. addDataTypeInstance casts and appends, and
 * getPropertySpecified() returns the live map that callers fill.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import com.ibm.team.build.extensions.toolkit.ant.builddefinition.type.CreateBuildDefinitionConfigRbfType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores RBF build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigRbfData implements IBuildDefinitionDataCollector<CreateBuildDefinitionConfigRbfType>,
        IBuildConfigurationDataCollector<CreateBuildDefinitionConfigRbfType> {

    private final IBuildDefinitionTask task;
    /**
     * Keeps add order; nothing removes duplicates or null entries.
     */
    private final List<CreateBuildDefinitionConfigRbfType> dataTypeInstances;
    /**
     * A repeated key replaces its earlier value, and iteration order is not defined.
     */
    private final Map<String, CreateBuildDefinitionConfigRbfType> propertySpecified;

    public CreateBuildDefinitionConfigRbfData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<CreateBuildDefinitionConfigRbfType>();
        propertySpecified = new HashMap<String, CreateBuildDefinitionConfigRbfType>();
        this.task = task;
    }

    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        // A config type of any other class throws ClassCastException before the add; null is
        // appended as an entry.
        this.dataTypeInstances.add((CreateBuildDefinitionConfigRbfType) t);
    }

    public final List<CreateBuildDefinitionConfigRbfType> getDataTypeInstances() {
        return dataTypeInstances;
    }

    public final Map<String, CreateBuildDefinitionConfigRbfType> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }
}
