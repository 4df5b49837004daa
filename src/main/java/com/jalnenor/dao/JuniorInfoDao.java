/*
 * Maps JuniorInfo objects to the five-column JUNIOR_INFO table for greenDAO's AbstractDao. Writing
 * goes through bindValues, which binds each non-null field by position into an insert or update
 * statement. Reading goes through readKey and the two readEntity methods, which take column values
 * by offset from a cursor row. After an insert, updateKeyAfterInsert copies SQLite's row id into
 * the object, so later updates and deletes target that row.
 */
package com.jalnenor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table JUNIOR_INFO（按 greenDAO 生成代码的样式编写）。
 */
public class JuniorInfoDao extends AbstractDao<JuniorInfo, Long> {

    public static final String TABLENAME = "JUNIOR_INFO";

    /**
     * Properties of entity JuniorInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 fix the column order used throughout this class: the bind position is
         * ordinal + 1 and the cursor column is offset + ordinal, so adding a field means changing
         * all of these together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JuniorPhoneNumber = new Property(1, String.class, "juniorPhoneNumber", false, "JUNIOR_PHONE_NUMBER");
        public final static Property JuniorNick = new Property(2, String.class, "juniorNick", false, "JUNIOR_NICK");
        public final static Property JuniorImageUrl = new Property(3, String.class, "juniorImageUrl", false, "JUNIOR_IMAGE_URL");
        public final static Property XmppKey = new Property(4, String.class, "xmppKey", false, "XMPP_KEY");
    };


    public JuniorInfoDao(DaoConfig config) {
        super(config);
    }

    public JuniorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained, so the same phone number or xmppKey may appear in many rows.
        db.execSQL("CREATE TABLE " + constraint + "'JUNIOR_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'JUNIOR_PHONE_NUMBER' TEXT ," + // 1: juniorPhoneNumber
                "'JUNIOR_NICK' TEXT ," + // 2: juniorNick
                "'JUNIOR_IMAGE_URL' TEXT ," + // 3: juniorImageUrl
                "'XMPP_KEY' TEXT);"); // 4: xmppKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'JUNIOR_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, JuniorInfo entity) {
        // The statement can be reused across entities; the reset keeps a field skipped below as
        // null from inheriting the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // With id null the _id slot stays NULL, and SQLite assigns a new row id, usually one more
        // than the largest existing one.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Each text field is bound only when set, so a null field is stored as NULL rather than as
        // an empty string.
        String juniorPhoneNumber = entity.getJuniorPhoneNumber();
        if (juniorPhoneNumber != null) {
            stmt.bindString(2, juniorPhoneNumber);
        }

        String juniorNick = entity.getJuniorNick();
        if (juniorNick != null) {
            stmt.bindString(3, juniorNick);
        }

        String juniorImageUrl = entity.getJuniorImageUrl();
        if (juniorImageUrl != null) {
            stmt.bindString(4, juniorImageUrl);
        }

        String xmppKey = entity.getXmppKey();
        if (xmppKey != null) {
            stmt.bindString(5, xmppKey);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of _id; e.g. it is 5 when this table's columns follow five
        // columns of another table in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public JuniorInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which matches the column order.
        JuniorInfo entity = new JuniorInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // juniorPhoneNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // juniorNick
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // juniorImageUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // xmppKey
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JuniorInfo entity, int offset) {
        // Overwrites every field, so any column that is NULL in the row sets that field to null
        // instead of keeping the object's old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJuniorPhoneNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJuniorNick(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJuniorImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setXmppKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(JuniorInfo entity, long rowId) {
        // rowId is the value SQLite returns from the insert, and for an INTEGER PRIMARY KEY table
        // it equals _id.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(JuniorInfo entity) {
        // A null entity and an unsaved entity both yield a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this table.
        return true;
    }

}
