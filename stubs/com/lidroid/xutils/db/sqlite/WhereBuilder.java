/*
 * Stand-in for the xUtils 2 library (com.lidroid.xutils), which is not served to this build.
 * Written for this project from the way its code calls the library; not the library's own code.
 * WhereBuilder: a WHERE clause built from (column, operator, value) terms joined by AND / OR.
 * Values never enter the SQL text: each one becomes a "?" with its text in getWhereArgs().
 * Operators: "=" (also written "=="), "!=" / "<>", "<", "<=", ">", ">=", "like", "not like";
 * a null value with "=" / "!=" becomes IS NULL / IS NOT NULL.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WhereBuilder {

    private final StringBuilder clause = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private int itemSize;

    private WhereBuilder() {
    }

    /** An empty clause, matching every row until terms are added. */
    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    /** Adds the other clause in parentheses, joined by AND. */
    public WhereBuilder and(WhereBuilder where) {
        return appendGroup("AND", where);
    }

    /** Adds the other clause in parentheses, joined by OR. */
    public WhereBuilder or(WhereBuilder where) {
        return appendGroup("OR", where);
    }

    public int getWhereItemSize() {
        return itemSize;
    }

    /** The clause without the WHERE keyword, or null when it has no terms. */
    public String getWhereClause() {
        return itemSize == 0 ? null : clause.toString();
    }

    public String[] getWhereArgs() {
        return args.toArray(new String[args.size()]);
    }

    @Override
    public String toString() {
        return itemSize == 0 ? "" : clause.toString() + " " + args;
    }

    private WhereBuilder appendGroup(String joiner, WhereBuilder where) {
        if (where == null || where.itemSize == 0) {
            return this;
        }
        if (itemSize > 0) {
            clause.append(' ').append(joiner).append(' ');
        }
        clause.append('(').append(where.clause).append(')');
        args.addAll(where.args);
        itemSize++;
        return this;
    }

    private WhereBuilder append(String joiner, String columnName, String op, Object value) {
        String sqlOp = sqlOperator(op);
        if (itemSize > 0 && joiner != null) {
            clause.append(' ').append(joiner).append(' ');
        }
        clause.append(quote(columnName)).append(' ');
        if (value == null) {
            if ("=".equals(sqlOp)) {
                clause.append("IS NULL");
            } else if ("<>".equals(sqlOp)) {
                clause.append("IS NOT NULL");
            } else {
                clause.append(sqlOp).append(" NULL");
            }
        } else {
            clause.append(sqlOp).append(" ?");
            args.add(argText(value));
        }
        itemSize++;
        return this;
    }

    private static String sqlOperator(String op) {
        String o = op == null ? "" : op.trim().toUpperCase(Locale.US).replaceAll("\\s+", " ");
        if ("==".equals(o) || "=".equals(o)) {
            return "=";
        }
        if ("!=".equals(o) || "<>".equals(o)) {
            return "<>";
        }
        if ("<".equals(o) || "<=".equals(o) || ">".equals(o) || ">=".equals(o)
                || "LIKE".equals(o) || "NOT LIKE".equals(o)) {
            return o;
        }
        throw new IllegalArgumentException("unsupported operator: " + op);
    }

    /** The text a value is bound as; booleans become 1/0 and dates milliseconds, as they are stored. */
    static String argText(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Date) {
            return String.valueOf(((Date) value).getTime());
        }
        ColumnConverter converter = ColumnConverterFactory.getColumnConverter(value.getClass());
        if (converter != null) {
            Object columnValue = converter.fieldValue2ColumnValue(value);
            return columnValue == null ? null : String.valueOf(columnValue);
        }
        return String.valueOf(value);
    }

    /** A column or table name as a quoted SQL identifier. */
    public static String quote(String name) {
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("empty column name");
        }
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
