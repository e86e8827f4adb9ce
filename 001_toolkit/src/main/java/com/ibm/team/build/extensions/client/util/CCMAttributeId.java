package com.ibm.team.build.extensions.client.util;

/**
 * Identifiers of work item attributes that have no accessor of their own on a work item.
 * 
 */
public final class CCMAttributeId {

	/** The planned start date. */
	public static final String STARTDATE = "startDate";

	/**
	 * Holds only constants, so it has no instances.
	 */
	private CCMAttributeId() {
	}
}
