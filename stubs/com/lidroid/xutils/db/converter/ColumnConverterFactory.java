/*
 * Stand-in for the xUtils 2 library (com.lidroid.xutils), which is not served to this build.
 * Written for this project from the way its code calls the library; not the library's own code.
 * ColumnConverterFactory: the field types DbUtils can store. Built in: the primitives and their
 * boxes, String, char, java.util.Date / java.sql.Date (as milliseconds) and byte[]; other types
 * (e.g. an enum) become columns once a converter is registered for them. Fields of any other type
 * are not stored.
 */
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class ColumnConverterFactory {

    private static final ConcurrentHashMap<Class<?>, ColumnConverter> CONVERTERS =
            new ConcurrentHashMap<Class<?>, ColumnConverter>();
    private static volatile int version;

    static {
        ColumnConverter booleanConverter = new BooleanConverter();
        CONVERTERS.put(boolean.class, booleanConverter);
        CONVERTERS.put(Boolean.class, booleanConverter);
        ColumnConverter byteConverter = new ByteConverter();
        CONVERTERS.put(byte.class, byteConverter);
        CONVERTERS.put(Byte.class, byteConverter);
        ColumnConverter shortConverter = new ShortConverter();
        CONVERTERS.put(short.class, shortConverter);
        CONVERTERS.put(Short.class, shortConverter);
        ColumnConverter intConverter = new IntegerConverter();
        CONVERTERS.put(int.class, intConverter);
        CONVERTERS.put(Integer.class, intConverter);
        ColumnConverter longConverter = new LongConverter();
        CONVERTERS.put(long.class, longConverter);
        CONVERTERS.put(Long.class, longConverter);
        ColumnConverter floatConverter = new FloatConverter();
        CONVERTERS.put(float.class, floatConverter);
        CONVERTERS.put(Float.class, floatConverter);
        ColumnConverter doubleConverter = new DoubleConverter();
        CONVERTERS.put(double.class, doubleConverter);
        CONVERTERS.put(Double.class, doubleConverter);
        ColumnConverter charConverter = new CharConverter();
        CONVERTERS.put(char.class, charConverter);
        CONVERTERS.put(Character.class, charConverter);
        CONVERTERS.put(String.class, new StringConverter());
        CONVERTERS.put(Date.class, new DateConverter());
        CONVERTERS.put(java.sql.Date.class, new SqlDateConverter());
        CONVERTERS.put(byte[].class, new ByteArrayConverter());
    }

    private ColumnConverterFactory() {
    }

    public static void registerColumnConverter(Class<?> columnType, ColumnConverter converter) {
        CONVERTERS.put(columnType, converter);
        version++;
    }

    public static boolean isSupportColumnConverter(Class<?> columnType) {
        return getColumnConverter(columnType) != null;
    }

    /** The converter for a field type, or null when fields of that type are not stored. */
    public static ColumnConverter getColumnConverter(Class<?> columnType) {
        return columnType == null ? null : CONVERTERS.get(columnType);
    }

    /** Grows on each registration, so DbUtils can tell that an entity's columns may have changed. */
    public static int getVersion() {
        return version;
    }

    private static final class BooleanConverter implements ColumnConverter {
        public Object getFieldValue(Cursor cursor, int index) {
            // Calls getInt without first checking cursor.isNull, so what a NULL column gives here
            // depends on the Cursor; the xUtils converters check isNull first and give null for a
            // NULL column. The other converters below that read numbers or dates from the cursor
            // skip that check in the same way.
            return cursor.getInt(index) != 0;
        }

        public Object getFieldValue(String s) {
            return s == null ? null : ("1".equals(s) || Boolean.parseBoolean(s));
        }

        public Object fieldValue2ColumnValue(Object v) {
            return v == null ? null : (((Boolean) v) ? 1 : 0);
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }

    private static final class ByteConverter implements ColumnConverter {
        public Object getFieldValue(Cursor cursor, int index) {
            return (byte) cursor.getInt(index);
        }

        public Object getFieldValue(String s) {
            return s == null ? null : Byte.valueOf(s);
        }

        public Object fieldValue2ColumnValue(Object v) {
            return v;
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }

    private static final class ShortConverter implements ColumnConverter {
        public Object getFieldValue(Cursor cursor, int index) {
            return cursor.getShort(index);
        }

        public Object getFieldValue(String s) {
            return s == null ? null : Short.valueOf(s);
        }

        public Object fieldValue2ColumnValue(Object v) {
            return v;
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }

    private static final class IntegerConverter implements ColumnConverter {
        public Object getFieldValue(Cursor cursor, int index) {
            return cursor.getInt(index);
        }

        public Object getFieldValue(String s) {
            return s == null ? null : Integer.valueOf(s);
        }

        public Object fieldValue2ColumnValue(Object v) {
            return v;
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }

    private static final class LongConverter implements ColumnConverter {
        public Object getFieldValue(Cursor cursor, int index) {
            return cursor.getLong(index);
        }

        public Object getFieldValue(String s) {
            return s == null ? null : Long.valueOf(s);
        }

        public Object fieldValue2ColumnValue(Object v) {
            return v;
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }

    private static final class FloatConverter implements ColumnConverter {
        public Object getFieldValue(Cursor cursor, int index) {
            return cursor.getFloat(index);
        }

        public Object getFieldValue(String s) {
            return s == null ? null : Float.valueOf(s);
        }

        public Object fieldValue2ColumnValue(Object v) {
            return v;
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.REAL;
        }
    }

    private static final class DoubleConverter implements ColumnConverter {
        public Object getFieldValue(Cursor cursor, int index) {
            return cursor.getDouble(index);
        }

        public Object getFieldValue(String s) {
            return s == null ? null : Double.valueOf(s);
        }

        public Object fieldValue2ColumnValue(Object v) {
            return v;
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.REAL;
        }
    }

    private static final class CharConverter implements ColumnConverter {
        public Object getFieldValue(Cursor cursor, int index) {
            String s = cursor.getString(index);
            return s == null || s.length() == 0 ? null : s.charAt(0);
        }

        public Object getFieldValue(String s) {
            return s == null || s.length() == 0 ? null : s.charAt(0);
        }

        public Object fieldValue2ColumnValue(Object v) {
            return v == null ? null : String.valueOf(v);
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.TEXT;
        }
    }

    private static final class StringConverter implements ColumnConverter {
        public Object getFieldValue(Cursor cursor, int index) {
            return cursor.getString(index);
        }

        public Object getFieldValue(String s) {
            return s;
        }

        public Object fieldValue2ColumnValue(Object v) {
            return v;
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.TEXT;
        }
    }

    private static final class DateConverter implements ColumnConverter {
        public Object getFieldValue(Cursor cursor, int index) {
            return new Date(cursor.getLong(index));
        }

        public Object getFieldValue(String s) {
            return s == null ? null : new Date(Long.parseLong(s));
        }

        public Object fieldValue2ColumnValue(Object v) {
            return v == null ? null : ((Date) v).getTime();
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }

    private static final class SqlDateConverter implements ColumnConverter {
        public Object getFieldValue(Cursor cursor, int index) {
            return new java.sql.Date(cursor.getLong(index));
        }

        public Object getFieldValue(String s) {
            return s == null ? null : new java.sql.Date(Long.parseLong(s));
        }

        public Object fieldValue2ColumnValue(Object v) {
            return v == null ? null : ((java.sql.Date) v).getTime();
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }
    }

    private static final class ByteArrayConverter implements ColumnConverter {
        public Object getFieldValue(Cursor cursor, int index) {
            return cursor.getBlob(index);
        }

        public Object getFieldValue(String s) {
            return s == null ? null : s.getBytes();
        }

        public Object fieldValue2ColumnValue(Object v) {
            return v;
        }

        public ColumnDbType getColumnDbType() {
            return ColumnDbType.BLOB;
        }
    }
}
