/*
 * Maps JSON text onto plain Java objects by reflection, matching each declared field to the JSON
 * key of the same name. fromJson first creates an instance of the target class, through
 * newInstanceOfNested for nested classes, then branches on whether the text parses as an array or
 * an object. Fields that isSimpleType accepts are converted by setFieldValue, and other fields
 * recurse into fromJson with the class found by resolveClass. Type checks compare the strings from
 * Type.toString rather than Class objects, and most errors are printed or swallowed, so a field
 * that fails just keeps its default value.
 */
package com.jalnenor.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析Json的工具类
 */
public class JsonBinder {

    private static String jsonLibName = "Xson";

    /**
     * Returns an ArrayList when json is an array and the filled instance when it is an object; any
     * other text gets the bare new instance, or null if none could be created.
     */
    public static <T> T fromJson(String json, Class clazz) {
        JSONObject jo = null;
        Object instance;
        // Binary names of nested classes contain '$', as in a.Outer$Inner, and those need their
        // enclosing instance built first.
        if (clazz.getName().contains("$")) {
            instance = newInstanceOfNested(clazz);
        } else {
            try {
                instance = clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                instance = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                instance = null;
            }
        }

        Object result;
        if (isJsonArray(json)) {
            ArrayList list;
            // A null instance counts as plain, so classes without a public no-arg constructor take
            // this path too: fromJson("[1,2]", Integer.class) cannot instantiate Integer and
            // returns a list holding the raw elements 1 and 2.
            if (isPlainValue(instance)) {
                try {
                    JSONArray ja = new JSONArray(json);
                    list = new ArrayList();
                    result = list;
                    for (int i = 0; i < ja.length(); ++i) {
                        list.add(ja.get(i));
                    }
                    return (T) result;
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = instance;
                }
            } else {
                JSONArray ja;
                // getDeclaredFields excludes inherited fields, so fields of a superclass are never
                // filled.
                Field[] fields = clazz.getDeclaredFields();
                try {
                    ja = new JSONArray(json);
                    list = new ArrayList();
                    result = list;
                    for (int i = 0; i < ja.length(); ++i) {
                        // getJSONObject throws if an element is not an object, which ends the
                        // loop; the catch then returns the last created instance instead of the
                        // list.
                        jo = ja.getJSONObject(i);
                        // A fresh object per element keeps the list entries from sharing state.
                        instance = clazz.getName().contains("$") ? newInstanceOfNested(clazz) : clazz.newInstance();
                        for (Field field : fields) {
                            field.setAccessible(true);
                            if (isSimpleType(field.getGenericType())) {
                                // Missing keys and JSON nulls are skipped, leaving the field's
                                // default.
                                if (!jo.isNull(field.getName())) {
                                    try {
                                        setFieldValue(field.getGenericType(), field, instance, jo.get(field.getName()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    // Non-simple fields recurse on the key's text; a missing key
                                    // or an unresolved class throws here and is silently ignored.
                                    field.set(instance, fromJson(jo.get(field.getName()).toString(), resolveClass(field.getGenericType())));
                                } catch (Exception e) {
                                }
                            }
                        }
                        list.add(instance);
                    }
                    return (T) result;
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = instance;
                } catch (InstantiationException e) {
                    result = instance;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    result = instance;
                }
            }
        } else {
            // For object text this instance is what the block below fills in.
            result = instance;
        }

        if (isJsonObject(json)) {
            try {
                // isJsonObject has just parsed this same text successfully, so jo is set here.
                jo = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                Type type = field.getGenericType();
                String key = field.getName();
                try {
                    if (!jo.isNull(key) && jo.get(key) instanceof JSONArray) {
                        JSONArray ja = (JSONArray) jo.get(key);
                        List parseList = new ArrayList();
                        for (int i = 0; i < ja.length(); i++) {
                            Object entry = ja.get(i);
                            // isSimpleType matches by contains, so a field typed
                            // java.util.List<java.lang.String> counts as simple and its elements
                            // are added raw, while a List<com.x.Item> field sends each element
                            // back through fromJson with com.x.Item from resolveClass.
                            if (isSimpleType(type)) {
                                parseList.add(ja.get(i));
                            } else {
                                parseList.add(fromJson(entry.toString(), resolveClass(type)));
                            }
                        }
                        // The field receives an ArrayList, so its declared type must accept one,
                        // or field.set throws IllegalArgumentException, caught below.
                        field.set(result, parseList);
                    } else {
                        if (isSimpleType(type)) {
                            if (!jo.isNull(key)) {
                                try {
                                    setFieldValue(type, field, result, jo.get(key));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                field.set(result, fromJson(jo.get(key).toString(), resolveClass(type)));
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return (T) result;
    }

    /**
     * 检查是否是JSONArray类型的字符串
     */
    public static boolean isJsonArray(String json) {
        boolean ret = false;
        // Text that ParseUtils.isEmpty rejects is reported false without parsing; otherwise the
        // answer comes from whether JSONArray accepts it.
        if (!ParseUtils.isEmpty(json)) {
            try {
                JSONArray parse = new JSONArray(json);
                ret = true;
            } catch (JSONException e) {
            }
        }
        return ret;
    }

    /**
     * 检查是否是JSONObject类型的字符串
     */
    public static boolean isJsonObject(String json) {
        boolean ret = false;
        // Same test as isJsonArray, but with JSONObject deciding.
        if (!ParseUtils.isEmpty(json)) {
            try {
                JSONObject parse = new JSONObject(json);
                ret = true;
            } catch (JSONException e) {
            }
        }
        return ret;
    }

    /**
     * 给某个字段设置指定的值
     *
     * @throws IllegalAccessException
     */
    private static void setFieldValue(Type genericType, Field field, Object result, Object o) throws IllegalAccessException {
        // String is tested first and by contains, primitive names by exact match. An int field
        // whose JSON value is 12 or "12" goes through ParseUtils.parseInt("12").
        if (genericType.toString().contains("java.lang.String")) {
            field.set(result, o.toString());
        } else if (genericType.toString().contains("java.lang.Integer") || genericType.toString().equals("int")) {
            field.set(result, ParseUtils.parseInt(o.toString()));
        } else if (genericType.toString().contains("java.lang.Boolean") || genericType.toString().equals("boolean")) {
            field.set(result, ParseUtils.parseBoolean(o.toString()));
        } else if (genericType.toString().contains("java.lang.Long") || genericType.toString().equals("long")) {
            field.set(result, ParseUtils.parseLong(o.toString()));
        } else if (genericType.toString().contains("java.lang.Double") || genericType.toString().equals("double")) {
            field.set(result, ParseUtils.parseDouble(o.toString()));
        } else if (genericType.toString().contains("java.lang.Float") || genericType.toString().equals("float")) {
            field.set(result, ParseUtils.parseFloat(o.toString()));
        } else if (genericType.toString().contains("java.lang.Character") || genericType.toString().equals("char")) {
            // Character, Short, Byte and Enum values are cast as they are, so the JSON value must
            // already be that Java type, or a ClassCastException reaches the caller's catch.
            field.set(result, (Character) o);
        } else if (genericType.toString().contains("java.lang.Short") || genericType.toString().equals("short")) {
            field.set(result, (Short) o);
        } else if (genericType.toString().contains("java.lang.Byte") || genericType.toString().equals("byte")) {
            field.set(result, (Byte) o);
        } else if (genericType.toString().contains("java.lang.Enum") || genericType.toString().equals("enum")) {
            field.set(result, (Enum) o);
        }
    }


    /**
     * 判断某个对象是否为null或基本类型
     */
    private static boolean isPlainValue(Object obj) {

        // null counts as plain so that a failed instantiation in fromJson falls back to collecting
        // raw array elements.
        return null == obj || obj instanceof String || obj instanceof Integer
                || obj instanceof Boolean || obj instanceof Long
                || obj instanceof Character || obj instanceof Float
                || obj instanceof Double || obj instanceof Short
                || obj instanceof Byte || obj instanceof Enum;
    }

    /**
     * 判断某个类型type是否是基本类型
     */
    private static boolean isSimpleType(Type type) {

        // Wrapper names are checked with contains, which also matches generic types built from
        // them; primitive names must match exactly.
        return type.toString().contains("java.lang.String")
                || type.toString().contains("java.lang.Integer")
                || type.toString().contains("java.lang.Boolean")
                || type.toString().contains("java.lang.Long")
                || type.toString().contains("java.lang.Double")
                || type.toString().contains("java.lang.Float")
                || type.toString().contains("java.lang.Character")
                || type.toString().contains("java.lang.Short")
                || type.toString().contains("java.lang.Byte")
                || type.toString().equals("java.lang.Enum")
                || type.toString().equals("int")
                || type.toString().equals("boolean")
                || type.toString().equals("long")
                || type.toString().equals("char")
                || type.toString().equals("float")
                || type.toString().equals("double")
                || type.toString().equals("short")
                || type.toString().equals("byte")
                || type.toString().equals("enum");
    }

    /**
     * 根据字段类型获取对应的class，泛型类型取尖括号内的类名
     *
     * @param type 字段的类型
     * @return 找不到时返回null
     */
    private static Class resolveClass(Type type) {
        String typeName = type.toString();
        String className;
        Class clazz = null;
        //去掉多余的东西   只留下  类的全名字
        if (typeName.contains("<") && typeName.contains(">")) {
            // A generic type yields the text between the first '<' and the last '>', so
            // java.util.List<com.x.Item> gives com.x.Item.
            className = typeName.substring(typeName.indexOf("<") + 1, typeName.lastIndexOf(">"));
        } else {
            // A plain class prints as "class com.x.Foo"; dropping the first five characters and
            // trimming leaves com.x.Foo.
            className = typeName.substring(5).trim();
        }
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // null when Class.forName cannot load the name.
        return clazz;
    }

    /**
     * 嵌套内部类 实例化对象
     *
     * @return 返回目标对象
     */
    private static Object newInstanceOfNested(Class clazz) {
        String clazzName = clazz.getName();
        Object result = null;
        if (!ParseUtils.isEmpty(clazzName)) {
            // For a.Outer$Inner the split gives a.Outer and Inner; each pass extends the buffer
            // and strips its trailing '$', loading a.Outer and then a.Outer$Inner.
            String[] split = clazzName.split("\\$");
            int len = split.length;
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < len; ++i) {
                try {
                    buffer.append(split[i] + "$");
                    Class<?> nested = Class.forName(buffer.toString().substring(0, buffer.toString().length() - 1));
                    if (i == 0) {
                        try {
                            // The outermost class is built with its public no-arg constructor.
                            result = nested.newInstance();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Constructor<?>[] cons = nested.getDeclaredConstructors();
                        // Each inner level uses its first declared constructor with the previous
                        // level's object as the only argument, which fits an inner class whose
                        // constructor takes just the enclosing instance; if a level fails, result
                        // keeps the previous level's object.
                        cons[0].setAccessible(true);
                        try {
                            result = cons[0].newInstance(result);
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
