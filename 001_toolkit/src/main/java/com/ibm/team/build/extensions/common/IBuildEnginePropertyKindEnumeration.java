package com.ibm.team.build.extensions.common;

/**
 * The kinds of build engine properties: the kinds of build definition properties,
 * {@link IBuildPropertyKindEnumeration.Kind}.
 * 
 */
public interface IBuildEnginePropertyKindEnumeration extends IBuildPropertyKindEnumeration {
}
