/*
 * Stand-in for the xUtils 2 library (com.lidroid.xutils), which is not served to this build.
 * Written for this project from the way its code calls the library; not the library's own code.
 *
 * DbUtils: a small object store over Android's SQLite (one database file per app).
 * - Each entity class has its own table, named from the class name ("com_x_Foo" for com.x.Foo),
 *   created on the first save and given any columns that later versions of the class added.
 * - Columns are the class's fields (its superclasses' too), apart from static and transient ones
 *   and fields of a type ColumnConverterFactory does not know; the column is named as the field.
 * - A field named "id" (else "_id") is the key. An int/long key is filled by SQLite on insert when
 *   it is 0 or null; any other key type is the caller's to set.
 * - Values always go to SQLite as bound parameters, never inside the SQL text.
 * Failures come back as DbException.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    private static final HashMap<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final HashMap<Class<?>, Table> tables = new HashMap<Class<?>, Table>();
    /** Tables already created / given their missing columns by this instance. */
    private final Set<String> preparedTables = new HashSet<String>();

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** The store of the app that the context belongs to (one instance per database file). */
    public static DbUtils create(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String key = app.getDatabasePath(DB_NAME).getAbsolutePath();
        synchronized (INSTANCES) {
            DbUtils utils = INSTANCES.get(key);
            if (utils == null || !utils.database.isOpen()) {
                utils = new DbUtils(app.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
                INSTANCES.put(key, utils);
            }
            return utils;
        }
    }

    // ------------------------------------------------------------------ tables

    public synchronized boolean tableIsExist(Class<?> entityType) throws DbException {
        return tableExists(table(entityType).name);
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        Table table = table(entityType);
        try {
            database.execSQL("DROP TABLE IF EXISTS " + WhereBuilder.quote(table.name));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        preparedTables.remove(table.name + "#" + table.version);
    }

    // ------------------------------------------------------------------ writes

    public synchronized void save(Object entity) throws DbException {
        insert(entity, false);
    }

    /** Inserts the entity and, for an int/long key filled by SQLite, writes the new key back into it. */
    public synchronized boolean saveBindingId(Object entity) throws DbException {
        return insert(entity, true) != -1;
    }

    /** Inserts the entity, or replaces the stored row that has its key. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        Table table = table(entity.getClass());
        if (table.id == null || (table.autoId && isEmptyId(table.id.get(entity)))) {
            insert(entity, true);
            return;
        }
        prepare(table);
        try {
            database.insertWithOnConflict(WhereBuilder.quote(table.name), null,
                    values(table, entity, null, true), SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Writes the given columns (all but the key when none are named) into the row with the entity's key. */
    public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
        Table table = table(entity.getClass());
        if (table.id == null) {
            throw new DbException("no id field in " + entity.getClass().getName());
        }
        Object idValue = table.id.get(entity);
        if (idValue == null) {
            throw new DbException("the id of this " + entity.getClass().getSimpleName() + " is null");
        }
        WhereBuilder where = WhereBuilder.b(table.id.name, "=", idValue);
        update(entity, where, updateColumnNames);
    }

    /** Writes the given columns (all but the key when none are named) into every row the clause matches. */
    public synchronized void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames)
            throws DbException {
        Table table = table(entity.getClass());
        if (!tableExists(table.name)) {
            return;
        }
        prepare(table);
        ContentValues values = values(table, entity, updateColumnNames, false);
        if (values.size() == 0) {
            return;
        }
        try {
            database.update(WhereBuilder.quote(table.name), values,
                    whereBuilder == null ? null : whereBuilder.getWhereClause(),
                    whereBuilder == null ? null : whereBuilder.getWhereArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the row with the entity's key. */
    public synchronized void delete(Object entity) throws DbException {
        Table table = table(entity.getClass());
        if (table.id == null) {
            throw new DbException("no id field in " + entity.getClass().getName());
        }
        Object idValue = table.id.get(entity);
        if (idValue == null) {
            throw new DbException("the id of this " + entity.getClass().getSimpleName() + " is null");
        }
        delete(entity.getClass(), WhereBuilder.b(table.id.name, "=", idValue));
    }

    /** Deletes the rows the clause matches (all rows for a null or empty clause). */
    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        Table table = table(entityType);
        if (!tableExists(table.name)) {
            return;
        }
        try {
            database.delete(WhereBuilder.quote(table.name),
                    whereBuilder == null ? null : whereBuilder.getWhereClause(),
                    whereBuilder == null ? null : whereBuilder.getWhereArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    /** Deletes the row of each entity, by its key. */
    public synchronized void deleteAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                delete(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // ------------------------------------------------------------------ reads

    /** The rows the selector matches, as entities; an empty list when the table does not exist yet. */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        Table table = table(selector.getEntityType());
        List<T> result = new ArrayList<T>();
        // When the table does not exist yet, this stub gives an empty list, whereas xUtils 2
        // returns null here.
        if (!tableExists(table.name)) {
            return result;
        }
        prepare(table);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectSql("*", table, selector), selector.getWhereArgs());
            while (cursor.moveToNext()) {
                result.add((T) read(table, cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** The entity whose key equals idValue, or null. */
    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        Table table = table(entityType);
        if (table.id == null) {
            throw new DbException("no id field in " + entityType.getName());
        }
        if (idValue == null) {
            return null;
        }
        List<T> list = findAll(Selector.from(entityType).where(table.id.name, "=", idValue).limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    /** How many rows the selector matches (0 when the table does not exist yet). */
    public synchronized long count(Selector selector) throws DbException {
        Table table = table(selector.getEntityType());
        if (!tableExists(table.name)) {
            return 0;
        }
        prepare(table);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(selectSql("COUNT(*)", table, selector), selector.getWhereArgs());
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // ------------------------------------------------------------------ internals

    private static String selectSql(String what, Table table, Selector selector) {
        StringBuilder sql = new StringBuilder("SELECT ").append(what).append(" FROM ")
                .append(WhereBuilder.quote(table.name));
        String where = selector.getWhereClause();
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        sql.append(selector.getTail());
        return sql.toString();
    }

    private long insert(Object entity, boolean bindId) throws DbException {
        Table table = table(entity.getClass());
        prepare(table);
        long rowId;
        try {
            rowId = database.insertOrThrow(WhereBuilder.quote(table.name), null,
                    values(table, entity, null, true));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        if (bindId && rowId != -1 && table.autoId && isEmptyId(table.id.get(entity))) {
            table.id.setKey(entity, rowId);
        }
        return rowId;
    }

    private static boolean isEmptyId(Object idValue) {
        return idValue == null || ((Number) idValue).longValue() == 0;
    }

    /**
     * The column values of an entity. withId: the key goes in too, unless it is an empty int/long
     * key that SQLite is to fill. Named columns limit the set (and never include the key).
     */
    private static ContentValues values(Table table, Object entity, String[] only, boolean withId)
            throws DbException {
        ContentValues values = new ContentValues();
        Set<String> names = null;
        if (only != null && only.length > 0) {
            names = new HashSet<String>(Arrays.asList(only));
            for (String name : names) {
                if (!table.columns.containsKey(name)) {
                    throw new DbException("no column " + name + " in " + table.type.getName());
                }
            }
        }
        for (Column column : table.columns.values()) {
            boolean isId = column == table.id;
            if (isId && (!withId || names != null)) {
                continue;
            }
            if (names != null && !names.contains(column.name)) {
                continue;
            }
            Object fieldValue = column.get(entity);
            if (isId && table.autoId && isEmptyId(fieldValue)) {
                continue;
            }
            put(values, column.name,
                    fieldValue == null ? null : column.converter.fieldValue2ColumnValue(fieldValue));
        }
        return values;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Short) {
            values.put(key, (Short) value);
        } else if (value instanceof Byte) {
            values.put(key, (Byte) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            values.put(key, String.valueOf(value));
        }
    }

    private static Object read(Table table, Cursor cursor) throws DbException {
        Object entity = table.newInstance();
        for (Column column : table.columns.values()) {
            int index = cursor.getColumnIndex(column.name);
            if (index >= 0) {
                column.setFrom(entity, cursor, index);
            }
        }
        return entity;
    }

    private boolean tableExists(String tableName) throws DbException {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[] {tableName});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Creates the table if needed and adds the columns that the stored table lacks. */
    private void prepare(Table table) throws DbException {
        String key = table.name + "#" + table.version;
        if (preparedTables.contains(key)) {
            return;
        }
        String quoted = WhereBuilder.quote(table.name);
        try {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quoted).append(" (");
            boolean first = true;
            for (Column column : table.columns.values()) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(WhereBuilder.quote(column.name)).append(' ').append(column.converter.getColumnDbType());
                if (column == table.id) {
                    sql.append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            sql.append(')');
            database.execSQL(sql.toString());

            Set<String> existing = new HashSet<String>();
            Cursor cursor = database.rawQuery("PRAGMA table_info(" + quoted + ")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex));
                }
            } finally {
                cursor.close();
            }
            // This stub adds any missing columns to an existing table with ALTER TABLE; xUtils 2
            // does not add columns to an existing table on its own.
            for (Column column : table.columns.values()) {
                if (!existing.contains(column.name)) {
                    database.execSQL("ALTER TABLE " + quoted + " ADD COLUMN " + WhereBuilder.quote(column.name)
                            + " " + column.converter.getColumnDbType());
                }
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        preparedTables.add(key);
    }

    private Table table(Class<?> entityType) throws DbException {
        if (entityType == null) {
            throw new DbException("no entity type");
        }
        Table table = tables.get(entityType);
        if (table == null || table.version != ColumnConverterFactory.getVersion()) {
            table = new Table(entityType);
            tables.put(entityType, table);
        }
        return table;
    }

    /** What DbUtils knows of one entity class. */
    private static final class Table {
        final Class<?> type;
        final String name;
        final int version;
        final LinkedHashMap<String, Column> columns = new LinkedHashMap<String, Column>();
        final Column id;
        final boolean autoId;

        Table(Class<?> type) throws DbException {
            this.type = type;
            this.name = type.getName().replace('.', '_').replace('$', '_');
            this.version = ColumnConverterFactory.getVersion();
            List<Class<?>> chain = new ArrayList<Class<?>>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()) {
                        continue;
                    }
                    ColumnConverter converter = ColumnConverterFactory.getColumnConverter(field.getType());
                    if (converter == null || columns.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.put(field.getName(), new Column(field, converter));
                }
            }
            if (columns.isEmpty()) {
                throw new DbException("no storable fields in " + type.getName());
            }
            Column key = columns.get("id");
            if (key == null) {
                key = columns.get("_id");
            }
            this.id = key;
            Class<?> keyType = key == null ? null : key.field.getType();
            this.autoId = keyType == int.class || keyType == Integer.class
                    || keyType == long.class || keyType == Long.class;
        }

        Object newInstance() throws DbException {
            try {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                throw new DbException("cannot create " + type.getName(), e);
            }
        }
    }

    /** One stored field. */
    private static final class Column {
        final Field field;
        final String name;
        final ColumnConverter converter;

        Column(Field field, ColumnConverter converter) {
            this.field = field;
            this.name = field.getName();
            this.converter = converter;
        }

        Object get(Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void setFrom(Object entity, Cursor cursor, int index) throws DbException {
            try {
                if (cursor.isNull(index)) {
                    if (!field.getType().isPrimitive()) {
                        field.set(entity, null);
                    }
                    return;
                }
                Object value = converter.getFieldValue(cursor, index);
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(entity, value);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            } catch (IllegalArgumentException e) {
                throw new DbException("cannot set " + name + " of " + entity.getClass().getName(), e);
            }
        }

        /** Writes a key filled by SQLite into an int/long key field. */
        void setKey(Object entity, long rowId) throws DbException {
            Class<?> t = field.getType();
            try {
                if (t == int.class || t == Integer.class) {
                    field.set(entity, (int) rowId);
                } else {
                    field.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }
    }

}
