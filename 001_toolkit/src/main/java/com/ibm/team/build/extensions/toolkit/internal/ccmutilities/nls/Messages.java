/*
 * Holds the CCM utilities' localized message texts, filled once at class load from the messages
 * properties bundle.
 */
package com.ibm.team.build.extensions.toolkit.internal.ccmutilities.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.team.build.extensions.toolkit.internal.ccmutilities.nls.messages";

	public static String TASKNAME_PLACEHOLDER;

	public static String CCM_NOTFOUND_ATTACHMENT;
	public static String CCM_NOTFOUND_ITEM;
	public static String CCM_NOTFOUND_WORKITEMTYPE;
	public static String CCM_NOTSUPPORTED_ITEM;

	static {
		// Assigns each public static String field the bundle value whose key equals the field
		// name, so a field and its key must be renamed together.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		new Messages();
	}

	private Messages() {
	}
}
