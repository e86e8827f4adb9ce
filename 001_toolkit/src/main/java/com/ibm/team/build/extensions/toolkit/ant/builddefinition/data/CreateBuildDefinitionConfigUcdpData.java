/*
 * Stores the configuration elements and property values collected for one build definition task.
 * The element type is the abstract base AbstractBuildDefinitionConfigType, so one list can hold
 * instances of any of its subclasses together. Elements are cast and appended by
 * addDataTypeInstance, and the map is filled through the reference that getPropertySpecified()
 * returns. The getters return the stored collections themselves.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildConfigurationDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionConfigType;
import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import team.ant.type.AbstractBuildDefinitionConfigType;

/**
 * Stores UCDP build configuration data entered into the task.
 */
public class CreateBuildDefinitionConfigUcdpData implements IBuildDefinitionDataCollector<AbstractBuildDefinitionConfigType>,
        IBuildConfigurationDataCollector<AbstractBuildDefinitionConfigType> {

    /**
     * Set once in the constructor with no null check; getTask() returns exactly what was passed
     * in.
     */
    private final IBuildDefinitionTask task;
    /**
     * Mixed subclasses stay in add order, with duplicates kept.
     */
    private final List<AbstractBuildDefinitionConfigType> dataTypeInstances;
    /**
     * Values may be any AbstractBuildDefinitionConfigType subclass; putting an existing key
     * replaces the earlier value.
     */
    private final Map<String, AbstractBuildDefinitionConfigType> propertySpecified;

    public CreateBuildDefinitionConfigUcdpData(IBuildDefinitionTask task) {
        dataTypeInstances = new ArrayList<AbstractBuildDefinitionConfigType>();
        propertySpecified = new HashMap<String, AbstractBuildDefinitionConfigType>();
        this.task = task;
    }

    /**
     * Any config type other than AbstractBuildDefinitionConfigType throws ClassCastException; a
     * null passes the cast and is stored.
     */
    public final void addDataTypeInstance(IBuildDefinitionConfigType t) {
        this.dataTypeInstances.add((AbstractBuildDefinitionConfigType) t);
    }

    public final List<AbstractBuildDefinitionConfigType> getDataTypeInstances() {
        // Returns the live list, so a caller that adds to it directly skips the cast check in
        // addDataTypeInstance.
        return dataTypeInstances;
    }

    public final Map<String, AbstractBuildDefinitionConfigType> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }
}
