package com.ibm.team.build.extensions.common.util;

/**
 * Checks of numbers in attribute values.
 * 
 */
public final class Numerics {

	/**
	 * @return true when the value is an integer, such as "-12"; null and blanks are not.
	 */
	public static boolean isInteger(final String value) {
		try {
			// Null reads as "", which fails to parse and gives false. " 12 " and "+12" give true.
			// "2147483648" gives false because it is beyond int.
			Integer.parseInt((value == null) ? "" : value.trim());
			return true;
		} catch (final NumberFormatException e) {
			return false;
		}
	}

	/**
	 * @return true when the number is even.
	 */
	public static boolean isEven(final int number) {
		// -3 % 2 is -1, so negative odd numbers also give false.
		return (number % 2) == 0;
	}

	private Numerics() {
	}
}
