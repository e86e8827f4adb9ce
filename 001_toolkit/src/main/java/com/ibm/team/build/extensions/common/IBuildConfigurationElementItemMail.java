package com.ibm.team.build.extensions.common;

/**
 * Marks the element item of the email notification configuration element.
 * 
 */
public interface IBuildConfigurationElementItemMail {
}
