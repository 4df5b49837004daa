/*
 * Maps ChatInfo objects to the CHAT_INFO table through the hooks greenDAO's AbstractDao calls.
 * bindValues fills insert and update statements; readKey and both readEntity methods rebuild keys
 * and objects from a cursor; updateKeyAfterInsert writes the new row id back into the object.
 * Properties, createTable, bindValues and readEntity list the columns in one shared order, so a
 * new column must go in the same position in all four. A Date is stored as epoch milliseconds.
 */
package com.jalnenor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table CHAT_INFO（按 greenDAO 生成代码的样式编写）。
 */
public class ChatInfoDao extends AbstractDao<ChatInfo, Long> {

    public static final String TABLENAME = "CHAT_INFO";

    /**
     * Properties of entity ChatInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are the offsets that readEntity adds to its start column. Id is the
         * primary-key property and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Cid = new Property(2, String.class, "cid", false, "CID");
        public final static Property Cname = new Property(3, String.class, "cname", false, "CNAME");
        public final static Property HeadImgUrl = new Property(4, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        public final static Property NotReads = new Property(5, Integer.class, "notReads", false, "NOT_READS");
        public final static Property Rid = new Property(6, Long.class, "rid", false, "RID");
        public final static Property Time = new Property(7, java.util.Date.class, "time", false, "TIME");
    };


    public ChatInfoDao(DaoConfig config) {
        super(config);
    }

    public ChatInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS 'CHAT_INFO', so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite row id, so an insert with no id
        // bound gets one assigned. TIME is INTEGER because dates are stored as milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT ," + // 1: uid
                "'CID' TEXT ," + // 2: cid
                "'CNAME' TEXT ," + // 3: cname
                "'HEAD_IMG_URL' TEXT ," + // 4: headImgUrl
                "'NOT_READS' INTEGER ," + // 5: notReads
                "'RID' INTEGER ," + // 6: rid
                "'TIME' INTEGER);"); // 7: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatInfo entity) {
        // Statements are reused, so the previous bindings must be cleared first. Otherwise a null
        // field, which is skipped below, would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the property ordinal, so id at ordinal 0 binds
            // at index 1 and time at ordinal 7 binds at index 8.
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(3, cid);
        }

        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(4, cname);
        }

        String headImgUrl = entity.getHeadImgUrl();
        if (headImgUrl != null) {
            stmt.bindString(5, headImgUrl);
        }

        Integer notReads = entity.getNotReads();
        if (notReads != null) {
            stmt.bindLong(6, notReads);
        }

        Long rid = entity.getRid();
        if (rid != null) {
            stmt.bindLong(7, rid);
        }

        Date time = entity.getTime();
        if (time != null) {
            // The Date is stored as epoch milliseconds; a Date one second after the epoch binds as
            // 1000.
            stmt.bindLong(8, time.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ChatInfo readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 through offset + 7 in property order and turns each SQL NULL
        // into a Java null, so nullable fields round-trip. time is rebuilt from milliseconds.
        ChatInfo entity = new ChatInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headImgUrl
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // notReads
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // rid
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)) // time
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatInfo entity, int offset) {
        // Uses the same column positions as the other readEntity but fills an existing object,
        // overwriting every field, including resetting a field to null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNotReads(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates and deletes by key
        // find the same row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ChatInfo entity) {
        // A null entity yields a null key instead of an exception, and so does an entity whose id
        // was never set.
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
