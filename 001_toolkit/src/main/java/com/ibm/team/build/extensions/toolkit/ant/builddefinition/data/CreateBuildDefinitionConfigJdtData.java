/*
 * Stores the CreateBuildDefinitionConfigJdtType elements and the property values entered for one
 * build definition task. addDataTypeInstance casts each element and appends it to an ordered list.
 * The getters return that list and the property map directly, so callers both read and fill the
 * collector through them.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;
import team.ant.type.CreateBuildDefinitionConfigJdtType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores JDT build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigJdtData implements IBuildDefinitionDataCollector<CreateBuildDefinitionConfigJdtType>,
        IBuildConfigurationDataCollector<CreateBuildDefinitionConfigJdtType> {

    private final IBuildDefinitionTask task;
    /**
     * An ArrayList, so iteration follows the order of the addDataTypeInstance calls.
     */
    private final List<CreateBuildDefinitionConfigJdtType> dataTypeInstances;
    /**
     * A HashMap: at most one value per key, one null key allowed, and no defined iteration order.
     */
    private final Map<String, CreateBuildDefinitionConfigJdtType> propertySpecified;

    public CreateBuildDefinitionConfigJdtData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<CreateBuildDefinitionConfigJdtType>();
        propertySpecified = new HashMap<String, CreateBuildDefinitionConfigJdtType>();
        this.task = task;
    }

    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        // Only CreateBuildDefinitionConfigJdtType instances or null get past the cast; any other
        // implementation throws ClassCastException.
        this.dataTypeInstances.add((CreateBuildDefinitionConfigJdtType) t);
    }

    public final List<CreateBuildDefinitionConfigJdtType> getDataTypeInstances() {
        return dataTypeInstances;
    }

    public final Map<String, CreateBuildDefinitionConfigJdtType> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }
}
