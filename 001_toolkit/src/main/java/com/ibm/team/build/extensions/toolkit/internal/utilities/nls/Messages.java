/*
 * Holds localized message texts for the shared utilities, filled once at class load from the
 * messages properties bundle.
 */
package com.ibm.team.build.extensions.toolkit.internal.utilities.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.team.build.extensions.toolkit.internal.utilities.nls.messages";

	public static String BC_CACHE_CLEARED;
	public static String BC_CACHE_CREATED;
	public static String BC_CACHE_DELETED;
	public static String BC_INVALID_DATATYPE;
	public static String LBE_LOADER_FAILED_ITEM_TASK;
	public static String LBE_LOADER_FAILED_ITEM_TYPE;

	static {
		// Each public static String field receives the property whose key matches its name, so
		// renaming a field requires renaming its key in the bundle.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		new Messages();
	}

	private Messages() {
	}
}
