/*
 * Drives the download button of one update-list row. onClick first scans the download manager for
 * entries whose file name equals appId. For each match it records the entry in downloadInfos,
 * copies its HttpHandler state into the shared downloadStates map and a new per-row map, and binds
 * the callbacks to this row's view holder. It then acts on that freshly written state: no state
 * starts a download, "loading" pauses, "stop" resumes, and "waiting" or "start" only update the
 * button. Finally it refreshes the adapter so every row redraws from the shared maps.
 */
package com.jalnenor.ui.school;

import android.view.View;

import com.jalnenor.ui.school.download.DownloadInfo;
import com.jalnenor.ui.school.download.DownloadManager;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class SchoolDownloadClickListener implements View.OnClickListener {
    final SchoolManageActivity.UpdateAdapter holder;
    final String appId;
    final String appName;
    /**
     * The tapped row's holder. Its button and progress view are changed here, and it is attached
     * to the download callbacks as a weak user tag.
     */
    final SchoolManageActivity.AppHolder viewHolder;
    final String appMark;
    final String appVersion;
    final String appSize;
    final String appIconUrl;
    final String appDownLoadUrl;
    final String appActivity;

    SchoolDownloadClickListener(SchoolManageActivity.UpdateAdapter holder, String appId, String appName, SchoolManageActivity.AppHolder viewHolder, String appMark, String appVersion, String appSize, String appIconUrl, String appDownLoadUrl, String appActivity) {
        this.holder = holder;
        this.appId = appId;
        this.appName = appName;
        this.viewHolder = viewHolder;
        this.appMark = appMark;
        this.appVersion = appVersion;
        this.appSize = appSize;
        this.appIconUrl = appIconUrl;
        this.appDownLoadUrl = appDownLoadUrl;
        this.appActivity = appActivity;
    }

    @Override
    public void onClick(View view) {
        // Holds the last matching DownloadInfo from the scan, or null when appId has none. The
        // pause and resume branches skip the manager call when it is null.
        DownloadInfo info = null;

        for(int index = 0; index < this.holder.activity.downloadManager.getDownloadInfoCount(); ++index) {
            // Downloads are matched by file name against appId, while states below are keyed by
            // appName.
            if(this.holder.activity.downloadManager.getDownloadInfo(index).getFileName().equals(this.appId)) {
                info = this.holder.activity.downloadManager.getDownloadInfo(index);
                // The contains check keeps repeated taps from adding the same info to
                // downloadInfos again.
                if(!this.holder.activity.downloadInfos.contains(info)) {
                    this.holder.activity.downloadInfos.add(info);
                }

                HttpHandler.State state = info.getState();
                // A new map is created for each match and appended to downloadStateMaps, so each
                // tap adds entries instead of replacing them.
                HashMap stateMap = new HashMap();
                // Maps library states to the strings the branches below test: WAITING to
                // "waiting", STARTED to "start", LOADING to "loading", CANCELLED to "stop",
                // SUCCESS to "success" and FAILURE to "fail". While running, the button is hidden
                // and progress is shown; when stopped or failed, this is reversed.
                switch(state) {
                    case WAITING:
                        stateMap.put(this.appName, "waiting");
                        this.holder.activity.downloadStates.put(this.appName, "waiting");
                        break;
                    case STARTED:
                        stateMap.put(this.appName, "start");
                        this.holder.activity.downloadStates.put(this.appName, "start");
                        this.viewHolder.actionButton.setVisibility(View.GONE);
                        this.viewHolder.actionButton.setText("暂停");
                        this.viewHolder.progressView.setVisibility(View.VISIBLE);
                        break;
                    case LOADING:
                        stateMap.put(this.appName, "loading");
                        this.holder.activity.downloadStates.put(this.appName, "loading");
                        this.viewHolder.actionButton.setVisibility(View.GONE);
                        this.viewHolder.actionButton.setText("暂停");
                        this.viewHolder.progressView.setVisibility(View.VISIBLE);
                        break;
                    case CANCELLED:
                        stateMap.put(this.appName, "stop");
                        this.holder.activity.downloadStates.put(this.appName, "stop");
                        this.holder.activity.downloadStates.put(this.appName, "stop");
                        this.viewHolder.actionButton.setVisibility(View.VISIBLE);
                        this.viewHolder.actionButton.setText("暂停");
                        this.viewHolder.progressView.setVisibility(View.GONE);
                        break;
                    case SUCCESS:
                        stateMap.put(this.appName, "success");
                        this.holder.activity.downloadStates.put(this.appName, "success");
                        break;
                    case FAILURE:
                        stateMap.put(this.appName, "fail");
                        this.holder.activity.downloadStates.put(this.appName, "fail");
                        this.viewHolder.actionButton.setVisibility(View.VISIBLE);
                        this.viewHolder.actionButton.setText("失败");
                        this.viewHolder.progressView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                this.holder.downloadStateMaps.add(stateMap);
                HttpHandler handler = info.getHandler();
                if(handler != null) {
                    RequestCallBack requestCallBack = handler.getRequestCallBack();
                    // A download callback with no inner callback gets a new activity
                    // DownloadCallBack; an inner callback already set is left as is.
                    if(requestCallBack instanceof DownloadManager.DownloadCallBack) {
                        DownloadManager.DownloadCallBack downloadCallBack = (DownloadManager.DownloadCallBack)requestCallBack;
                        if(downloadCallBack.getCallBack() == null) {
                            downloadCallBack.setCallBack(this.holder.activity.new DownloadCallBack());
                        }
                    }

                    // The row holder is passed through a WeakReference, so the callback can reach
                    // the row without keeping it alive after the list drops it.
                    requestCallBack.setUserTag(new WeakReference(this.viewHolder));
                }
            }
        }

        // With no recorded state for appName, a new download is started.
        if(this.holder.activity.downloadStates.get(this.appName) == null) {
            this.holder.activity.startDownload(this.appId, this.appName, this.appMark, this.appVersion, this.appSize, this.appIconUrl, this.appDownLoadUrl, this.appActivity);

            RequestCallBack requestCallBack;
            // The rescan finds entries named appId after startDownload. It adds them to
            // downloadInfos without a contains check and wires callbacks and the row tag as the
            // first loop does. No state is recorded here.
            for(int index = 0; index < this.holder.activity.downloadManager.getDownloadInfoCount(); ++index) {
                if(this.holder.activity.downloadManager.getDownloadInfo(index).getFileName().equals(this.appId)) {
                    this.holder.activity.downloadInfos.add(this.holder.activity.downloadManager.getDownloadInfo(index));
                    this.holder.activity.downloadManager.getDownloadInfo(index);
                    HttpHandler handler = this.holder.activity.downloadManager.getDownloadInfo(index).getHandler();
                    if(handler != null) {
                        requestCallBack = handler.getRequestCallBack();
                        if(requestCallBack instanceof DownloadManager.DownloadCallBack) {
                            DownloadManager.DownloadCallBack downloadCallBack = (DownloadManager.DownloadCallBack)requestCallBack;
                            if(downloadCallBack.getCallBack() == null) {
                                downloadCallBack.setCallBack(this.holder.activity.new DownloadCallBack());
                            }
                        }

                        requestCallBack.setUserTag(new WeakReference(this.viewHolder));
                    }
                }
            }
        } else if(this.holder.activity.downloadStates.get(this.appName).equals("loading")) {
            if(info != null) {
                try {
                    this.holder.activity.downloadManager.stopDownload(info);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            this.holder.activity.downloadStates.put(this.appName, "stop");
            this.viewHolder.actionButton.setVisibility(View.VISIBLE);
            this.viewHolder.actionButton.setText("暂停");
            this.viewHolder.progressView.setVisibility(View.GONE);
        } else if(this.holder.activity.downloadStates.get(this.appName).equals("stop")) {
            if(info != null) {
                try {
                    HttpHandler handler = info.getHandler();
                    if(handler != null) {
                        RequestCallBack requestCallBack = handler.getRequestCallBack();
                        this.holder.activity.downloadManager.resumeDownload(info, requestCallBack);
                    } else {
                        this.holder.activity.downloadManager.resumeDownload(info, this.holder.activity.new DownloadCallBack());
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            this.holder.activity.downloadStates.put(this.appName, "loading");
            this.viewHolder.actionButton.setVisibility(View.GONE);
            this.viewHolder.actionButton.setText("暂停");
            this.viewHolder.progressView.setVisibility(View.VISIBLE);
        } else if(this.holder.activity.downloadStates.get(this.appName).equals("waiting")) {
            this.viewHolder.actionButton.setText("等待中");
        } else if(this.holder.activity.downloadStates.get(this.appName).equals("start")) {
            this.viewHolder.actionButton.setVisibility(View.GONE);
            this.viewHolder.actionButton.setText("暂停");
            this.viewHolder.progressView.setVisibility(View.VISIBLE);
        }

        // Redraws the whole update list so other rows also reflect the changed shared maps.
        this.holder.activity.updateAdapter.notifyDataSetChanged();
    }
}
