package com.ibm.team.build.extensions.common;

/**
 * Marks the element item of the Hudson/Jenkins configuration element.
 * 
 */
public interface IBuildConfigurationElementItemHdsn {
}
