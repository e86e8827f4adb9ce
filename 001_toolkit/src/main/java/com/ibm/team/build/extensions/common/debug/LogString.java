package com.ibm.team.build.extensions.common.debug;

/**
 * The text of a value for messages and debug lines; null reads "null".
 * 
 */
public final class LogString {

	/**
	 * @return the value's text, or "null".
	 */
	public static String valueOf(final Object value) {
		// String.valueOf(Object) gives "null" for null and toString() otherwise, so callers need
		// no null check.
		return String.valueOf(value);
	}

	private LogString() {
	}
}
