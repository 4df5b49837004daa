/*
 * Lists one school's downloadable images and tracks each image's download through a
 * DownloadManager. getView resets each recycled row to the "下载" state, switches it to "查看" when
 * prefs hold the finished marker, then lets the matching task's state override that and redirects
 * the task's callback to this row's views. DownloadClickListener and ImageDetailClickListener read
 * the package-private fields directly. The inner DownloadCallBack draws progress while loading,
 * writes the finished marker to prefs on success and cancels matching tasks on failure. The prefs
 * marker, keyed by row position, is the state shared by the adapter, its listeners and later
 * binds.
 */
package com.jalnenor.ui.business.adapter;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.business.ImageInfo;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.into.service.DownLoadService;
import com.jalnenor.ui.business.into.service.DownloadInfo;
import com.jalnenor.ui.business.into.service.DownloadManager;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.SaveUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.List;

public class ImageListAdapter extends BaseAdapter {
	private List<ImageInfo> images;
	/**
	 * Obtained from DownLoadService in the constructor; tasks in it are matched to rows by
	 * download URL.
	 */
	DownloadManager downloadManager;
	BaseActivity activity;
	/**
	 * Appended to the finished marker ("1" plus schoolId) and passed when a task is added, so
	 * markers written for another school do not read as finished here.
	 */
	String schoolId;
	/**
	 * Prefix for saved files: saveDir plus branch name plus ".jpg", with no separator inserted, so
	 * it must end with its own.
	 */
	String saveDir;
	/**
	 * Holds the per-position finished markers plus the last "uri" and "title" opened or
	 * downloaded.
	 */
	SharedPreferences prefs;
	private ImageView previewImage;
	/**
	 * Checked by ImageDetailClickListener; false turns its taps into no-ops.
	 */
	boolean detailEnabled = true;
	String uid;
	private boolean selectable = false;

	/**
	 * Set to false by DownloadClickListener on every tap.
	 */
	boolean autoRefresh = true;

	/**
	 * Views of one row, cached as the row's tag at inflation.
	 */
	class ViewHolder2 {
		ProgressBar progressBar;
		ImageView thumbView;
		RelativeLayout downloadLayout;
		TextView schoolText;
		TextView sizeText;
		TextView statusText;
		TextView lookButton;
		ImageView imageView;
	}

