package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import com.ibm.team.build.extensions.toolkit.ant.builddefinition.type.CreateBuildDefinitionConfigUcdpType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores UCDP build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigUcdpData implements IBuildDefinitionDataCollector<CreateBuildDefinitionConfigUcdpType>,
        IBuildConfigurationDataCollector<CreateBuildDefinitionConfigUcdpType> {

    private final IBuildDefinitionTask task;
    private final List<CreateBuildDefinitionConfigUcdpType> dataTypeInstances;
    private final Map<String, CreateBuildDefinitionConfigUcdpType> propertySpecified;

    public CreateBuildDefinitionConfigUcdpData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<CreateBuildDefinitionConfigUcdpType>();
        propertySpecified = new HashMap<String, CreateBuildDefinitionConfigUcdpType>();
        this.task = task;
    }

    /**
     * Any config type other than CreateBuildDefinitionConfigUcdpType throws ClassCastException; a
     * null passes the cast and is stored.
     */
    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        this.dataTypeInstances.add((CreateBuildDefinitionConfigUcdpType) t);
    }

    /**
     * Returns the backing list, in insertion order, so changes made by callers alter this
     * collector.
     */
    public final List<CreateBuildDefinitionConfigUcdpType> getDataTypeInstances() {
        return dataTypeInstances;
    }

    /**
     * Returns the backing map; reusing a key replaces the earlier entry, and iteration order is
     * unspecified.
     */
    public final Map<String, CreateBuildDefinitionConfigUcdpType> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }
}
