/*
 * Maps ChatTop objects to the CHAT_TOP table, whose columns are _id, CID and IDX. greenDAO's
 * AbstractDao calls bindValues to fill insert and update statements, readEntity to build or refill
 * objects from a cursor row at a column offset, and updateKeyAfterInsert to store the generated
 * row id. The column order in Properties, in createTable, in the bind positions and in the cursor
 * offsets must stay identical, because each of them addresses columns by position alone.
 */
package com.jalnenor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CHAT_TOP（按 greenDAO 生成代码的样式编写）。
 */
public class ChatTopDao extends AbstractDao<ChatTop, Long> {

    public static final String TABLENAME = "CHAT_TOP";

    /**
     * Properties of entity ChatTop.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 2 line up with bind positions 1 to 3 and cursor columns offset +
         * 0 to offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property Idx = new Property(2, Integer.class, "idx", false, "IDX");
    };


    public ChatTopDao(DaoConfig config) {
        super(config);
    }

    public ChatTopDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained, so the same cid can appear in several rows and both CID and IDX
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_TOP' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CID' TEXT ," + // 1: cid
                "'IDX' INTEGER);"); // 2: idx
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_TOP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatTop entity) {
        // The statement may be reused across entities; without this reset, a field skipped below
        // as null would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }

        Integer idx = entity.getIdx();
        // idx is widened from Integer to long for binding, and readEntity narrows it back with
        // getInt.
        if (idx != null) {
            stmt.bindLong(3, idx);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ChatTop readEntity(Cursor cursor, int offset) {
        // Each column is tested for NULL first, so a missing cid or idx comes back as null rather
        // than as a default value.
        ChatTop entity = new ChatTop( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // idx
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatTop entity, int offset) {
        // Refills an existing object in place, overwriting all three fields, including id, from
        // the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIdx(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatTop entity, long rowId) {
        // The returned rowId is the Long key AbstractDao uses to track this object after the
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ChatTop entity) {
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
