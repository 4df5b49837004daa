/*
 * Shows the detail screen for one catalog app and runs its download, update, install and open
 * actions. onCreate reads the app's fields from the launching intent, shows a progress dialog and
 * starts a cached detail request; fillDetail and showPics later fill in the version, text, date
 * and screenshot row. The action buttons depend on two shared fields: appStatus, the install
 * status, and stateLabel, a string that mirrors the DownloadManager record whose file name equals
 * appName. refreshView recomputes both on every resume. The click listeners, DownloadCallback and
 * the dialog buttons call startDownload, resumeDownload, pauseDownload, cancelDownload or
 * installApp, and each of these rewrites the same views and labels.
 */
package com.jalnenor.ui.school;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.bean.school.AppPicContent;
import com.jalnenor.bean.school.SchoolDetailBean;
import com.jalnenor.http.NetClient;
import com.jalnenor.api.search.AppInfoUrls;
import com.jalnenor.imagecache.ImageLoader;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.im.ChatBigImageActivity;
import com.jalnenor.ui.school.download.DownloadInfo;
import com.jalnenor.ui.school.download.DownloadManager;
import com.jalnenor.ui.school.download.DownloadService;
import com.jalnenor.ui.school.util.AppPackageHelper;
import com.jalnenor.ui.school.util.StoragePaths;
import com.jalnenor.ui.school.view.CustomHorizontalScrollView;
import com.jalnenor.ui.share.ShareDialogHelper;
import com.jalnenor.util.AppUtils;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SchoolDetailActivity extends BaseActivity {
	private ImageView iconImage;
	private TextView downloadTimesText;
	private TextView nameText;
	private TextView sizeText;
	private TextView openButton;
	private TextView actionButton;
	private TextView shareButton;
	private TextView contentText;
	private RelativeLayout popupLayout;
	private LinearLayout pointLayout;
	private ViewPager picPager;
	private RelativeLayout mainLayout;
	private ScrollView verticalScroll;
	private CustomHorizontalScrollView horizontalScroll;
	private RelativeLayout downloadLayout;
	private RelativeLayout backLayout;
	private ImageView cancelButton;
	private ImageView ctrlButton;
	private ProgressBar progressBar;
	private TextView versionText;
	private TextView typeText;
	private TextView updateTimeText;
	private GridView picGrid;
	private PicAdapter picAdapter;
	private TextView titleText;
	private DownloadManager downloadManager;
	private DownloadInfo downloadInfo;
	private HttpHandler.State downloadState;
	/**
	 * Screenshot column width in dp; showPics turns it and itemSpacing into pixels with dip2px.
	 */
	private int picWidth = 150;
	private int itemSpacing = 10;
	/**
	 * Read only by onKeyDown, where it decides whether back closes the popup or leaves the screen;
	 * hidePopup clears it.
	 */
	private boolean popupShown;
	private String appId;
	String appName;
	private String appVersion;
	String appMark;
	private String appSize;
	String appActivity;
	/**
	 * Null means this app has no download record. Otherwise it holds one of waiting, loading,
	 * start, stop, success or fail, set from the record's state or by DownloadCallback.
	 */
	String stateLabel;
	/**
	 * What the control button is in: "pause" while a download runs, "continue" once paused or
	 * failed, and "start" after a cancel.
	 */
	private String buttonState = "start";
	private String appIconUrl;
	String appDownloadUrl;
	Dialog netDialog;
	private Handler updateHandler = new NetworkStateHandler(this);
	private Handler shareHandler = new ShareResultHandler(this);
	ArrayList<AppPicContent> picList;
	ShareDialogHelper shareHelper;
	boolean downloadPending;
	/**
	 * Install status from getAppStatus, using the codes noted above updateButtons; it chooses the
	 * download or update wording in every branch below.
	 */
	int appStatus;

	/**
	 * Static bridge into the private fillDetail, for callers outside this class that hold the
	 * activity.
	 */
	static void callFillDetail(SchoolDetailActivity activity, SchoolDetailBean bean) {
		activity.fillDetail(bean);
	}

	/**
	 * Static bridge into the private showPics; the raw list is passed straight through as
	 * screenshot entries.
	 */
	static void callShowPics(SchoolDetailActivity activity, ArrayList list) {
		activity.showPics(list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ShareSDK is initialised before the share helper is built, and views are bound before
		// requestDetail, because the response writes into those views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_detail);
		Intent intent = getIntent();
		appId = intent.getStringExtra("appId");
		appName = intent.getStringExtra("appName");
		appVersion = intent.getStringExtra("appVersion");
		appMark = intent.getStringExtra("appMark");
		appSize = intent.getStringExtra("appSize");
		appIconUrl = intent.getStringExtra("appIconUrl");
		appDownloadUrl = intent.getStringExtra("appDownLoadUrl");
		appActivity = intent.getStringExtra("appActivity");
		// 初始化shareSDK
		ShareSDK.initSDK(this);
		shareHelper = new ShareDialogHelper(this, shareHandler);
		initViews();
		requestDetail(appId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugLog.info("schooldetail", 1);
		// Resetting the label makes refreshView derive it again from the download manager; if no
		// record matches, it stays null and the idle buttons show.
		stateLabel = null;
		refreshView();
	}

	/**
	 * Binds every view and attaches the listener objects, each of which keeps this activity to
	 * call back into it.
	 */
	private void initViews() {
		shareButton = (TextView) findViewById(R.id.share);
		versionText = (TextView) findViewById(R.id.app_version);
		downloadTimesText = (TextView) findViewById(R.id.app_download_times);
		typeText = (TextView) findViewById(R.id.app_type);
		updateTimeText = (TextView) findViewById(R.id.app_update_time);
		nameText = (TextView) findViewById(R.id.app_name);
		sizeText = (TextView) findViewById(R.id.app_size);
		contentText = (TextView) findViewById(R.id.app_content);
		iconImage = (ImageView) findViewById(R.id.appicon);
		horizontalScroll = (CustomHorizontalScrollView) findViewById(R.id.mScrollView);
		verticalScroll = (ScrollView) findViewById(R.id.verticalscroll);
		titleText = (TextView) findViewById(R.id.title_tv);
		picGrid = (GridView) findViewById(R.id.gridview);
		popupLayout = (RelativeLayout) findViewById(R.id.popup);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		back(backLayout);
		mainLayout = (RelativeLayout) findViewById(R.id.main);
		pointLayout = (LinearLayout) findViewById(R.id.point_layout);
		picPager = (ViewPager) findViewById(R.id.viewPic);
		openButton = (TextView) findViewById(R.id.title_btn_1);
		actionButton = (TextView) findViewById(R.id.title_btn_2);
		downloadLayout = (RelativeLayout) findViewById(R.id.download_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		cancelButton = (ImageView) findViewById(R.id.download_cancel);
		cancelButton.setOnClickListener(new DownloadCancelClickListener(this));
		ctrlButton = (ImageView) findViewById(R.id.download_ctrl);
		ctrlButton.setOnClickListener(new DownloadToggleClickListener(this));
		openButton.setOnClickListener(new LaunchAppClickListener(this));
		actionButton.setOnClickListener(new NetworkActionClickListener(this));
		shareButton.setOnClickListener(new ShowDialogClickListener(this));
	}

	/**
	 * Finds this app's download record by comparing file names with appName; if several match, the
	 * last one wins.
	 */
	private void refreshView() {
		titleText.setText(appName);
		appStatus = getAppStatus(appName, appMark, appVersion);
		downloadManager = DownloadService.getDownloadManager(this);
		downloadInfo = null;
		for (int i = 0; i < downloadManager.getDownloadInfoCount(); i++) {
			if (downloadManager.getDownloadInfo(i).getFileName().equals(appName)) {
				downloadInfo = downloadManager.getDownloadInfo(i);
			}
		}
		if (downloadInfo != null) {
			HttpHandler.State state = downloadInfo.getState();
			// States not listed leave stateLabel null, as onResume left it, so updateButtons shows
			// the idle layout.
			switch (state) {
			case WAITING:
				stateLabel = "waiting";
				break;
			case LOADING:
				stateLabel = "loading";
				break;
			case STARTED:
				stateLabel = "start";
				break;
			case CANCELLED:
				stateLabel = "stop";
				break;
			case SUCCESS:
				stateLabel = "success";
				break;
			case FAILURE:
				stateLabel = "fail";
				break;
			default:
				break;
			}
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				if (callBack instanceof DownloadManager.DownloadCallBack) {
					DownloadManager.DownloadCallBack downloadCallBack = (DownloadManager.DownloadCallBack) callBack;
					// Swaps in a fresh inner callback on a running download, so its progress and
					// completion reach this activity's views and not those of an older screen.
					downloadCallBack.setCallBack(new DownloadCallback());
				}
			}
		}
		updateButtons(appStatus);
		DebugLog.info("appState", appStatus + "");
		DebugLog.info("appId", appId + "");

		showBasicInfo(appName, appSize, appIconUrl);
	}

	// status: -4 not installed, -3 apk downloaded, -2 update available, -1 installed and up to date
	private void updateButtons(int status) {
		DebugLog.info("schooldetail", status);
		if (status == -4) {
			if (stateLabel == null) {
				openButton.setVisibility(View.GONE);
				actionButton.setText("下载");
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_download), null, null);
			} else if (stateLabel.equals("waiting")) {
				openButton.setVisibility(View.GONE);
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_download), null, null);
				actionButton.setText("等待中");
				actionButton.setClickable(false);
			} else if (stateLabel.equals("start")) {
				openButton.setVisibility(View.GONE);
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_download), null, null);
				actionButton.setText("连接中");
				actionButton.setClickable(false);
			} else if (stateLabel.equals("loading")) {
				openButton.setVisibility(View.GONE);
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_download), null, null);
				actionButton.setText("下载中");
				actionButton.setClickable(false);
				downloadLayout.setVisibility(View.VISIBLE);
				ctrlButton.setImageResource(R.drawable.icon_pasue);
				buttonState = "pause";
				if (downloadInfo != null) {
					progressBar.setMax((int) (downloadInfo.getFileLength()));
					progressBar.setProgress((int) (downloadInfo.getProgress()));
				}
			} else if (stateLabel.equals("stop")) {
				openButton.setVisibility(View.GONE);
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_download), null, null);
				actionButton.setText("继续");
				actionButton.setClickable(true);
				downloadLayout.setVisibility(View.VISIBLE);
				buttonState = "continue";
				ctrlButton.setImageResource(R.drawable.icon_continue_download);
				if (downloadInfo != null) {
					progressBar.setMax((int) (downloadInfo.getFileLength()));
					progressBar.setProgress((int) (downloadInfo.getProgress()));
				}
			} else if (stateLabel.equals("success")) {

			} else if (stateLabel.equals("fail")) {

			}
		} else if (status == -2) {
			if (stateLabel == null) {
				openButton.setVisibility(View.VISIBLE);
				openButton.setText("打开");
				openButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_open), null, null);
				actionButton.setText("更新");
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_update), null, null);
			} else if (stateLabel.equals("waiting")) {
				openButton.setVisibility(View.VISIBLE);
				openButton.setText("打开");
				openButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_open), null, null);
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_update), null, null);
				actionButton.setText("等待中");
				actionButton.setClickable(false);
			} else if (stateLabel.equals("start")) {
				openButton.setVisibility(View.VISIBLE);
				openButton.setText("打开");
				openButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_open), null, null);
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_update), null, null);
				actionButton.setText("连接中");
				actionButton.setClickable(false);
			} else if (stateLabel.equals("loading")) {
				openButton.setVisibility(View.VISIBLE);
				openButton.setText("打开");
				openButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_open), null, null);
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_update), null, null);
				actionButton.setText("更新中");
				actionButton.setClickable(false);
				downloadLayout.setVisibility(View.VISIBLE);
				ctrlButton.setImageResource(R.drawable.icon_pasue);
				buttonState = "pause";
				if (downloadInfo != null) {
					progressBar.setMax((int) (downloadInfo.getFileLength()));
					progressBar.setProgress((int) (downloadInfo.getProgress()));
				}
			} else if (stateLabel.equals("stop")) {
				openButton.setVisibility(View.VISIBLE);
				openButton.setText("打开");
				openButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_open), null, null);
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_update), null, null);
				actionButton.setText("继续");
				actionButton.setClickable(true);
				downloadLayout.setVisibility(View.VISIBLE);
				buttonState = "continue";
				ctrlButton.setImageResource(R.drawable.icon_continue_download);
				if (downloadInfo != null) {
					progressBar.setMax((int) (downloadInfo.getFileLength()));
					progressBar.setProgress((int) (downloadInfo.getProgress()));
				}
			} else if (stateLabel.equals("success")) {
				openButton.setVisibility(View.VISIBLE);
				openButton.setText("打开");
				openButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_open), null, null);
				actionButton.setText("更新");
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_update), null, null);
			} else if (stateLabel.equals("fail")) {

			}
		} else if (status == -1) {
			// 打开
			showOpenButton();
		} else if (status == -3) {
			// 安装
			showInstallButton();
		}

	}

	/**
	 * Shows the running layout before asking the manager to queue the file as
	 * "<downloadDir>/<appName>.temp"; a DbException is printed and the UI stays in the running
	 * state.
	 */
	final void startDownload() {
		if (appStatus == -4) {
			actionButton.setText("下载中");
		} else if (appStatus == -2) {
			actionButton.setText("更新中");
		}
		actionButton.setClickable(false);
		downloadLayout.setVisibility(View.VISIBLE);
		ctrlButton.setImageResource(R.drawable.icon_pasue);
		buttonState = "pause";
		String fileName = appName;
		String target = StoragePaths.getDownloadDir() + "/" + appName + ".temp";
		try {
			// A blank download URL skips the enqueue, but the record lookup below still runs.
			if (!CommonUtils.isBlank(appDownloadUrl)) {
				downloadManager.addNewDownload(appDownloadUrl, fileName, target, appId, appMark, appVersion, appSize, appIconUrl, appActivity, true, false,  new DownloadCallback());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Looks the record up again after the enqueue. If the manager queued it as WAITING, the
		// text changes to waiting and the progress area is hidden until DownloadCallback.onStart
		// shows it again.
		for (int i = 0; i < downloadManager.getDownloadInfoCount(); i++) {
			if (downloadManager.getDownloadInfo(i).getFileName().equals(appName)) {
				downloadInfo = downloadManager.getDownloadInfo(i);
			}
		}
		if (downloadInfo != null) {
			downloadState = downloadInfo.getState();
			switch (downloadState) {
			case WAITING:
				actionButton.setText("等待中");
				actionButton.setClickable(false);
				downloadLayout.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Resumes only when a record and its handler both exist. An inner callback is attached only if
	 * none is set, and resumeDownload also gets its own new DownloadCallback.
	 */
	final void resumeDownload() {
		if (appStatus == -4) {
			actionButton.setText("下载中");
		} else if (appStatus == -2) {
			actionButton.setText("更新中");
		}
		buttonState = "pause";
		ctrlButton.setImageResource(R.drawable.icon_pasue);
		actionButton.setClickable(false);
		if (downloadInfo != null) {
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				if (callBack instanceof DownloadManager.DownloadCallBack) {
					DownloadManager.DownloadCallBack downloadCallBack = (DownloadManager.DownloadCallBack) callBack;
					if (downloadCallBack.getCallBack() == null) {
						downloadCallBack.setCallBack(new DownloadCallback());
					}
				}
				try {
					downloadManager.resumeDownload(downloadInfo, new DownloadCallback());
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Also called from DownloadCallback.onFailure, so a failed download ends up with the same
	 * "continue" buttons as a paused one.
	 */
	final void pauseDownload() {
		ctrlButton.setImageResource(R.drawable.icon_continue_download);
		if (downloadInfo != null) {
			try {
				downloadManager.stopDownload(downloadInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		buttonState = "continue";
		actionButton.setText("继续");
		actionButton.setClickable(true);
	}

	/**
	 * Starts the system installer on "<downloadDir>/<appName>.apk" with an ACTION_VIEW intent
	 * flagged NEW_TASK; AppUtils.setApkData attaches the file to the intent.
	 */
	private void installApp() {
		actionButton.setText("安装");
		actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_install), null, null);
		downloadLayout.setVisibility(View.INVISIBLE);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String apkFullPath = StoragePaths.getDownloadDir() + "/" + appName + ".apk";
		AppUtils.setApkData(this, intent, apkFullPath);
		startActivity(intent);
		// Replaces the action button's listener, so tapping it again opens the installer instead
		// of starting a download.
		actionButton.setOnClickListener(new InstallApkClickListener(this));
	}

	/**
	 * Removes the record, then puts back the idle "download" or "update" button for the current
	 * status and hides the progress area.
	 */
	final void cancelDownload() {
		if (downloadInfo != null) {
			try {
				DebugLog.info("downloadInfo", downloadInfo + "--------" + downloadManager.getDownloadInfoCount());
				downloadManager.removeDownload(downloadInfo);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		if (appStatus == -4) {
			actionButton.setText("下载");
			actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_download), null, null);
		} else if (appStatus == -2) {
			actionButton.setText("更新");
			actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_update), null, null);
		}
		actionButton.setClickable(true);
		buttonState = "start";
		// Cleared so that a later updateButtons call, for example from refreshView, treats the app
		// as having no download.
		stateLabel = null;
		downloadLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Replaces the network-checking listener set in initViews, so the action button installs the
	 * downloaded apk from now on.
	 */
	private void showInstallButton() {
		openButton.setVisibility(View.GONE);
		actionButton.setText("安装");
		actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_install), null, null);
		actionButton.setOnClickListener(new InstallApkFileClickListener(this));
	}

	private void showOpenButton() {
		// The open button is hidden because the action button itself opens the app here.
		openButton.setVisibility(View.GONE);
		actionButton.setText("打开");
		actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_open), null, null);
		actionButton.setOnClickListener(new OpenAppClickListener(this));
	}

	private int getAppStatus(String name, String mark, String version) {
		// The helper is given whether an apk named after the app is already downloaded, plus the
		// package mark and version, and returns one of the status codes.
		return AppPackageHelper.checkInstallStatus(AppPackageHelper.isApkDownloaded(name), mark, version, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press of a hold is handled here; repeats fall through to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && popupShown) {
			hidePopup();
			return false;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && !popupShown) {
			// Finishes through ActivityManager with a slide-out animation; super is not called, so
			// the default back handling does not run as well.
			ActivityManager.getInstance().finishTopActivity();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void requestDetail(String appId) {
		// The NET_CACHE preferences editor goes to the response handler so it can store the
		// response under the request URL.
		SharedPreferences.Editor netCacheEditor = getSharedPreferences("NET_CACHE", Context.MODE_PRIVATE).edit();
		DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
		NetClient netClient = new NetClient(this);
		// 缓存有效时间设置为3分钟
		final long CACHE_EXPIRE_TIME = 1000 * 60 * 3;
		String requestUrl = AppInfoUrls.appInfoUrl(appId);
		// The request URL is passed twice, once as the address and once as the cache key.
		netClient.getCachedWithTimeout(requestUrl, requestUrl, null, new SchoolDetailResponseHandler(this, netCacheEditor, requestUrl), CACHE_EXPIRE_TIME);

	}

	private void showBasicInfo(String appName, String appSize, String appIconUrl) {
		nameText.setText(appName);
		// Example: an appSize of "12.5" shows as the size label followed by "12.5M".
		sizeText.setText("大小:" + appSize + "M");
		loadImage(iconImage, appIconUrl, this);
	}

	private void fillDetail(SchoolDetailBean detail) {
		// Assumes getRescontent() is present; every field below is read from it.
		versionText.setText(detail.getRescontent().getVersion_no());
		downloadTimesText.setText(detail.getRescontent().getDownload_num() + "次");
		typeText.setText(detail.getRescontent().getContent_type());
		// The five leading spaces indent the first line of the description.
		contentText.setText("     " + detail.getRescontent().getContent());
		if (!CommonUtils.isBlank(detail.getRescontent().getAddtime())) {
			// addtime is taken to be in seconds. Appending "000" makes milliseconds: "1400000000"
			// becomes 1400000000000. A value that is not a number throws NumberFormatException,
			// and a blank value leaves the date text unchanged.
			long lt = Long.parseLong(detail.getRescontent().getAddtime() + "000");
			Date date = new Date(lt);
			// Formatted in the device's default time zone and locale.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			updateTimeText.setText(dateFormat.format(date));
		}
	}

	/**
	 * Lays the GridView out as one horizontal row inside the scroll view: one column per picture,
	 * fixed column width, no stretching.
	 */
	private void showPics(ArrayList<AppPicContent> picList) {
		picAdapter = new PicAdapter(this, picList);
		picGrid.setAdapter(picAdapter);
		// Width is count × (150 + 10) dp; for example, 3 screenshots give 480 dp, turned into
		// pixels by dip2px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picAdapter.getCount() * dip2px(this, (picWidth + itemSpacing)),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		picGrid.setLayoutParams(params);
		picGrid.setColumnWidth(dip2px(this, picWidth));
		picGrid.setHorizontalSpacing(dip2px(this, (itemSpacing)));
		picGrid.setStretchMode(GridView.NO_STRETCH);
		picGrid.setNumColumns(picAdapter.getCount());

	}

	/**
	 * Opens the full-size picture screen, passing the URL under the "picUrl" extra.
	 */
	final void openPicture(String appPicBigUrl) {
		Intent intent = new Intent();
		intent.putExtra("picUrl", appPicBigUrl);
		startActivityForIntent(ChatBigImageActivity.class, intent);

	}

	private void hidePopup() {
		// Fades and shrinks the popup around its centre over 500 ms. Visibility is set to GONE
		// right after the animation starts, and the main layout becomes clickable again.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(500);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(500);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(scaleAnimation);
		popupLayout.startAnimation(animationSet);
		popupLayout.setVisibility(View.GONE);
		popupShown = false;
		mainLayout.setClickable(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			downloadManager.stopAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Feeds screenshot thumbnails to the grid, one cell per AppPicContent.
	 */
	class PicAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		ArrayList<AppPicContent> items;
		final SchoolDetailActivity activity = SchoolDetailActivity.this;

		private Context context;

		public PicAdapter(Context context, ArrayList<AppPicContent> picList) {
			this.context = context;
			this.items = picList;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the AppPicContent; callers must index items themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder;
			// Reuses a recycled cell's holder and inflates a new cell only when none is passed in.
			if (convertView == null) {
				holder = new ViewHolder2();
				convertView = inflater.inflate(R.layout.school_detail_grid_item, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			// Loads the thumbnail URL through BitmapHelper2's shared bitmap utility for this
			// activity.
			BitmapHelper2.getIconBitmapUtils(SchoolDetailActivity.this).display(holder.imageView, items.get(position).getApp_pic_thumb());

			// A new listener is set on each bind, so a recycled cell always reports its current
			// position.
			holder.imageView.setOnClickListener(new AppPicClickListener(this, position));
			return convertView;
		}

		private class ViewHolder2 {
			ImageView imageView;
		}
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	/**
	 * Builds a new ImageLoader for each call and passes a callback bound to this activity; the
	 * loader's return value is passed back unchanged.
	 */
	private Drawable loadImage(ImageView view, String path, Context context) {
		SchoolDetailImageCallback callback = new SchoolDetailImageCallback(this);
		ImageLoader loader = new ImageLoader();
		return loader.load(view, context, path, callback);
	}

	/**
	 * Mirrors download events onto this screen. Each event updates stateLabel and buttonState the
	 * same way updateButtons would, so a later refresh agrees with what is shown.
	 */
	private class DownloadCallback extends RequestCallBack<File> {
		@Override
		public void onStart() {
			// Only the download and update codes change the buttons; for other statuses onStart
			// does nothing.
			if (appStatus == -4) {
				openButton.setVisibility(View.GONE);
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_download), null, null);
				actionButton.setText("连接中");
				actionButton.setClickable(false);
				downloadLayout.setVisibility(View.VISIBLE);
				ctrlButton.setImageResource(R.drawable.icon_pasue);
				buttonState = "pause";
				stateLabel = "start";
			} else if (appStatus == -2) {
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_update), null, null);
				actionButton.setText("连接中");
				actionButton.setClickable(false);
				downloadLayout.setVisibility(View.VISIBLE);
				ctrlButton.setImageResource(R.drawable.icon_pasue);
				buttonState = "pause";
				stateLabel = "start";
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			if (appStatus == -4) {
				openButton.setVisibility(View.GONE);
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_download), null, null);
				actionButton.setText("下载中");
				actionButton.setClickable(false);
				downloadLayout.setVisibility(View.VISIBLE);
				ctrlButton.setImageResource(R.drawable.icon_pasue);
				buttonState = "pause";
				stateLabel = "loading";
				DebugLog.info("progressBar", current + "---" + total);
			} else if (appStatus == -2) {
				actionButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_update), null, null);
				actionButton.setText("更新中");
				actionButton.setClickable(false);
				downloadLayout.setVisibility(View.VISIBLE);
				ctrlButton.setImageResource(R.drawable.icon_pasue);
				buttonState = "pause";
				stateLabel = "loading";
				DebugLog.info("progressBar", current + "---" + total);
			}

			// Progress is updated for every status. The max and current values are narrowed from
			// long to int.
			DebugLog.info("current", current + "---" + total + "-----" + downloadInfo.getFileLength() + "---" + downloadInfo.getProgress());
			progressBar.setMax((int) (total));
			progressBar.setProgress((int) current);
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			// The installer is launched first; stateLabel is then set to "success".
			installApp();
			stateLabel = "success";
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			stateLabel = "fail";
			pauseDownload();
			DebugLog.info("fail", "fail");
		}

		@Override
		public void onCancelled() {
			if (appStatus == -4) {
				stateLabel = "stop";
			}
		}
	}

	/**
	 * Returns "wifi" if Wi-Fi is connected or connecting, otherwise "mobile" if mobile data is,
	 * otherwise "". Wi-Fi wins when both are up.
	 */
	final String getNetworkType() {
		String type = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A device without a mobile radio returns null here, so null is treated as not connected.
		NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			type = "wifi";
		} else if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
			type = "mobile";
		}
		return type;
	}

	/**
	 * Builds the confirmation dialog once and reuses it. Each call sets the message and rebinds
	 * both buttons for the given reason: "net" for a non-Wi-Fi download and "download_cancel" for
	 * a cancel. Any other value keeps the previous message.
	 */
	protected Dialog createNetDialog(String from) {
		if (netDialog == null) {
			View root = LayoutInflater.from(this).inflate(R.layout.school_detail_net_dialog, null);
			netDialog = new Dialog(this, R.style.dialog);
			netDialog.setContentView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			netDialog.getWindow().setGravity(Gravity.CENTER);
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = netDialog.getWindow().getAttributes();
			// The dialog is the display width minus 100 px, centred.
			lp.width = (int) (display.getWidth() - 100);
			netDialog.getWindow().setAttributes(lp);
		}
		TextView content = (TextView) netDialog.findViewById(R.id.dialog_content);
		if (from.equals("net")) {
			content.setText("当前为非wifi网络，是否确定下载?");
		} else if (from.equals("download_cancel")) {
			content.setText("确定取消下载?");
		}
		TextView cancel = (TextView) netDialog.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new DialogDismissClickListener(this));
		TextView ok = (TextView) netDialog.findViewById(R.id.btn_ok);
		// The OK listener is given the same reason string, so one dialog can confirm either
		// action.
		ok.setOnClickListener(new DialogActionClickListener(this,from));
		return netDialog;
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; it returns false when the service or
	 * the network list is null, or when nothing is connected.
	 */
	public static boolean isNetworkConnected(Activity mActivity) {
		ConnectivityManager connectivity = (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
