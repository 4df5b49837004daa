/*
 * Feeds the school grid with one cell per app, or with six hidden placeholder cells when built
 * without data. Each bound cell shows the app's name, size, version and icon, and a click opens
 * the detail screen through AppItemClickListener. Each cell is also linked to a matching download
 * in the shared DownloadManager. The link runs both ways: the holder remembers the DownloadInfo,
 * and the download's callback keeps a weak reference to the holder in its user tag, which
 * AppDownloadCallBack2 reads to move the progress bar. Because rows are recycled, each bind first
 * clears the tag left by the holder's previous download.
 */
package com.jalnenor.ui.school.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.school.SchoolIndexContent;
import com.jalnenor.ui.school.SchoolActivity;
import com.jalnenor.ui.school.download.DownloadInfo;
import com.jalnenor.ui.school.download.DownloadManager;
import com.jalnenor.ui.school.download.DownloadService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter {
    /**
     * Read by AppItemClickListener to start the detail screen.
     */
    SchoolActivity activity;
    private ArrayList<SchoolIndexContent> contents;
    private LayoutInflater inflater;
    private DownloadManager downloader;
    private boolean hasData;// 是否有数据

    public AppGridAdapter(SchoolActivity activity, ArrayList<SchoolIndexContent> contents, boolean hasData) {
        this.activity = activity;
        this.hasData = hasData;
        this.contents = contents;
        inflater = LayoutInflater.from(activity);
        downloader = DownloadService.getDownloadManager(activity);
    }

    @Override
    public int getCount() {
        // Placeholder mode always reports six cells, whatever the list holds. With data the count
        // is the list size, so an empty list with hasData true shows nothing.
        int count = 6;
        if (hasData) {
            count = contents.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convetView, ViewGroup viewGroup) {
        AppViewHolder holder;
        if (convetView == null) {
            holder = new AppViewHolder();
            convetView = inflater.inflate(R.layout.school_index_grid_item, null);
            holder.iconView = (ImageView) convetView.findViewById(R.id.app_icon);
            holder.nameView = (TextView) convetView.findViewById(R.id.app_name);
            holder.sizeView = (TextView) convetView.findViewById(R.id.app_size);
            holder.versionView = (TextView) convetView.findViewById(R.id.app_version);
            holder.progressBar = (ProgressBar) convetView.findViewById(R.id.progress);
            convetView.setTag(holder);
        } else {
            holder = (AppViewHolder) convetView.getTag();
        }
        if (hasData) {
            // Fields are read once and copied into the click listener, so the cell opens what it
            // showed at bind time.
            String app_id = contents.get(position).getId();
            String app_name = contents.get(position).getApp_name();
            String app_size = contents.get(position).getApp_size();
            String app_version = contents.get(position).getVersion_no();
            String app_icon = contents.get(position).getApp_icon();
            String app_mark = contents.get(position).getApp_mark();
            String download_address = contents.get(position).getDownload_address();
            String app_activity = contents.get(position).getApp_activity();
            Drawable iconDrawable = contents.get(position).getIcon();
            holder.nameView.setText(app_name);
            // For example, an app_size of "12.5" shows as 大小:12.5M.
            holder.sizeView.setText("大小:" + app_size + "M");
            holder.versionView.setText("版本:" + app_version);

            if (iconDrawable != null) {
                holder.iconView.setImageDrawable(iconDrawable);
            } else {
                holder.iconView.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_icon_defaut));
            }

            // ***获取下载相关信息****************************************//
            if (holder.downloadInfo != null && holder.downloadInfo.getHandler() != null) {
                RequestCallBack<File> oldCallback = holder.downloadInfo.getHandler().getRequestCallBack();
                Object oldTag = oldCallback.getUserTag();
                if (oldTag instanceof WeakReference && ((WeakReference<?>) oldTag).get() == holder) {
                    oldCallback.setUserTag(null);
                }
            }
            // Reset before the search, so a row whose app has no download keeps its bar hidden.
            holder.downloadInfo = null;
            holder.progressBar.setVisibility(View.INVISIBLE);
            // Downloads are matched by file name against the app name; when several match, the
            // last one in the manager wins.
            for (int j = 0; j < downloader.getDownloadInfoCount(); j++) {
                if (downloader.getDownloadInfo(j).getFileName().equals(app_name)) {
                    holder.downloadInfo = downloader.getDownloadInfo(j);
                }
            }

            if (holder.downloadInfo != null) {
                HttpHandler.State state = holder.downloadInfo.getState();
                switch (state) {
                    case CANCELLED:
                        // 为了当任务在下载过程中掉接口时，再次显示是保持之前的地图
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setMax((int) holder.downloadInfo.getFileLength());
                        holder.progressBar.setProgress((int) holder.downloadInfo.getProgress());
                        break;
                    default:
                        break;
                }
                //正在下载的
                HttpHandler<File> handler = holder.downloadInfo.getHandler();
                if (handler != null) {
                    RequestCallBack<File> callback = handler.getRequestCallBack();
                    if (callback instanceof DownloadManager.DownloadCallBack) {
                        // A new AppDownloadCallBack2 is installed on every bind, replacing the one
                        // from this download's previous bind; other callback types only get the
                        // tag.
                        AppDownloadCallBack2 callBack2 = new AppDownloadCallBack2();
                        ((DownloadManager.DownloadCallBack) callback).setCallBack(callBack2);
                    }
                    // The weak reference lets a discarded row be collected while the download is
                    // still running.
                    callback.setUserTag(new WeakReference<AppViewHolder>(holder));
                }
            }
            // ***获取下载相关信息****************************************//
            convetView.setOnClickListener(new AppItemClickListener(this, app_id, app_name, app_mark, app_version, app_size,
                    app_icon, download_address, app_activity));
        } else {
            // Placeholder cells are hidden but still take up grid space.
            convetView.setVisibility(View.INVISIBLE);
        }
        return convetView;
    }

    /**
     * Caches a cell's views plus the download currently bound to it.
     */
    private class AppViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView sizeView;
        TextView versionView;
        DownloadInfo downloadInfo;
        ProgressBar progressBar;
    }

    /**
     * Each event first resolves the holder from this callback's user tag, and does nothing when
     * the tag is missing or the holder has been collected.
     */
    private class AppDownloadCallBack2 extends RequestCallBack<File> {

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            super.onLoading(total, current, isUploading);
            WeakReference<AppViewHolder> tag = ((WeakReference<AppViewHolder>) getUserTag());
            if (tag != null) {
                AppViewHolder skeleton = tag.get();
                if (skeleton != null) {
                    skeleton.progressBar.setVisibility(View.VISIBLE);
                    // The bar's max is the total size: total 8,192 with current 2,048 draws a bar
                    // one quarter full.
                    skeleton.progressBar.setMax((int) total);
                    skeleton.progressBar.setProgress((int) current);
                }
            }
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            WeakReference<AppViewHolder> tag = ((WeakReference<AppViewHolder>) getUserTag());
            if (tag != null) {
                AppViewHolder skeleton = tag.get();
                if (skeleton != null) {
                    skeleton.progressBar.setVisibility(View.INVISIBLE);
                }
            }

        }

        /**
         * A failure leaves the bar as it was.
         */
        @Override
        public void onFailure(HttpException error, String msg) {

        }

        @Override
        public void onStart() {
            super.onStart();
            WeakReference<AppViewHolder> tag = ((WeakReference<AppViewHolder>) getUserTag());
            if (tag != null) {
                AppViewHolder skeleton = tag.get();
                if (skeleton != null) {
                    skeleton.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            WeakReference<AppViewHolder> tag = ((WeakReference<AppViewHolder>) getUserTag());
            if (tag != null) {
                AppViewHolder skeleton = tag.get();
                if (skeleton != null) {
                    // On cancel the bar uses the progress saved in the DownloadInfo, matching how
                    // getView draws CANCELLED downloads.
                    DownloadInfo info = skeleton.downloadInfo;
                    if (info != null) {
                        skeleton.progressBar.setVisibility(View.VISIBLE);
                        skeleton.progressBar.setMax((int) info.getFileLength());
                        skeleton.progressBar.setProgress((int) info.getProgress());
                    }
                }
            }
        }
    }
}