	public ImageListAdapter(BaseActivity activity, List<ImageInfo> image,
			String saveDir, SharedPreferences prefs,String uid,String schoolId) {
		this.activity = activity;
		this.schoolId=schoolId;
		this.images = image;
		this.saveDir = saveDir;
		this.prefs = prefs;
		this.uid =uid;
		downloadManager = DownLoadService.getDownloadManager(activity);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.intoschoolimageitem, null);
			holder = new ViewHolder2();
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progress);
			holder.thumbView = (ImageView) convertView
					.findViewById(R.id.image1);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.downloadLayout = (RelativeLayout) convertView
					.findViewById(R.id.downLoad);
			holder.schoolText = (TextView) convertView.findViewById(R.id.school);
			holder.sizeText = (TextView) convertView.findViewById(R.id.size);
			holder.statusText = (TextView) convertView.findViewById(R.id.text);
			holder.lookButton = (TextView) convertView
					.findViewById(R.id.downLoad_look);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		ImageInfo info=images.get(position);
		holder.schoolText.setText(info.getBRANCH_NAME());
		holder.sizeText.setText("大小:" + info.getMAP_SIZE() + "M");
		// The item counts as downloaded only when the "intoSchool" value stored under its download
		// URL equals that URL; a blank value counts as not downloaded.
		String savedUrl = (String) SaveUtils.getShareValue(activity, "intoSchool",info.getMAP_URL_DOWNLOAD());
		if (!CommonUtils.isBlank(savedUrl)
				&& savedUrl.equals(info.getMAP_URL_DOWNLOAD())) {
			info.setDownLoad(true);
		} else {
			info.setDownLoad(false);
		}
		// 先重置为未下载状态
		holder.downloadLayout.setBackgroundResource(R.drawable.business_download_press);
		// Every property a later branch may change is reset, because a recycled row may still show
		// another image's progress or "查看" state.
		holder.lookButton.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		holder.progressBar.setProgress(0);
		holder.statusText
				.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.icon_btn_download,0 , 0, 0);
		holder.downloadLayout.setVisibility(View.VISIBLE);
		holder.statusText.setVisibility(View.VISIBLE);
		holder.statusText.setText("下载");
		holder.progressBar.setProgress(0);
		// 已下载完成的条目显示为“查看”
		if (prefs.getString(""+position,"").equals("1"+schoolId)) {
			holder.downloadLayout
					.setBackgroundResource(R.drawable.business_download);
			holder.statusText.setText("查看");
			holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
			holder.progressBar.setMax(100);
			holder.progressBar.setVisibility(View.GONE);
			holder.progressBar.setBackgroundColor(0x00FFFFFF);
			holder.progressBar.setProgress(100);
			holder.statusText.setVisibility(View.VISIBLE);

		}

		DebugLog.info("onwewe", downloadManager.getDownloadCount() + "");
		// 按下载任务的状态刷新条目
		for (int i = 0; i < downloadManager.filterByAppId(schoolId).size(); i++) {
			// A task whose URL equals this row's download URL drives the row's display below.
			if (images.get(position)
					.getMAP_URL_DOWNLOAD()
					.equals(downloadManager.getDownloadAt(i)
							.getDownloadUrl())) {
				DebugLog.info("main", "msg");
				DownloadInfo downinfo = downloadManager.getDownloadAt(i);
				HttpHandler handler = downinfo.getHandler();
				DebugLog.info("share", handler + "-----------" + position);
				if (handler != null) {
					RequestCallBack callBack = handler
							.getRequestCallBack();
					// setDelegate sends the task's later progress to this row's current views,
					// since the views it reported to before may now belong to another image.
					if (callBack instanceof DownloadManager.DownloadCallBack) {
						((DownloadManager.DownloadCallBack) callBack)
								.setDelegate(new DownloadCallBack(
										holder.progressBar,
										images.get(position).getBRANCH_NAME(),
										saveDir
												+ images.get(position).getBRANCH_NAME()
												+ ".jpg", holder.statusText,info,position));
					}

					// The cancelled and loading states both scale the bar to the file length, e.g.
					// 2,000,000 of 5,000,000 bytes fills 40 percent.
					if (handler.getState() == HttpHandler.State.CANCELLED) {
							holder.downloadLayout
							.setBackgroundResource(R.drawable.business_download_press);
							holder.statusText.setText("暂停中");
							holder.progressBar.setVisibility(View.VISIBLE);
							holder.progressBar.setMax((int) downinfo
									.getFileLength());
							holder.progressBar.setProgress((int) downinfo
									.getProgress());
					} else if (handler.getState() == HttpHandler.State.LOADING) {
							holder.downloadLayout
							.setBackgroundResource(R.drawable.business_download_press);
							holder.statusText.setText("下载中");
							holder.progressBar.setVisibility(View.VISIBLE);
							holder.progressBar.setMax((int) downinfo
									.getFileLength());
							holder.progressBar.setProgress((int) downinfo
									.getProgress());

					} else if (handler.getState() == HttpHandler.State.WAITING) {
							holder.downloadLayout
							.setBackgroundResource(R.drawable.business_download_press);
						holder.statusText.setVisibility(View.VISIBLE);
						holder.progressBar.setVisibility(View.VISIBLE);
						// A zero length means the size is not known yet, so the bar stays at zero
						// instead of getting a max of 0.
						if (downinfo.getFileLength() == 0) {
							holder.progressBar.setProgress(0);
						} else {
							holder.progressBar.setMax((int) downinfo
									.getFileLength());
							holder.progressBar.setProgress((int) downinfo
									.getProgress());
						}
							holder.statusText.setText("等待中.....");

					} else if (handler.getState() == HttpHandler.State.SUCCESS) {
							holder.downloadLayout
							.setBackgroundResource(R.drawable.business_download_press);
							holder.progressBar.setVisibility(View.VISIBLE);
							holder.statusText
							.setText("查看");
							holder.statusText.setVisibility(View.VISIBLE);

					} else if (handler.getState() == HttpHandler.State.STARTED) {
							holder.downloadLayout
							.setBackgroundResource(R.drawable.business_download_press);
							holder.progressBar.setVisibility(View.VISIBLE);
							holder.statusText.setText("连接中....");
							if (downinfo.getFileLength() == 0) {
								holder.progressBar.setProgress(0);
							} else {
								holder.progressBar.setMax((int) downinfo
										.getFileLength());
								holder.progressBar.setProgress((int) downinfo
										.getProgress());
							}
							holder.statusText.setVisibility(View.VISIBLE);

					} else {
							holder.downloadLayout
							.setBackgroundResource(R.drawable.business_download_press);
							holder.progressBar.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		// Holds the thumbnail of the last row bound; every getView call overwrites it.
		previewImage = holder.thumbView;
		RelativeLayout downloadLayout=holder.downloadLayout;
		TextView lookButton=holder.lookButton;
		// Fetched with image_down as placeholder; the preview loads from getMAP_URL, not from the
		// download URL.
		BitmapUtils bitmapUtils_detail = BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.image_down);
		bitmapUtils_detail.display(holder.imageView,
				info.getMAP_URL());
		// Both listeners are replaced on each bind so they carry the current row's info and
		// position.
		holder.downloadLayout
				.setOnClickListener(new DownloadClickListener(this,
						info, position,position));
		holder.lookButton
				.setOnClickListener(new ImageDetailClickListener(this,
						info));
		return convertView;
	}

	/**
	 * A DbException from the manager is logged and the call returns normally.
	 */
	private void removeDownload(DownloadInfo downinfo) {
		try {
			downloadManager.cancelDownload(downinfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the finished marker read by getView and DownloadClickListener, e.g. position 2 with
	 * school "7" stores "2" → "17", then records uri as "path|uid" and the title, each with its
	 * own commit.
	 */
	private void markDownloaded(String title, String uri, int position) {

		DebugLog.info("main", "下载完成了");
		 prefs.edit().putString(""+position, "1"+schoolId).commit();
		prefs.edit().putString("uri", uri + "|" + uid)
		.commit();
		prefs.edit().putString("title", title).commit();

	}

	/**
	 * Reports one task's progress to a row's progress bar and status text; position picks the row
	 * whose finished marker onSuccess writes.
	 */
	class DownloadCallBack extends RequestCallBack<File> {
		ProgressBar progressBar;
		boolean active = true;
		private String savePath;
		private TextView statusText;
		String title;
		private int position;
		private ImageInfo imageInfo;

		public DownloadCallBack(ProgressBar progressBar, String title,
				String savePath, TextView statusText,ImageInfo info,int position) {
			this.progressBar = progressBar;
			this.savePath = savePath;
			this.title = title;
			this.position=position;
			imageInfo=info;
			this.statusText = statusText;
		}

		@Override
		public void onCancelled() {

		}

		@Override
		public void onStart() {
			statusText.setText("等待中.....");
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Only positive progress updates the row; the status text is hidden so the bar shows
			// alone.
			if (current > 0) {
				statusText.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setMax((int) total);
				// Each update rebinds the visible rows, which also re-attaches this task's
				// delegate to whichever row now shows its image.
				notifyDataSetChanged();
				progressBar.setProgress((int) current);
				DebugLog.info("onloading", current + savePath);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			markDownloaded(title, savePath, position);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// Every task with the failed image's URL is cancelled through removeDownload, then the
			// list redraws from the new states.
			for (int i = 0; i < downloadManager.getDownloadCount(); i++) {
				if (downloadManager.getDownloadAt(i).getDownloadUrl()
						.equals(imageInfo.getMAP_URL_DOWNLOAD())) {
					removeDownload(downloadManager.getDownloadAt(i));
				}
			}
			notifyDataSetChanged();
			DebugLog.info("fail", "fail" + msg);
		}
	}
}
