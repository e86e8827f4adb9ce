package com.ibm.team.build.extensions.common.util;

import java.util.Collection;

/**
 * Checks and conversions of attribute values as Ant hands them to the tasks and types.
 * 
 */
public final class Verification {

	private static final String FALSE = "false";
	private static final String TRUE = "true";

	/**
	 * @return true when the value is not null and not only white space.
	 */
	public static boolean isNonBlank(final String value) {
		// trim() strips only characters up to ' ', so other Unicode spaces count as content.
		return (value != null) && (value.trim().length() > 0);
	}

	/**
	 * @return true when the collection is not null and holds at least one element.
	 */
	public static boolean isNonEmpty(final Collection<?> collection) {
		return (collection != null) && !collection.isEmpty();
	}

	/**
	 * @return true when the value is "true" or "false", in any case.
	 */
	public static boolean isTrueFalse(final String value) {
		// Not trimmed: " true" and null give false.
		return TRUE.equalsIgnoreCase(value) || FALSE.equalsIgnoreCase(value);
	}

	/**
	 * @return true when the value is "true", "false" or the empty string.
	 */
	public static boolean isTrueFalseEmpty(final String value) {
		// Only the exact empty string passes; "  " and null do not.
		return "".equals(value) || isTrueFalse(value);
	}

	/**
	 * @return true only when the value is "true", in any case; null and any other text give false.
	 */
	public static boolean toBooleanTrueFalse(final String value) {
		// Trimmed, unlike isTrueFalse: " TRUE " reads true. Any other text, such as "yes", reads
		// false.
		return TRUE.equalsIgnoreCase((value == null) ? null : value.trim());
	}

	/**
	 * @return the default when the value is null or blank (an unset property), else the value as
	 *         {@link #toBooleanTrueFalse(String)} reads it.
	 */
	public static boolean toBooleanTrueFalse(final String value, final boolean defaultValue) {
		// A non-blank value that is not "true", such as "yes", gives false, not the default.
		return isNonBlank(value) ? toBooleanTrueFalse(value) : defaultValue;
	}

	/**
	 * @return the value, or the empty string for null.
	 */
	public static String toNonNull(final String value) {
		return (value == null) ? "" : value;
	}

	private Verification() {
	}
}
