/*
 * Keeps app downloads in an in-memory list and mirrors each entry in a local xUtils database. The
 * constructor registers a converter that stores HttpHandler.State as an integer, then loads the
 * saved DownloadInfo rows. addDownload and startDownload start xUtils HTTP downloads wrapped in
 * DownloadCallBack, which saves state and progress on each event before forwarding it to the
 * caller's callback. A failed download is always dropped from the list and the database; a
 * finished one is dropped only when a caller callback is set. cancelAll, saveAllStates and
 * cancelDownload write handler states to the database.
 */
package com.jalnenor.ui.business.into.service;

import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;

import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.school.util.AppPackageHelper;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.ColumnDbType;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    private Context context;
    private NotificationManager notificationManager;
    /**
     * Thread pool size given to every HttpUtils this class creates.
     */
    private int threadCount = 3;
    private DbUtils dbUtils;
    /**
     * Shared by all methods and by DownloadCallBack; filterByAppId and finishing downloads remove
     * entries from it in place.
     */
    private List<DownloadInfo> downloadList;

    public DownloadManager(Context context) {
        DebugLog.info("main", "main");
        // Registered before the database read, so the State field of DownloadInfo rows can be
        // converted when findAll loads them.
        ColumnConverterFactory.registerColumnConverter(HttpHandler.State.class, new StateColumnConverter());
        this.context = context;
        dbUtils = DbUtils.create(this.context);
        try {
            downloadList = dbUtils.findAll(Selector.from(DownloadInfo.class));
            if (downloadList != null) {
                for (int i = 0; i < downloadList.size(); i++) {
                    DebugLog.info("main12", downloadList.get(0).getHandler() + "+++++-----");
                }
            }
        } catch (DbException e) {
            LogUtils.e(e.getMessage(), e);
        }
        // If the query threw or returned null, an empty list is used so the other methods can call
        // size, add and remove without null checks.
        if (downloadList == null) {
            downloadList = new ArrayList<DownloadInfo>();
        }
        notificationManager = (NotificationManager) this.context.getSystemService(
                Context.NOTIFICATION_SERVICE);
    }

    // 下载信息管理
    public int getDownloadCount() {
        return downloadList.size();
    }

    public List<DownloadInfo> getDownloads() {
        return downloadList;
    }

    /**
     * Removes, from the shared list itself, every entry whose appId differs from the argument,
     * then returns that same list, so later calls see only the kept entries. For [a, b, a] and
     * appId a, index 1 is removed and i steps back so the entry that shifted into index 1 is
     * checked.
     */
    public List<DownloadInfo> filterByAppId(String appId) {
        for (int i = 0; i < downloadList.size(); i++) {
            if (!(downloadList.get(i).getAppId().equals(appId))) {
                downloadList.remove(i);
                // 删除后下一项移到当前位置
                i--;
            }
        }
        return downloadList;
    }

    public DownloadInfo getDownloadAt(int locationAt) {
        return downloadList.get(locationAt);
    }

    /**
     * Running handlers are only cancelled here and keep the state already stored in their entry;
     * entries with no handler or an already cancelled one are marked CANCELLED directly. The whole
     * list is then written in one call.
     */
    public void cancelAll() throws DbException {
        // 1.取消所有的任务
        // 2.数据库保存最新状态
        for (DownloadInfo info : downloadList) {
            HttpHandler<File> handler = info.getHandler();
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
                info.setHandler(handler);
            } else {
                info.setState(HttpHandler.State.CANCELLED);
                info.setHandler(handler);
            }
        }
        dbUtils.saveOrUpdateAll(downloadList);
    }

    /**
     * Copies each live handler's current state into its entry and writes the whole list in one
     * saveOrUpdateAll; entries with no handler keep their stored state.
     */
    public void saveAllStates() throws DbException {
        // 数据库保存最新状态
        for (DownloadInfo info : downloadList) {
            HttpHandler handler = info.getHandler();
            if (handler != null) {
                info.setState(handler.getState());
                info.setHandler(handler);
                DebugLog.info("share", handler + "++++++++++++++");
            }
        }
        for (DownloadInfo info : downloadList) {
            DebugLog.info("share", info.getHandler());
        }
        dbUtils.saveOrUpdateAll(downloadList);
    }

    /**
     * The save path is stored in appMark, and the download URL also in appIconUrl; startDownload
     * and the failure callback read appMark back as the file path.
     */
    public void addDownload(String downloadUrl, String fileSaveDir, boolean autoResume,
                            boolean autoRename, RequestCallBack<File> callBack, String appId)
            throws DbException {
        DownloadInfo info = new DownloadInfo();
        info.setDownloadUrl(downloadUrl);
        info.setAppId(appId);
        info.setAutoRename(autoRename);
        info.setAutoResume(autoResume);
        info.setAppIconUrl(downloadUrl);
        info.setAppMark(fileSaveDir);

        HttpUtils http = new HttpUtils();
        http.configRequestThreadPoolSize(threadCount);

        // DownloadCallBack wraps the caller's callback, so the database is updated before the
        // caller hears of each event.
        HttpHandler<File> handler = http.download(downloadUrl, fileSaveDir, autoResume, autoRename,
                new DownloadCallBack(info, callBack));
        DebugLog.info("main12", handler);

        info.setHandler(handler);
        info.setState(handler.getState());
        downloadList.add(info);
        DebugLog.info("main13", info.getHandler());
        // saveBindingId inserts the row and binds the generated id back onto info, so later
        // saveOrUpdate calls update this row rather than adding another.
        dbUtils.saveBindingId(info);
    }

    // 往下执行开始下载,取消功能

    public void startDownload(DownloadInfo info, RequestCallBack<File> back) throws DbException {
        // Restarts a stored entry from its saved URL, path and resume/rename flags, replacing its
        // handler with the new one.
        HttpUtils utils = new HttpUtils();
        utils.configRequestThreadPoolSize(threadCount);

        HttpHandler<File> handler = utils.download(info.getDownloadUrl(), info.getAppMark(),
                info.isAutoResume(), info.isAutoRename(),
                new DownloadCallBack(info, back));
        info.setHandler(handler);
        info.setState(handler.getState());
        dbUtils.saveOrUpdate(info);
    }

    /**
     * Both branches end with the entry marked CANCELLED and saved; cancel is only called on a
     * handler that exists and is not already cancelled.
     */
    public void cancelDownload(DownloadInfo info) throws DbException {
        HttpHandler<File> handler = info.getHandler();
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
            info.setState(HttpHandler.State.CANCELLED);
        } else {
            info.setState(HttpHandler.State.CANCELLED);
        }
        dbUtils.saveOrUpdate(info);
    }

    /**
     * As a non-static inner class it uses the owning manager's dbUtils and downloadList. Each
     * event copies the handler's state into info, saves info, then forwards to delegate when one
     * is set.
     */
    public class DownloadCallBack extends RequestCallBack<File> {
        private DownloadInfo info;
        private RequestCallBack<File> delegate;

        public void setDelegate(RequestCallBack<File> delegate) {
            this.delegate = delegate;
        }

        private DownloadCallBack(DownloadInfo info, RequestCallBack<File> delegate) {
            this.delegate = delegate;
            this.info = info;
        }

        /**
         * The user tag lives on the delegate, so with no delegate it reads as null and writes are
         * dropped.
         */
        @Override
        public Object getUserTag() {
            return delegate == null ? null : delegate.getUserTag();
        }

        @Override
        public void setUserTag(Object userTag) {
            if (delegate != null)
                delegate.setUserTag(userTag);
        }

        @Override
        public void onStart() {
            HttpHandler<File> handler = info.getHandler();
            if (handler != null) {
                info.setState(handler.getState());
            }
            try {
                dbUtils.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (delegate != null)
                delegate.onStart();
        }

        @Override
        public void onCancelled() {
            HttpHandler<File> handler = info.getHandler();
            if (handler != null) {
                info.setState(handler.getState());
            }
            try {
                dbUtils.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (delegate != null)
                delegate.onCancelled();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            HttpHandler<File> handler = info.getHandler();
            if (handler != null) {
                info.setState(handler.getState());
            }
            // Both byte counts are saved on every tick, so a manager created later reads the last
            // reported progress.
            info.setFileLength(total);
            info.setProgress(current);
            try {
                dbUtils.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (delegate != null) {
                delegate.onLoading(total, current, isUploading);
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            HttpHandler<File> handler = info.getHandler();
            DebugLog.info("main", info.getHandler().getState() + "------------");
            if (handler != null) {
                info.setState(info.getHandler().getState());
            }
            try {
                dbUtils.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            // The entry leaves the list and the database only when a delegate exists; without one
            // the finished entry stays stored.
            if (delegate != null) {
                delegate.onSuccess(responseInfo);
                downloadList.remove(info);
                try {
                    dbUtils.delete(info);
                } catch (DbException e1) {
                    e1.printStackTrace();
                }
            }

        }

        @Override
        public void onFailure(HttpException error, String msg) {
            HttpHandler<File> handler = info.getHandler();
            if (handler != null) {
                info.setState(handler.getState());
                DebugLog.info("onfail", (handler.getState()));
            }
            try {
                dbUtils.saveOrUpdate(info);
            } catch (DbException e) {
                LogUtils.e(e.getMessage(), e);
            }
            if (delegate != null)
                delegate.onFailure(error, msg);
            // On failure the database row, the file at appMark and the list entry are all removed,
            // whether or not a delegate is set.
            try {
                dbUtils.delete(info);
            } catch (DbException e) {
                e.printStackTrace();
            }
            AppPackageHelper.deleteFile(info.getAppMark());
            downloadList.remove(info);
        }
    }

    /**
     * Stores HttpHandler.State in an INTEGER column via State.value() and reads it back with
     * State.valueOf on the cursor's int.
     */
    private class StateColumnConverter implements ColumnConverter {

        @Override
        public Object fieldValue2ColumnValue(Object fieldValue) {
            return stateToValue((HttpHandler.State) fieldValue);
        }

        @Override
        public Object getFieldValue(Cursor cursor, int index) {
            return cursorToState(cursor, index);
        }

        @Override
        public Object getFieldValue(String fieldStringValue) {
            return valueToState(fieldStringValue);
        }

        public Object stateToValue(HttpHandler.State state) {
            return state.value();
        }

        @Override
        public ColumnDbType getColumnDbType() {
            return ColumnDbType.INTEGER;
        }

        public HttpHandler.State valueToState(String valueStr) {
            // A null string gives a null state without calling valueOf.
            return valueStr == null ? null : HttpHandler.State.valueOf(valueStr);
        }

        public HttpHandler.State cursorToState(Cursor cursor, int index) {
            return HttpHandler.State.valueOf(cursor.getInt(index));
        }
    }
}
