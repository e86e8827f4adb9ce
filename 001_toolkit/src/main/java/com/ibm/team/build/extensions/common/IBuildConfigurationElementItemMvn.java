package com.ibm.team.build.extensions.common;

/**
 * Marks the element item of the Maven configuration element.
 * 
 */
public interface IBuildConfigurationElementItemMvn {
}
