/*
 * Collects the IBuildDefinitionProperty values entered for one build definition task in a single
 * map keyed by String. No method in this class adds entries, so callers fill the map through
 * getPropertySpecified(), which returns the map itself rather than a copy.
 */
package com.ibm.team.build.extensions.toolkit.ant.builddefinition.data;

import com.ibm.team.build.extensions.common.IBuildDefinitionDataCollector;
import com.ibm.team.build.extensions.common.IBuildDefinitionProperty;
import com.ibm.team.build.extensions.common.IBuildDefinitionTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores attribute data entered in the task
 */
public class CreateBuildDefinitionDataCollector implements IBuildDefinitionDataCollector<IBuildDefinitionProperty> {

    private final IBuildDefinitionTask task;
    /**
     * Unordered, with one value per key; a second put for the same key replaces the first value.
     */
    private final Map<String, IBuildDefinitionProperty> propertySpecified;

    public CreateBuildDefinitionDataCollector(IBuildDefinitionTask task) {
        propertySpecified = new HashMap<String, IBuildDefinitionProperty>();
        this.task = task;
    }

    public final Map<String, IBuildDefinitionProperty> getPropertySpecified() {
        return propertySpecified;
    }

    public final IBuildDefinitionTask getTask() {
        return task;
    }

}
