/*
 * Lenient conversions from strings: each parse method returns 0 or false instead of throwing when
 * the input is null or empty, or when the standard parser raises any exception.
 */
package com.jalnenor.util;

public class ParseUtils {

	/**
	 * 判断字符串s是否为空
	 *
	 * @return true 为空, false 非空.
	 */
	public static boolean isEmpty(Object o) {
		// Only null and the empty string count as empty; " " and any non-String object are not
		// empty.
		try {
			if (o == null) {
				return true;
			} else if (o instanceof String) {
				if (((String) o).equals("")) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 将字符串s转为整型值
	 */
	public static int parseInt(String s) {
		int i = 0;
		if (!isEmpty(s)) {
			try {
				// A malformed or out-of-range value falls back to 0, so "12a" and "2147483648"
				// both give 0.
				i = Integer.parseInt(s);
			} catch (Exception e) {
			}
		}
		return i;
	}

	/**
	 * 将字符串s转为长整型值
	 */
	public static long parseLong(String s) {
		long i = 0;
		if (!isEmpty(s)) {
			try {
				i = Long.parseLong(s);
			} catch (Exception e) {
			}
		}
		return i;
	}

	/**
	 * 将字符串s转为静点类型值
	 */
	public static float parseFloat(String s) {
		float i = 0;
		if (!isEmpty(s)) {
			try {
				i = Float.parseFloat(s);
			} catch (Exception e) {
			}
		}
		return i;
	}

	/**
	 * 将字符串s转为doule类型值
	 */
	public static double parseDouble(String s) {
		double i = 0;
		if (!isEmpty(s)) {
			try {
				i = Double.parseDouble(s);
			} catch (Exception e) {
			}
		}
		return i;
	}

	/**
	 * 将字符串s转为boolean类型
	 */
	public static boolean parseBoolean(String s) {
		boolean b = false;
		if (!isEmpty(s)) {
			try {
				// Only "true" in any letter case gives true; "yes" or "1" give false.
				b = Boolean.parseBoolean(s);
			} catch (Exception e) {
			}
		}
		return b;
	}

	/**
	 * 将Object转为String，如果object是null，则转为""
	 */
	public static String toSafeString(Object object) {
		return object == null ? "" : object.toString();
	}

}
