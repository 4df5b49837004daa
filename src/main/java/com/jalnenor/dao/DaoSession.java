/*
 * Holds one DAO for each of the five entity types, all working on the session's database. The
 * constructor takes DaoMaster's config map and gives each DAO its own copy of its config, with an
 * identity scope of the requested type. It then builds the DAOs with a reference back to this
 * session and registers each one under its entity class, so that AbstractDaoSession's generic
 * calls reach the right DAO.
 */
package com.jalnenor.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Session of the chat store's DAOs（按 greenDAO 生成代码的样式编写）。
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs, each with its own identity scope, so objects
     * cached in one session are not returned by another.
     */
    private final DaoConfig chatInfoDaoConfig;
    private final DaoConfig chatRecordDaoConfig;
    private final DaoConfig chatRoomDaoConfig;
    private final DaoConfig chatTopDaoConfig;
    private final DaoConfig juniorInfoDaoConfig;

    private final ChatInfoDao chatInfoDao;
    private final ChatRecordDao chatRecordDao;
    private final ChatRoomDao chatRoomDao;
    private final ChatTopDao chatTopDao;
    private final JuniorInfoDao juniorInfoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // If DaoMaster did not register a class, get returns null and clone throws, so every DAO
        // named here must also be registered there.
        chatInfoDaoConfig = daoConfigMap.get(ChatInfoDao.class).clone();
        chatInfoDaoConfig.initIdentityScope(type);

        chatRecordDaoConfig = daoConfigMap.get(ChatRecordDao.class).clone();
        chatRecordDaoConfig.initIdentityScope(type);

        chatRoomDaoConfig = daoConfigMap.get(ChatRoomDao.class).clone();
        chatRoomDaoConfig.initIdentityScope(type);

        chatTopDaoConfig = daoConfigMap.get(ChatTopDao.class).clone();
        chatTopDaoConfig.initIdentityScope(type);

        juniorInfoDaoConfig = daoConfigMap.get(JuniorInfoDao.class).clone();
        juniorInfoDaoConfig.initIdentityScope(type);

        // The identity scopes are set above before the DAOs are built, because each DAO takes its
        // config at construction.
        chatInfoDao = new ChatInfoDao(chatInfoDaoConfig, this);
        chatRecordDao = new ChatRecordDao(chatRecordDaoConfig, this);
        chatRoomDao = new ChatRoomDao(chatRoomDaoConfig, this);
        chatTopDao = new ChatTopDao(chatTopDaoConfig, this);
        juniorInfoDao = new JuniorInfoDao(juniorInfoDaoConfig, this);

        // Registration by entity class lets session calls that receive only an entity, such as
        // insert or delete, be routed to the matching DAO.
        registerDao(ChatInfo.class, chatInfoDao);
        registerDao(ChatRecord.class, chatRecordDao);
        registerDao(ChatRoom.class, chatRoomDao);
        registerDao(ChatTop.class, chatTopDao);
        registerDao(JuniorInfo.class, juniorInfoDao);
    }

    public ChatInfoDao getChatInfoDao() {
        return chatInfoDao;
    }

    public ChatRecordDao getChatRecordDao() {
        return chatRecordDao;
    }

    public ChatRoomDao getChatRoomDao() {
        return chatRoomDao;
    }

    public ChatTopDao getChatTopDao() {
        return chatTopDao;
    }

    public JuniorInfoDao getJuniorInfoDao() {
        return juniorInfoDao;
    }

}
