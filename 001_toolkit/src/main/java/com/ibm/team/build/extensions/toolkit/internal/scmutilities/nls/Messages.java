/*
 * Holds the SCM utilities' localized messages, with each public static field filled at class load
 * from the bundle key of the same name.
 */
package com.ibm.team.build.extensions.toolkit.internal.scmutilities.nls;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.ibm.team.build.extensions.toolkit.internal.scmutilities.nls.messages";

	public static String TASKNAME_PLACEHOLDER;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
		new Messages();
	}

	private Messages() {
	}
}
