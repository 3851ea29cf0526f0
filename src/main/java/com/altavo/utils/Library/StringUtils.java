/*
 * Formatting helpers for strings.
 */
package com.altavo.utils.Library;

public class StringUtils {

	/**
	 * The number padded on the left with zeros to width digits, e.g. (2, 5) gives "05".
	 */
	public static String convertFillZeroToLeft(int width, int number) {
		// A number wider than width is kept whole: (2, 123) gives "123".
		return String.format("%0" + width + "d", number);
	}
}
