package com.ibm.team.build.extensions.common;

/**
 * Marks the element item of the NUnit configuration element.
 * 
 */
public interface IBuildConfigurationElementItemNut {
}
