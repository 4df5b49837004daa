/*
 * Each accessor reparses the JSON text through parse, which yields null for blank or unparseable
 * input, so the methods return "" or 0 instead of throwing. getUploadUrl chains reads: it checks
 * resCode, reads responsedata back as text, then reads pic_url from that text. Most public getters
 * are aliases for getValue, getResultCode or getUploadUrl.
 */
package com.jalnenor.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 对JSON字符串取值、判断的工具类。
 * 取值方法的第一个参数是JSON串，第二个是键；取不到时字符串返回""，整数返回0。
 * 门户与上传接口的回复形如 {"resCode":"1","rescontent":...,"responsedata":{"pic_url":...}}，
 * resCode 为 "1" 表示成功，"2" 表示没有数据。
 */
public class JsonUtils {

	/** 门户/上传回复里的结果码字段 */
	private static final String RESULT_CODE = "resCode";
	/** 上传回复里的数据字段 */
	private static final String RESPONSE_DATA = "responsedata";
	/** 上传成功后图片地址的字段 */
	private static final String PIC_URL = "pic_url";

	private static Object parse(String json) {
		if (CommonUtils.isBlank(json)) {
			return null;
		}
		try {
			// nextValue reads only the first value and may return a JSONObject, JSONArray, string,
			// number, boolean or JSONObject.NULL, so callers check the type.
			return new JSONTokener(json.trim()).nextValue();
		} catch (JSONException e) {
			return null;
		}
	}

	private static JSONObject toObject(String json) {
		Object value = parse(json);
		return value instanceof JSONObject ? (JSONObject) value : null;
	}

	/** 是否为JSON对象或数组 */
	public static boolean isJson(String json) {
		Object value = parse(json);
		return value instanceof JSONObject || value instanceof JSONArray;
	}

	/** 是否为JSON对象或数组 */
	public static boolean isValidJson(String json) {
		return isJson(json);
	}

	/** 是否为JSON对象 */
	public static boolean isJsonObject(String json) {
		return toObject(json) != null;
	}

	/** 是否为非空的JSON对象或数组 */
	public static boolean hasData(String json) {
		Object value = parse(json);
		if (value instanceof JSONObject) {
			return ((JSONObject) value).length() > 0;
		}
		if (value instanceof JSONArray) {
			return ((JSONArray) value).length() > 0;
		}
		return false;
	}

	/** JSON对象是否含有该键（键在前） */
	public static boolean hasKey(String key, String json) {
		JSONObject obj = toObject(json);
		// A key present with a JSON null counts as absent.
		return obj != null && obj.has(key) && !obj.isNull(key);
	}

	/** 取键对应的值；对象和数组以JSON文本返回，取不到时为"" */
	public static String getValue(String json, String key) {
		JSONObject obj = toObject(json);
		if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) {
			return "";
		}
		// Non-string values become text, e.g. the number 1 gives "1" and a nested object its
		// compact JSON.
		return String.valueOf(obj.opt(key));
	}

	public static String getString(String json, String key) {
		return getValue(json, key);
	}

	public static String getStringValue(String json, String key) {
		return getValue(json, key);
	}

	public static String getJsonField(String json, String key) {
		return getValue(json, key);
	}

	public static String parseField(String json, String key) {
		return getValue(json, key);
	}

	/** 取整数值（数字或数字字符串），取不到时为0 */
	public static int getInt(String json, String key) {
		JSONObject obj = toObject(json);
		if (obj == null || key == null) {
			return 0;
		}
		// optInt also converts numeric strings, so "5" gives 5; a missing or non-numeric value
		// gives 0.
		return obj.optInt(key, 0);
	}

	public static int getIntField(String json, String key) {
		return getInt(json, key);
	}

	/** 门户/上传回复的结果码，取不到时为"" */
	public static String getResultCode(String json) {
		return getValue(json, RESULT_CODE);
	}

	public static String getStatus(String json) {
		return getResultCode(json);
	}

	public static String getStatusCode(String json) {
		return getResultCode(json);
	}

	/** 结果码为 "1" 表示成功 */
	public static boolean isSuccess(String json) {
		// Because getValue turns values into text, both "1" and the number 1 count as success.
		return "1".equals(getResultCode(json));
	}

	/** 回复中的错误描述（ErrDesc），取不到时为"" */
	public static String getErrorMessage(String json) {
		return getValue(json, "ErrDesc");
	}

	/** 上传成功时返回图片地址（responsedata.pic_url），否则返回"" */
	public static String getUploadUrl(String json) {
		if (!isSuccess(json)) {
			return "";
		}
		// If responsedata is missing, the inner read receives "" and returns "".
		return getValue(getValue(json, RESPONSE_DATA), PIC_URL);
	}

	public static String parseUploadUrl(String json) {
		return getUploadUrl(json);
	}

	public static String parseUploadedUrl(String json) {
		return getUploadUrl(json);
	}

	public static String parseResult(String json) {
		return getUploadUrl(json);
	}

	public static String getImageName(String json) {
		return getUploadUrl(json);
	}

	/** 把 \\uXXXX 转义还原成字符，便于日志阅读 */
	public static String decode(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			// i + 5 < length ensures four characters follow the backslash and u; a shorter tail is
			// copied unchanged.
			if (c == '\\' && i + 5 < s.length() && s.charAt(i + 1) == 'u') {
				try {
					// The four characters are read as hex into one code unit, then i skips all six
					// characters.
					sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} catch (NumberFormatException e) {
					// 不是合法的转义，原样保留
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	/** 缩进格式化JSON，便于日志阅读；不是JSON时原样返回 */
	public static String format(String json) {
		Object value = parse(json);
		try {
			if (value instanceof JSONObject) {
				// Indents two spaces per nesting level.
				return ((JSONObject) value).toString(2);
			}
			if (value instanceof JSONArray) {
				return ((JSONArray) value).toString(2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// When the input is not a JSON object or array, or formatting fails, it is returned
		// unchanged, with null as "".
		return json == null ? "" : json;
	}
}
