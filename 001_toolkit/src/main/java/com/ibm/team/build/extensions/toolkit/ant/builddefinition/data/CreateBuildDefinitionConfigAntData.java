/*
 * Collects the CreateBuildDefinitionConfigAntType elements and the property values entered for one
 * build definition task. Callers add elements through addDataTypeInstance and reach both holders
 * through the getters. The getters return the stored collections themselves, so whatever a caller
 * changes through them shows up in every later read.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import team.ant.type.CreateBuildDefinitionConfigAntType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores ANT build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigAntData implements IBuildDefinitionDataCollector<CreateBuildDefinitionConfigAntType>, IBuildConfigurationDataCollector<CreateBuildDefinitionConfigAntType> {

    private final IBuildDefinitionTask task;
    /**
     * Elements stay in the order they were added, and duplicates are kept.
     */
    private final List<CreateBuildDefinitionConfigAntType> dataTypeInstances;
    /**
     * No method in this class adds entries, so the map is filled only through
     * getPropertySpecified(); putting a key that is already present replaces its earlier value.
     */
    private final Map<String, CreateBuildDefinitionConfigAntType> propertySpecified;

    public CreateBuildDefinitionConfigAntData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<CreateBuildDefinitionConfigAntType>();
        propertySpecified = new HashMap<String, CreateBuildDefinitionConfigAntType>();
        this.task = task;
    }

    /**
     * The cast runs before the add, so an argument of any other class throws ClassCastException
     * and leaves the list unchanged; a null passes the cast and is appended.
     */
    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        this.dataTypeInstances.add((CreateBuildDefinitionConfigAntType) t);
    }

    public final List<CreateBuildDefinitionConfigAntType> getDataTypeInstances() {
        // Returns the live list rather than a copy.
        return dataTypeInstances;
    }

    public final Map<String, CreateBuildDefinitionConfigAntType> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }
}
