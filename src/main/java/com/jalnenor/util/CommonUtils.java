/*
 * Null-tolerant helpers for strings from the server: blank checks, number parsing with a fallback,
 * date-time text normalisation with range checks built on it, comma-set conversion and MD5 hex.
 * formatCompactDateTime is the shared first step, and formatCompactDate and parseDateTime both
 * start from its result.
 */
package com.jalnenor.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 通用工具类：判空、数字解析、时间格式化、集合拼接、MD5
 */
public class CommonUtils {

	/** 日期时间的显示格式 */
	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/** 集合拼接成字符串时的分隔符 */
	private static final String SET_SEPARATOR = ",";

	/**
	 * 判断字符串是否为空：null、空串或只含空白都算空
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 字符串转整型，失败时为0
	 */
	public static int parseIntSafe(String s) {
		// Trimmed before ParseUtils so surrounding spaces do not affect the parse.
		return ParseUtils.parseInt(s == null ? null : s.trim());
	}

	/**
	 * 字符串转浮点，失败时为0
	 */
	public static float parseFloatSafe(String s) {
		return ParseUtils.parseFloat(s == null ? null : s.trim());
	}

	/**
	 * 字符串转双精度，失败时为0
	 */
	public static double parseDoubleSafe(String s) {
		return ParseUtils.parseDouble(s == null ? null : s.trim());
	}

	/**
	 * 任意对象转整型，null或无法解析时返回默认值
	 */
	public static int parseIntOrDefault(Object o, int defaultValue) {
		if (o == null) {
			return defaultValue;
		}
		if (o instanceof Number) {
			// Number values convert directly, so 3.9 truncates to 3, while the text "3.9" fails
			// Integer.parseInt and returns defaultValue.
			return ((Number) o).intValue();
		}
		try {
			return Integer.parseInt(o.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * 任意对象转浮点，null或无法解析时返回默认值
	 */
	public static float parseFloatOrDefault(Object o, float defaultValue) {
		if (o == null) {
			return defaultValue;
		}
		if (o instanceof Number) {
			return ((Number) o).floatValue();
		}
		try {
			return Float.parseFloat(o.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * 对象转去掉首尾空白的字符串，null转为""
	 */
	public static String toTrimmedString(Object o) {
		return o == null ? "" : o.toString().trim();
	}

	/**
	 * 把服务器返回的时间整理成 "yyyy-MM-dd HH:mm:ss"。
	 * 紧凑的数字串（yyyyMMddHHmmss，或只到分钟/日期）补上分隔符；
	 * 已带分隔符的时间去掉末尾的毫秒（如 ".0"）。空值返回""。
	 */
	public static String formatCompactDateTime(String time) {
		if (isBlank(time)) {
			return "";
		}
		String s = time.trim();
		// Only all-digit strings of 8 to 14 characters take this path, e.g. 12 digits yyyyMMddHHmm
		// become "yyyy-MM-dd HH:mm", and with 10 digits only the first 8 are used.
		if (s.matches("\\d{8,14}")) {
			StringBuilder sb = new StringBuilder();
			sb.append(s, 0, 4).append('-').append(s, 4, 6).append('-').append(s, 6, 8);
			if (s.length() >= 12) {
				sb.append(' ').append(s, 8, 10).append(':').append(s, 10, 12);
				if (s.length() >= 14) {
					sb.append(':').append(s, 12, 14);
				}
			}
			return sb.toString();
		}
		int dot = s.indexOf('.');
		// Cut only when the dot comes after the last colon, so ".0" after the seconds goes but a
		// dot inside a date stays.
		if (dot > 0 && s.indexOf(':') > 0 && dot > s.lastIndexOf(':')) {
			s = s.substring(0, dot);
		}
		return s;
	}

	/**
	 * 只取日期部分 "yyyy-MM-dd"
	 */
	public static String formatCompactDate(String time) {
		String s = formatCompactDateTime(time);
		// Keeps the first 10 characters, the date part, when the result is longer.
		return s.length() > 10 ? s.substring(0, 10) : s;
	}

	/**
	 * 去掉小数末尾多余的0，如 "2.00" 为 "2"，"1.50" 为 "1.5"
	 */
	public static String formatNumber(String number) {
		if (isBlank(number)) {
			return "";
		}
		String s = number.trim();
		// Without a dot nothing is stripped, so "100" keeps its zeros.
		if (s.indexOf('.') >= 0) {
			s = s.replaceAll("0+$", "");
			// "2.00" becomes "2." once the zeros go, then the trailing dot is removed.
			if (s.endsWith(".")) {
				s = s.substring(0, s.length() - 1);
			}
		}
		return s;
	}

	/**
	 * 当前时间 "yyyy-MM-dd HH:mm:ss"
	 */
	public static String currentDateTime() {
		return new SimpleDateFormat(DATE_TIME_PATTERN).format(new Date());
	}

	/**
	 * 判断 current 是否在 [start, end] 内（格式同 formatCompactDateTime 的结果）。
	 * 空的起止时间表示那一端不设限；无法解析的时间按不在范围内处理。
	 */
	public static boolean isWithinTimeRange(String start, String end, String current) {
		Date now = parseDateTime(current);
		if (now == null) {
			return false;
		}
		if (!isBlank(start)) {
			Date from = parseDateTime(start);
			// Both ends are inclusive: a time equal to start or end counts as inside.
			if (from == null || now.before(from)) {
				return false;
			}
		}
		if (!isBlank(end)) {
			Date to = parseDateTime(end);
			if (to == null || now.after(to)) {
				return false;
			}
		}
		return true;
	}

	private static Date parseDateTime(String time) {
		String s = formatCompactDateTime(time);
		// Date-only and minute-level results are padded to full seconds, so a date-only start
		// means midnight.
		if (s.length() == 10) {
			s = s + " 00:00:00";
		} else if (s.length() == 16) {
			s = s + ":00";
		}
		try {
			return new SimpleDateFormat(DATE_TIME_PATTERN).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 把逗号分隔的字符串拆成有序集合，忽略空项
	 */
	public static LinkedHashSet<String> splitToSet(String s) {
		LinkedHashSet<String> set = new LinkedHashSet<String>();
		if (isBlank(s)) {
			return set;
		}
		for (String item : s.split(SET_SEPARATOR)) {
			if (!isBlank(item)) {
				// Items are trimmed, and the LinkedHashSet drops repeats while keeping first-seen
				// order.
				set.add(item.trim());
			}
		}
		return set;
	}

	/**
	 * 把集合用逗号拼成字符串，与 splitToSet 互逆
	 */
	public static String joinSet(Set<String> set) {
		StringBuilder sb = new StringBuilder();
		if (set != null) {
			for (String item : set) {
				if (sb.length() > 0) {
					sb.append(SET_SEPARATOR);
				}
				// Items are written as they are, so the text splits back into the same set only
				// when no item contains a comma or surrounding blanks.
				sb.append(item);
			}
		}
		return sb.toString();
	}

	/**
	 * 32位小写十六进制MD5（UTF-8）
	 */
	public static String md5(String s) {
		if (s == null) {
			return "";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// & 0xff drops the sign of negative bytes and %02x keeps leading zeros, so each
				// digest gives 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 or UTF-8 is unavailable.
		return "";
	}
}
