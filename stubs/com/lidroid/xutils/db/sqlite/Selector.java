/*
 * Stand-in for the xUtils 2 library (com.lidroid.xutils), which is not served to this build.
 * Written for this project from the way its code calls the library; not the library's own code.
 * Selector: a query on one entity's table for DbUtils.findAll / count: a WHERE clause (see
 * WhereBuilder), ORDER BY columns (orderBy(column, true) sorts descending), LIMIT and OFFSET.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;
    private final List<String> orderBy = new ArrayList<String>();
    private int limit = -1;
    private int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector and(WhereBuilder where) {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        whereBuilder.and(where);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            return where(columnName, op, value);
        }
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        return orderBy(columnName, false);
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add(WhereBuilder.quote(columnName) + (desc ? " DESC" : " ASC"));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    /** The clause after WHERE, or null when there are no terms. */
    public String getWhereClause() {
        return whereBuilder == null ? null : whereBuilder.getWhereClause();
    }

    public String[] getWhereArgs() {
        return whereBuilder == null ? new String[0] : whereBuilder.getWhereArgs();
    }

    /** The ORDER BY, LIMIT and OFFSET parts that follow the WHERE clause (may be empty). */
    public String getTail() {
        StringBuilder sb = new StringBuilder();
        if (!orderBy.isEmpty()) {
            sb.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(orderBy.get(i));
            }
        }
        if (limit >= 0 || offset > 0) {
            sb.append(" LIMIT ").append(limit >= 0 ? limit : -1);
            if (offset > 0) {
                sb.append(" OFFSET ").append(offset);
            }
        }
        return sb.toString();
    }
}
