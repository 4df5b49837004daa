/*
 * Handles a tap on an image row's download area in ImageListAdapter. It finds the download task
 * whose URL matches the row's image, then opens the saved image if prefs mark the row finished, or
 * else acts on the task's state: resume a cancelled task, cancel a loading one, warn on a waiting
 * one, or add a new task when none exists. The progress and status views are found inside the
 * tapped view and handed to a new adapter DownloadCallBack, so the task reports to this row.
 */
package com.jalnenor.ui.business.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.bean.business.ImageInfo;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.business.into.IntoImageDetail;
import com.jalnenor.ui.business.into.service.DownloadInfo;
import com.jalnenor.util.CommonUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;

class DownloadClickListener implements View.OnClickListener{
	final ImageInfo imageInfo;
	/**
	 * position keys the finished marker in prefs, and index is handed to DownloadCallBack, which
	 * writes its marker under it; ImageListAdapter passes the same value for both.
	 */
	final int position;
	final ImageListAdapter adapter;
	final int index;
	DownloadClickListener(ImageListAdapter adapter,ImageInfo info,int position,int index)
    {
		this.adapter=adapter;
      imageInfo = info;
      this.position=position;
      this.index=index;
    }
	@Override
	public void onClick(View view) {
		// Clears the adapter's autoRefresh flag before any branch runs.
		adapter.autoRefresh = false;
		 // The tapped view is the row's download layout, so these ids must sit inside it or the
		 // lookups return null.
		 ProgressBar progressBar=(ProgressBar)view.findViewById(R.id.progress);
	      TextView statusText=(TextView)view.findViewById(R.id.text);
		DownloadInfo downinfo=null;
			// e.g. saveDir "maps/" and branch "East" give "maps/East.jpg"; rows with the same
			// branch name share one file.
			String saveTo = adapter.saveDir + imageInfo.getBRANCH_NAME() + ".jpg";
			String imageUrl=imageInfo.getMAP_URL_DOWNLOAD();
			DebugLog.info("main",imageUrl+"-----------"+ adapter.downloadManager.getDownloadCount());
			// There is no break, so when several tasks share the URL the last match is used; a
			// lookup that throws is logged and skipped.
			for (int i = 0; i < adapter.downloadManager.getDownloadCount(); i++) {
				try {
					if (imageUrl.equals(adapter.downloadManager.getDownloadAt(i).getDownloadUrl())) {
						downinfo = adapter.downloadManager.getDownloadAt(i);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 已下载完成则打开详情
			if (adapter.prefs.getString(""+position,"").equals("1"+adapter.schoolId)) {
				Intent intent = new Intent(adapter.activity,
						IntoImageDetail.class);
				// The extra and its prefs copy use the form "path|uid", and prefs keep only the
				// last image opened.
				intent.putExtra("uri", saveTo + "|" + adapter.uid);
				intent.putExtra("title", imageInfo.getBRANCH_NAME());
				adapter.prefs.edit().putString("uri", saveTo + "|" + adapter.uid)
						.commit();
				adapter.prefs.edit().putString("title", imageInfo.getBRANCH_NAME()).commit();
				adapter.activity.startActivity(intent);
				return;
			}
			DebugLog.info("main", downinfo + "-------------");
			if (downinfo != null) {
				// A cancelled task is resumed with a fresh callback bound to this row's current
				// views.
				if (downinfo.getState() == HttpHandler.State.CANCELLED) {
					try {
						adapter.downloadManager.startDownload(downinfo,
                                adapter.new DownloadCallBack(progressBar,
								imageInfo.getBRANCH_NAME(), saveTo, statusText,imageInfo,index));
					} catch (DbException e) {
						e.printStackTrace();
					}
				} else if (downinfo.getState() == HttpHandler.State.SUCCESS) {
					// A finished task whose prefs marker is not set only logs here.
					DebugLog.info("main", "下载成功");
				} else if (downinfo.getState() == HttpHandler.State.LOADING) {
					try {
						DebugLog.info("main", "zanting");
						// Cancelling a running task pauses it; the refresh redraws the row from
						// the task's new state.
						adapter.downloadManager.cancelDownload(downinfo);
						adapter.notifyDataSetChanged();
					} catch (DbException e) {
						e.printStackTrace();
					}
				} else if (downinfo.getState() == HttpHandler.State.WAITING) {
					Toast.makeText(adapter.activity, "请稍等", Toast.LENGTH_LONG).show();
				}
			} else {
				// With no task and a blank URL, the tap does nothing.
				if (downinfo == null
						&& !CommonUtils.isBlank(imageUrl)) {
					if (downinfo == null) {
						DebugLog.info("main", "开始");
						try {
							// The task is registered with schoolId as its last argument, the same
							// id the adapter passes to filterByAppId.
							adapter.downloadManager
									.addDownload(imageUrl, saveTo, true,
											false, adapter.new DownloadCallBack(
										progressBar, imageInfo.getBRANCH_NAME(), saveTo,
												statusText, imageInfo,index),adapter.schoolId);
						} catch (DbException e) {
							e.printStackTrace();
						}
					}
					return;
				}
		}
	}
	
}
