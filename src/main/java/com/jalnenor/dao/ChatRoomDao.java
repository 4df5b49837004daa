/*
 * Maps ChatRoom objects to the one-column CHAT_ROOM table for greenDAO's AbstractDao, which calls
 * the hooks below. bindValues fills insert and update statements, and readKey and readEntity build
 * objects from a cursor row starting at a given column offset. updateKeyAfterInsert copies
 * SQLite's row id back into the object. DaoMaster calls the static createTable and dropTable when
 * the schema is built or rebuilt.
 */
package com.jalnenor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CHAT_ROOM（按 greenDAO 生成代码的样式编写）。
 */
public class ChatRoomDao extends AbstractDao<ChatRoom, Long> {

    public static final String TABLENAME = "CHAT_ROOM";

    /**
     * Properties of entity ChatRoom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 must match bind position 1 in bindValues and cursor column offset + 0 in the
         * readers; the true flag marks it as the primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    };


    public ChatRoomDao(DaoConfig config) {
        super(config);
    }

    public ChatRoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_ROOM' (" + //
                "'_id' INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_ROOM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatRoom entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 NULL after clearBindings, and SQLite then assigns a fresh
        // row id to the INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset allows reading from a joined row where this table's columns do not start at index
        // 0; a NULL column yields null instead of going through getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ChatRoom readEntity(Cursor cursor, int offset) {
        ChatRoom entity = new ChatRoom( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatRoom entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatRoom entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes find it; e.g. a room
        // inserted with a null id and stored as row 7 afterwards returns 7 from getId().
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ChatRoom entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
