package com.ibm.team.build.extensions.common;

/**
 * A team property that a configuration element defines; no element of the toolkit has one.
 * 
 */
public interface IBuildDefinitionTeamProperty {
}
