package com.ibm.team.build.extensions.common.util;

/**
 * Small string helpers.
 * 
 */
public final class StringUtil {

	/**
	 * @return the text trimmed, with every run of white space made one space, so that split(" ")
	 *         gives the words.
	 */
	public static String space(final String text) {
		// Null text throws NullPointerException. "  a \t b " gives "a b". A blank text gives "",
		// and "".split(" ") yields one empty word.
		return text.trim().replaceAll("\\s+", " ");
	}

	/**
	 * @return the text without any number of leading copies of the prefix: "//a/b" and "/" give
	 *         "a/b".
	 */
	public static String stripLeading(final String text, final String prefix) {
		String result = text;
		// The empty-prefix check keeps the loop from never ending, since every text starts with
		// "".
		while (!prefix.isEmpty() && result.startsWith(prefix)) {
			result = result.substring(prefix.length());
		}
		return result;
	}

	/**
	 * @return count copies of the character.
	 */
	public static String copies(final char character, final int count) {
		// A count of 0 gives "". A negative count throws IllegalArgumentException.
		return String.valueOf(character).repeat(count);
	}

	private StringUtil() {
	}
}
