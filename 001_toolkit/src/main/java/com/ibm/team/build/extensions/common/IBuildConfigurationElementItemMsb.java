package com.ibm.team.build.extensions.common;

/**
 * Marks the element item of the MSBuild configuration element.
 * 
 */
public interface IBuildConfigurationElementItemMsb {
}
