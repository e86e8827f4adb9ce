package com.ibm.team.build.extensions.common;

/**
 * Constants of the build engine properties.
 * 
 */
public interface IBuildEngineConstants {

	/**
	 * No setting: the null-setting constant, not an empty string. A property whose element is
	 * SETTING_NULL belongs to no configuration element.
	 */
	public static final String SETTING_NULL = null;
}
