package com.ibm.team.build.extensions.common;

/**
 * Marks the element item of the JDT publishing configuration element.
 * 
 */
public interface IBuildConfigurationElementItemJdt {
}
