package com.ibm.team.build.extensions.common;

/**
 * Marks the element item of the MSTest configuration element.
 * 
 */
public interface IBuildConfigurationElementItemMst {
}
