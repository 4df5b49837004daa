/*
 * Stand-in for the xUtils 2 library (com.lidroid.xutils), which is not served to this build.
 * Written for this project from the way its code calls the library; not the library's own code.
 * ColumnConverter: turns one field type into a column value and back (see ColumnConverterFactory).
 */
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

public interface ColumnConverter {

    /** Reads the field value from column {@code index} of the cursor's current row (not null there). */
    Object getFieldValue(Cursor cursor, int index);

    /** Parses the field value from its text form; null gives null. */
    Object getFieldValue(String fieldStringValue);

    /** The value stored in the column: a Number, String, byte[] or null. */
    Object fieldValue2ColumnValue(Object fieldValue);

    ColumnDbType getColumnDbType();
}
