package com.ibm.team.build.extensions.toolkit.internal.scmutilities.util;

/**
 * Constants used by the SCM Utilities task scripts
 * 
 */
public interface ISCMUtilitiesConstants {

	/**
	 * Shared empty value and separator constants for the task scripts.
	 */
	String EMPTY_STRING = "";

	String DOT = ".";

	/**
	 * Default baseline names, used when the scripts are not given names for the baselines before
	 * and after delivery.
	 */
	String DEFAULT_BASELINE_BEFORE = "BeforeDelivery";

	String DEFAULT_BASELINE_AFTER = "AfterDelivery";
}
