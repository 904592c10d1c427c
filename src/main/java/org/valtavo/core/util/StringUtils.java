package org.valtavo.core.util;

public class StringUtils {

	/**
	 * True for null, the empty string and a string of whitespace only.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
