package com.ibm.team.build.extensions.common;

/**
 * Constants of the build definition properties.
 * 
 */
public interface IBuildDefinitionConstants {

	/**
	 * No setting: the null-setting constant, not an empty string. A property whose element is
	 * SETTING_NULL belongs to no configuration element.
	 */
	public static final String SETTING_NULL = null;

	/**
	 * The license id of the configuration elements that need no license.
	 */
	public static final String BUILD_LICENSE_NULL = null;
}
