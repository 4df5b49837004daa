package com.jalnenor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具。
 * 不带文件名的方法读写应用默认的偏好文件，带文件名的方法读写指定文件。
 * 值按类型保存（Boolean/Integer/Long/Float/String，其余按 toString 保存）；
 * 读取数字时兼容以其它数字类型或字符串保存的值。
 */
public class PreferenceHelper {

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(context.getPackageName() + "_preferences",
				Context.MODE_PRIVATE);
	}

	private static SharedPreferences getPrefs(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	private static void put(SharedPreferences prefs, String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value == null) {
			editor.remove(key);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			editor.putString(key, value.toString());
		}
		editor.commit();
	}

	private static long readLong(SharedPreferences prefs, String key) {
		Object value = prefs.getAll().get(key);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		if (value instanceof String) {
			try {
				return Long.parseLong(((String) value).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	private static String readString(SharedPreferences prefs, String key) {
		Object value = prefs.getAll().get(key);
		return value == null ? "" : value.toString();
	}

	private static boolean readBoolean(SharedPreferences prefs, String key) {
		Object value = prefs.getAll().get(key);
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		return value != null && Boolean.parseBoolean(value.toString());
	}

	/** 保存到默认文件 */
	public static void saveValue(Context context, String key, Object value) {
		put(getPrefs(context), key, value);
	}

	/** 保存到指定文件 */
	public static void saveValue(Context context, String fileName, String key, Object value) {
		put(getPrefs(context, fileName), key, value);
	}

	/** 保存字符串到指定文件 */
	public static void saveString(Context context, String fileName, String key, String value) {
		put(getPrefs(context, fileName), key, value);
	}

	/** 保存整数到默认文件 */
	public static void saveInteger(Context context, String key, Integer value) {
		put(getPrefs(context), key, value);
	}

	/** 默认文件中的整数，没有时为0 */
	public static Integer getInteger(Context context, String key) {
		return Integer.valueOf((int) readLong(getPrefs(context), key));
	}

	/** 指定文件中的整数，没有时为0 */
	public static int getInteger(Context context, String fileName, String key) {
		return (int) readLong(getPrefs(context, fileName), key);
	}

	/** 默认文件中的长整数，没有时为0 */
	public static long getLong(Context context, String key) {
		return readLong(getPrefs(context), key);
	}

	/** 默认文件中的字符串，没有时为"" */
	public static String getString(Context context, String key) {
		return readString(getPrefs(context), key);
	}

	/** 指定文件中的字符串，没有时为"" */
	public static String getString(Context context, String fileName, String key) {
		return readString(getPrefs(context, fileName), key);
	}

	/** 指定文件中的字符串，没有时为"" */
	public static String getString2(Context context, String fileName, String key) {
		return getString(context, fileName, key);
	}

	/** 默认文件中的字符串，没有时为"" */
	public static String getString3(Context context, String key) {
		return getString(context, key);
	}

	/** 指定文件中的布尔值，没有时为false */
	public static boolean getBoolean2(Context context, String fileName, String key) {
		return readBoolean(getPrefs(context, fileName), key);
	}

	/** 默认文件中的布尔值，没有时为false */
	public static boolean getBoolean3(Context context, String key) {
		return readBoolean(getPrefs(context), key);
	}

	/** 清空指定文件 */
	public static void clearPrefs(Context context, String fileName) {
		getPrefs(context, fileName).edit().clear().commit();
	}
}
