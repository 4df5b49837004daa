/*
 * Null-tolerant getters over an org.json JSONObject. Each one first asks hasValue whether the key
 * holds a non-null value, then calls the matching typed getter. Instead of throwing, it returns
 * null, or 1 for getInt, when the object is null, the key is absent or JSON null, or the value
 * cannot be converted.
 */
package com.jalnenor.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON操作工具类
 *
 */
public class JsonHelper {

    /**
     * 获取JSONObject
     */
    public static final JSONObject getJsonObject(JSONObject obj, String key) {
        if (hasValue(obj, key)) {
            try {
                return obj.getJSONObject(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取JSONArray
     */
    public static final JSONArray getJsonArray(JSONObject obj, String key) {
        if (hasValue(obj, key)) {
            try {
                return obj.getJSONArray(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取String对象
     */
    public static final String getString(JSONObject obj, String key) {
        if (hasValue(obj, key)) {
            try {
                return obj.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取int对象
     */
    public static final int getInt(JSONObject obj, String key) {
        if (hasValue(obj, key)) {
            try {
                return obj.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A missing or unconvertible int yields 1, so a stored 1 and an absent key look the same
        // to callers.
        return 1;
    }

    /**
     * 判断key的value值是不是存在
     */
    private final static boolean hasValue(JSONObject obj, String key) {
        return ((obj != null) && obj.has(key) && (!obj.isNull(key)));
    }

}
