/*
 * Maps ChatRecord objects to the CHAT_RECORD table through AbstractDao hooks. bindValues fills
 * insert and update statements; readKey and both readEntity methods rebuild keys and objects from
 * a cursor; updateKeyAfterInsert copies the new row id back. Properties, createTable, bindValues
 * and readEntity list the fourteen columns in one shared order, so a new column must be placed
 * identically in each. Primitive int fields are bound and read unconditionally. Object fields are
 * bound only when non-null and come back as null from SQL NULL.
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
 * DAO for table CHAT_RECORD（按 greenDAO 生成代码的样式编写）。
 */
public class ChatRecordDao extends AbstractDao<ChatRecord, Long> {

    public static final String TABLENAME = "CHAT_RECORD";

    /**
     * Properties of entity ChatRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 are the offsets readEntity adds to its start column. The int-typed
         * properties use int.class, matching their NOT NULL columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Cid = new Property(2, String.class, "cid", false, "CID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Media = new Property(4, int.class, "media", false, "MEDIA");
        public final static Property MediaPath = new Property(5, String.class, "mediaPath", false, "MEDIA_PATH");
        public final static Property ShareType = new Property(6, int.class, "shareType", false, "SHARE_TYPE");
        public final static Property ShareLink = new Property(7, String.class, "shareLink", false, "SHARE_LINK");
        public final static Property SendType = new Property(8, int.class, "sendType", false, "SEND_TYPE");
        public final static Property MsgType = new Property(9, int.class, "msgType", false, "MSG_TYPE");
        public final static Property SendState = new Property(10, int.class, "sendState", false, "SEND_STATE");
        public final static Property IsNew = new Property(11, Integer.class, "isNew", false, "IS_NEW");
        public final static Property IsRead = new Property(12, Integer.class, "isRead", false, "IS_READ");
        public final static Property Time = new Property(13, java.util.Date.class, "time", false, "TIME");
    };


    public ChatRecordDao(DaoConfig config) {
        super(config);
    }

    public ChatRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Setting ifNotExists to true adds IF NOT EXISTS, so running this against an existing
        // table leaves that table unchanged instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL on MEDIA, SHARE_TYPE, SEND_TYPE, MSG_TYPE and SEND_STATE matches their int
        // fields, which bindValues always binds. _id INTEGER PRIMARY KEY lets SQLite assign the id
        // when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "'CHAT_RECORD' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'UID' TEXT ," + // 1: uid
                "'CID' TEXT ," + // 2: cid
                "'CONTENT' TEXT ," + // 3: content
                "'MEDIA' INTEGER NOT NULL ," + // 4: media
                "'MEDIA_PATH' TEXT ," + // 5: mediaPath
                "'SHARE_TYPE' INTEGER NOT NULL ," + // 6: shareType
                "'SHARE_LINK' TEXT ," + // 7: shareLink
                "'SEND_TYPE' INTEGER NOT NULL ," + // 8: sendType
                "'MSG_TYPE' INTEGER NOT NULL ," + // 9: msgType
                "'SEND_STATE' INTEGER NOT NULL ," + // 10: sendState
                "'IS_NEW' INTEGER ," + // 11: isNew
                "'IS_READ' INTEGER ," + // 12: isRead
                "'TIME' INTEGER);"); // 13: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT_RECORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatRecord entity) {
        // Clearing first matters because the statement is reused. Without it, a parameter skipped
        // below would keep the previous entity's value; after clearing, it becomes NULL.
        stmt.clearBindings();

        // Bind indexes are 1-based, one above the property ordinal, so id at ordinal 0 binds at
        // index 1 and time at ordinal 13 binds at index 14.
        Long id = entity.getId();
        if (id != null) {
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

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        // There is no null check here because media is an int and its column is NOT NULL; an unset
        // media is stored as 0.
        stmt.bindLong(5, entity.getMedia());

        String mediaPath = entity.getMediaPath();
        if (mediaPath != null) {
            stmt.bindString(6, mediaPath);
        }

        stmt.bindLong(7, entity.getShareType());

        String shareLink = entity.getShareLink();
        if (shareLink != null) {
            stmt.bindString(8, shareLink);
        }

        stmt.bindLong(9, entity.getSendType());

        stmt.bindLong(10, entity.getMsgType());

        stmt.bindLong(11, entity.getSendState());

        // isNew is an Integer, so it is skipped when null, and the nullable IS_NEW column then
        // gets NULL.
        Integer isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(12, isNew);
        }

        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(13, isRead);
        }

        Date time = entity.getTime();
        if (time != null) {
            // The time is stored as epoch milliseconds; a Date one second after the epoch binds as
            // 1000.
            stmt.bindLong(14, time.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from the column at offset + 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ChatRecord readEntity(Cursor cursor, int offset) {
        // Reads offset + 0 through offset + 13 in property order. The NOT NULL columns are read
        // with getInt directly, and every other column maps SQL NULL to null.
        ChatRecord entity = new ChatRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getInt(offset + 4), // media
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mediaPath
            cursor.getInt(offset + 6), // shareType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shareLink
            cursor.getInt(offset + 8), // sendType
            cursor.getInt(offset + 9), // msgType
            cursor.getInt(offset + 10), // sendState
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // isNew
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // isRead
            cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)) // time
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatRecord entity, int offset) {
        // Fills an existing object from the same positions, overwriting every field, so nothing
        // from the object's previous state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMedia(cursor.getInt(offset + 4));
        entity.setMediaPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShareType(cursor.getInt(offset + 6));
        entity.setShareLink(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSendType(cursor.getInt(offset + 8));
        entity.setMsgType(cursor.getInt(offset + 9));
        entity.setSendState(cursor.getInt(offset + 10));
        entity.setIsNew(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIsRead(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTime(cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)));
     }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ChatRecord entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes by
        // key reach this row.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ChatRecord entity) {
        // A null entity returns null instead of throwing, and so does an entity whose id was never
        // set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao issue UPDATE statements for this entity.
        return true;
    }

}
