/*
 * Stand-in for the xUtils 2 library (com.lidroid.xutils), which is not served to this build.
 * Written for this project from the way its code calls the library; not the library's own code.
 * ColumnDbType: the SQLite storage class a column is declared with.
 */
package com.lidroid.xutils.db.sqlite;

public enum ColumnDbType {
    INTEGER("INTEGER"), REAL("REAL"), TEXT("TEXT"), BLOB("BLOB");

    private final String sqlType;

    ColumnDbType(String sqlType) {
        this.sqlType = sqlType;
    }

    @Override
    public String toString() {
        return sqlType;
    }
}
