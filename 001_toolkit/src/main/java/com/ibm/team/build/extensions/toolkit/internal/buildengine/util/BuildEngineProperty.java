package com.ibm.team.build.extensions.toolkit.internal.buildengine.util;

import com.ibm.team.build.extensions.toolkit.internal.builddefinition.util.BuildDefinitionProperty;

/**
 * Ant data type base for user and team engine properties: the kind tests, the asis flag and the
 * list separator of {@link BuildDefinitionProperty}. Subclasses supply the name, value, kind and the
 * descriptive attributes.
 */
public class BuildEngineProperty extends BuildDefinitionProperty {
}
