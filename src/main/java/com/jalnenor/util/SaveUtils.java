package com.jalnenor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 本地键值存储。不指定文件名时用 "share_data"；对象以 JSON 保存。
 */
public class SaveUtils {

    private static final String FILE_NAME = "share_data";

    public static void putShareValue(Context context, String key, Object value) {
        putShareValue(context, FILE_NAME, key, value);
    }

    public static void putShareValue(Context context, String fileName, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }

    /** 保存的值（未保存时为 null）。 */
    public static Object getShareValue(Context context, String key) {
        return getShareValue(context, FILE_NAME, key);
    }

    public static Object getShareValue(Context context, String fileName, String key) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll().get(key);
    }

    /** 保存的字符串，未保存时为 ""。 */
    public static String getShareJson(Context context, String key) {
        return getShareJson(context, FILE_NAME, key);
    }

    public static String getShareJson(Context context, String fileName, String key) {
        Object value = getShareValue(context, fileName, key);
        return value == null ? "" : value.toString();
    }

    public static Object getShareObject(Context context, String fileName, String key, Class<?> type) {
        String json = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, type);
    }

    public static void putShareObject(Context context, String fileName, String key, Object value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, new Gson().toJson(value)).commit();
    }

    /** 删除文件中的一个键；键为空时清空整个文件。 */
    public static void clearShareValue(Context context, String fileName, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (key == null || key.length() == 0) {
            editor.clear();
        } else {
            editor.remove(key);
        }
        editor.commit();
    }
}
