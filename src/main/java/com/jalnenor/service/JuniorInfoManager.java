/*
 * Keeps one shared manager over the greenDAO JuniorInfo table, with lookup by phone number and
 * insert-or-replace saving, plus a static registry of ChatMarker listeners. Listeners are added
 * without duplicates and removed under a lock on the list. notifyListeners copies the list under
 * that same lock and runs the callbacks outside it, so a listener can add or remove itself during
 * a callback without disturbing the loop.
 */
package com.jalnenor.service;

import android.content.Context;
import android.util.Log;

import com.jalnenor.dao.DaoSession;
import com.jalnenor.dao.JuniorInfo;
import com.jalnenor.dao.JuniorInfoDao;
import com.jalnenor.listener.ChatMarker;
import com.jalnenor.ui.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class JuniorInfoManager {
    private static JuniorInfoManager instance;

    private JuniorInfoDao            juniorInfoDao;
    private DaoSession               daoSession;

    /**
     * Static, so the registry is shared and notifyListeners works even before getInstance has been
     * called.
     */
    private static ArrayList<ChatMarker> listeners = new ArrayList<>();


    private JuniorInfoManager() {
    }


    /**
     * Creates the singleton lazily on first call; the context opens the shared chat database.
     */
    public static JuniorInfoManager getInstance(Context context) {

        // The session and DAO come from the context of the first call; later calls ignore their
        // context argument.
        if (instance == null) {

            instance = new JuniorInfoManager();
            instance.daoSession = BaseApplication.getDaoSession(context);
            instance.juniorInfoDao = instance.daoSession.getJuniorInfoDao();

        }
        return instance;
    }


    public void addListener(ChatMarker listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }


    public void removeListener(ChatMarker listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }


    /**
     * 通知登记的聊天界面聊天服务器的连接状态（由 XmppTool.notifyListeners 调用）：
     * 已连上时 onChatStart，否则 onChatStop。
     */
    public static void notifyListeners(boolean connected) {
        ArrayList<ChatMarker> current;
        synchronized (listeners) {
            current = new ArrayList<ChatMarker>(listeners);
        }
        for (ChatMarker listener : current) {
            if (connected) {
                listener.onChatStart();
            } else {
                listener.onChatStop();
            }
        }
    }


    /**
     * 查询小伙伴信息
     *
     * @param juniorPhoneNumber 小伙伴手机号
     * @return 小伙伴信息
     */
    public JuniorInfo queryJuniorInfo(String juniorPhoneNumber) {
        // Matches the phone number exactly. If several rows match, only the first one returned is
        // used, and no match yields null.
        List<JuniorInfo> juniorInfoList = juniorInfoDao
                .queryBuilder()
                .where(JuniorInfoDao.Properties.JuniorPhoneNumber.eq(juniorPhoneNumber))
                .list();
        Log.d("查询小伙伴信息ddddd","查询小伙伴信息ddddd==="+juniorInfoList.size());
        return juniorInfoList != null && juniorInfoList.size() > 0 ? juniorInfoList.get(0) : null;
    }


    /**
     * 保存小伙伴消息
     *
     * @param juniorInfo 小伙伴消息
     */
    public void saveJuniorInfo(JuniorInfo juniorInfo) {
        // A null argument is ignored; otherwise a row with the same key is replaced.
        if (juniorInfo != null) {
            juniorInfoDao.insertOrReplace(juniorInfo);
        }
    }
}
