/*
 * Loads an app catalogue over the network, splits it into installed, updatable and not-installed
 * lists, and shows each list fully expanded inside one ScrollView, with download, install and
 * launch actions. onCreate builds the views and sends the index request, and refreshAppLists later
 * partitions appList and builds a fresh adapter for each list. UpdateAdapter links each row's
 * holder to any matching download in downloadManager through a WeakReference user tag.
 * DownloadCallBack then redraws that row and records a state word per app id in the shared
 * downloadStates map, which downloadAll reads to avoid queueing an app twice.
 */
package com.jalnenor.ui.school;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.school.SchoolIndexContent;
import com.jalnenor.log.DebugLog;
import com.jalnenor.http.NetClient;
import com.jalnenor.api.search.AppListUrls;
import com.jalnenor.imagecache.ImageLoader;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.school.download.DownloadInfo;
import com.jalnenor.ui.school.download.DownloadManager;
import com.jalnenor.ui.school.download.DownloadService;
import com.jalnenor.ui.school.util.AppPackageHelper;
import com.jalnenor.ui.school.util.StoragePaths;
import com.jalnenor.ui.school.view.CircleProgress;
import com.jalnenor.util.AppUtils;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SchoolManageActivity extends BaseActivity {

	private TextView searchButtonText;
	/**
	 * Full catalogue that refreshAppLists partitions; it must be non-null before refreshAppLists
	 * runs, because the loop reads its size without a check.
	 */
	ArrayList<SchoolIndexContent> appList;
	private RelativeLayout backLayout;
	private LinearLayout searchLayout;
	private LinearLayout oneKeyUpdateLayout;
	private TextView myAppCount;
	private TextView updateCount;
	private TextView uninstallCount;
	/**
	 * Rebuilt as new lists on every refresh, so adapters from an earlier refresh keep pointing at
	 * the old lists.
	 */
	private ArrayList<SchoolIndexContent> installedApps;
	ArrayList<SchoolIndexContent> uninstalledApps;
	ArrayList<SchoolIndexContent> updatableApps;
	private RelativeLayout myAppLayout;
	private RelativeLayout uninstallLayout;
	private RelativeLayout updateLayout1;
	RelativeLayout updateLayout2;
	ListView installList;
	private ListView uninstallList;
	private ListView updateList;
	ImageView myAppArrow;

	/**
	 * Obtained from DownloadService in onCreate; UpdateAdapter, downloadAll, the callbacks and
	 * onDestroy all use this one instance.
	 */
	DownloadManager downloadManager;
	/**
	 * UpdateAdapter adds each matching DownloadInfo only once, using a contains check before the
	 * add.
	 */
	ArrayList<DownloadInfo> downloadInfos; 

	private InstallAdapter installAdapter;

	private UninstallAdapter uninstallAdapter;
	UpdateAdapter updateAdapter;

	int scratchIndex;
	int lastIndex;
	RelativeLayout installLayout;
	ImageView updateArrow;
	ImageView uninstallArrow;
	private TextView updateButton;
	private TextView oneKeyInstallButton;
	int pendingCount;
	private TextView oneKeyUpdateButton;
	private ScrollView scrollView;
	/**
	 * Maps app id to a state word: "waiting", "success", "stop", "start", "fail" or "loading". It
	 * is created in UpdateAdapter's constructor, so downloadAll and the callbacks need
	 * refreshAppLists to have run at least once, and each refresh discards all earlier entries.
	 */
	HashMap<String, String> downloadStates;

	/**
	 * onResume only reads this flag and never clears it, so while it stays true every resume
	 * rebuilds all three lists.
	 */
	boolean needsRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_manage);
		initViews();
		// The index request is sent before downloadManager is assigned; UpdateAdapter.getView
		// reads downloadManager whenever rows are drawn.
		loadAppIndex();
		downloadManager = DownloadService.getDownloadManager(this);
		downloadInfos = new ArrayList<DownloadInfo>();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// needsRefresh 为 true 时重新刷新三大列表
		if (needsRefresh)
			refreshAppLists();
	}

	private void initViews() {
		scrollView = (ScrollView) this.findViewById(R.id.scrollview);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		back(backLayout);
		searchLayout = (LinearLayout) findViewById(R.id.search);
		searchButtonText = (TextView) findViewById(R.id.search_button_txt);
		searchButtonText.setText("输入应用名称");
		// Each click action is handled by its own listener object that receives this activity, so
		// the listeners can call the package-visible methods below.
		searchLayout.setOnClickListener(new SchoolSearchClickListener(this));

		myAppCount = (TextView) this.findViewById(R.id.myapp_count);
		updateCount = (TextView) this.findViewById(R.id.update_count);
		uninstallCount = (TextView) this.findViewById(R.id.uninstall_count);

		myAppLayout = (RelativeLayout) this.findViewById(R.id.myapp);
		myAppArrow = (ImageView) this.findViewById(R.id.my_app_btn);
		installList = (ListView) this.findViewById(R.id.install_listview);

		uninstallLayout = (RelativeLayout) this.findViewById(R.id.uninstall);
		installLayout = (RelativeLayout) this.findViewById(R.id.intall_layout);
		uninstallArrow = (ImageView) this.findViewById(R.id.uninstall_app_btn);
		uninstallList = (ListView) this.findViewById(R.id.uninstall_list);
		oneKeyInstallButton = (TextView) this.findViewById(R.id.onekeyinstall);

		updateArrow = (ImageView) this.findViewById(R.id.update_app_btn);
		updateLayout1 = (RelativeLayout) this.findViewById(R.id.update_layout1);
		updateLayout2 = (RelativeLayout) this.findViewById(R.id.update_layout2);
		updateList = (ListView) this.findViewById(R.id.update_listview);
		oneKeyUpdateLayout = (LinearLayout) this
				.findViewById(R.id.one_key_update_layout);
		oneKeyUpdateButton = (TextView) this.findViewById(R.id.onekeyupdate);
		oneKeyUpdateButton.setOnClickListener(new SchoolRefreshClickListener(this));
		updateButton = (TextView) this.findViewById(R.id.update);

		/** 升级layout */
		updateLayout1.setOnClickListener(new SchoolToggleListClickListener(this));
		/** 未安装layout */
		oneKeyInstallButton.setOnClickListener(new SchoolReloadClickListener(this));
		uninstallLayout.setOnClickListener(new SchoolToggleTopPanelClickListener(this));
		myAppLayout.setOnClickListener(new SchoolToggleBottomPanelClickListener(this));
	}

	/**
	 * 刷新已安装、可升级、未安装三个列表，并更新各自的角标值
	 */
	@SuppressLint("NewApi")
	final void refreshAppLists() {
		// Fresh lists on each call; the old adapters are replaced further down rather than
		// updated.
		installedApps = new ArrayList<SchoolIndexContent>();
		uninstalledApps = new ArrayList<SchoolIndexContent>();
		updatableApps = new ArrayList<SchoolIndexContent>();
		/** 遍历整个应用列表，分别获取已安装，未安装，可升级的应用列表 */
		for (int i = 0; i < appList.size(); i++) {
			String appName = appList.get(i).getApp_name();
			String appMark = appList.get(i).getApp_mark();
			String appVersion = appList.get(i).getVersion_no();
			String appId = appList.get(i).getId();
			String appSize = appList.get(i).getApp_size();
			String appIcon = appList.get(i).getApp_icon();
			String appAddtime = appList.get(i).getAddtime();
			String appActivity = appList.get(i).getApp_activity();
			String downloadAddress = appList.get(i).getDownload_address();
			Drawable icon = appList.get(i).getIcon();
			// The downloaded flag is looked up by app name, the same name used for the ".apk" file
			// in installApk.
			boolean downloaded = AppPackageHelper.isApkDownloaded(appName);
			// 判断应用的状态：-1 已安装，-2 可升级，-3 未安装
			int appState = AppPackageHelper.checkInstallStatus(downloaded, appMark, appVersion, this);
			// Each match is copied into a new object field by field. A state other than -1, -2 or
			// -3 puts the app in none of the three lists. For example, an app that
			// checkInstallStatus reports as -2 goes only into updatableApps.
			if (appState == -1) {
				SchoolIndexContent app = new SchoolIndexContent();
				app.setAddtime(appAddtime);
				app.setApp_icon(appIcon);
				app.setApp_mark(appMark);
				app.setApp_name(appName);
				app.setApp_size(appSize);
				app.setIcon(icon);
				app.setId(appId);
				app.setVersion_no(appVersion);
				app.setApp_activity(appActivity);
				app.setDownload_address(downloadAddress);
				installedApps.add(app);
			} else if (appState == -2) {
				SchoolIndexContent app = new SchoolIndexContent();
				app.setAddtime(appAddtime);
				app.setApp_icon(appIcon);
				app.setApp_mark(appMark);
				app.setApp_name(appName);
				app.setApp_size(appSize);
				app.setIcon(icon);
				app.setId(appId);
				app.setVersion_no(appVersion);
				app.setApp_activity(appActivity);
				app.setDownload_address(downloadAddress);
				updatableApps.add(app);
			} else if (appState == -3) {
				SchoolIndexContent app = new SchoolIndexContent();
				app.setAddtime(appAddtime);
				app.setApp_icon(appIcon);
				app.setApp_mark(appMark);
				app.setApp_name(appName);
				app.setApp_size(appSize);
				app.setIcon(icon);
				app.setId(appId);
				app.setVersion_no(appVersion);
				app.setApp_activity(appActivity);
				app.setDownload_address(downloadAddress);
				uninstalledApps.add(app);
			}
		}
		// 设置应用数量
		if (installedApps.size() > 0) {
			myAppCount.setVisibility(View.VISIBLE);
			myAppCount.setText(installedApps.size() + "");
		} else {
			myAppCount.setVisibility(View.INVISIBLE);
		}
		if (updatableApps.size() > 0) {
			updateCount.setVisibility(View.VISIBLE);
			updateCount.setText(updatableApps.size() + "");
		} else {
			updateCount.setVisibility(View.INVISIBLE);
		}

		// 更新layout的右上角数字
		if (updatableApps.size() > 0) {
			updateCount.setVisibility(View.VISIBLE);
			updateCount.setText(updatableApps.size() + "");
		} else {
			updateCount.setVisibility(View.INVISIBLE);
		}
		if (uninstalledApps.size() > 0) {
			uninstallCount.setVisibility(View.VISIBLE);
			uninstallCount.setText(uninstalledApps.size() + "");
		} else {
			uninstallCount.setVisibility(View.INVISIBLE);
		}
		// 创建适配器，使listview展开
		uninstallAdapter = new UninstallAdapter(this, uninstalledApps);
		uninstallList.setAdapter(uninstallAdapter);
		installAdapter = new InstallAdapter(this, installedApps);
		installList.setAdapter(installAdapter);
		updateAdapter = new UpdateAdapter(this, updatableApps);
		updateList.setAdapter(updateAdapter);
		// 动态设置listview的高度
		setListViewHeight(installList);
		setListViewHeight(uninstallList);
		setListViewHeight(updateList);
		// Closes the "loading" progress dialog that loadAppIndex opened.
		DialogManager.getInstance().dismissAll();
		scrollView.smoothScrollBy(0, 0);
		DebugLog.info("app-list",installedApps + "--" + updatableApps + "--" + uninstalledApps);
	}

	private void loadAppIndex() {
		DialogManager.getInstance().showProgress(this, "加载数据中...");
		// Asks for page "1" with limit "100" and tid "1", so one request returns at most the
		// entries the server puts on that first page.
		String page = "1";
		String limit = "100";
		String tid = "1";
		String url = AppListUrls.defaultAppListUrl(page, limit, tid);
		NetClient client = new NetClient();
		// The response goes to SchoolIndexLoadHandler with this activity. The progress dialog
		// stays open until refreshAppLists dismisses it.
		client.get(url, null, new SchoolIndexLoadHandler(this));
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	// 开始下载
	final void startDownload(String appName, String appId, String address, String appMark,
			String version, String size, String icon, String activity) {
		// Rejects names that would place the file outside the download directory; see
		// isPlainFileName.
		if (!isPlainFileName(appName)) {
			return;
		}
		// For appName "Notes" the target is "<download dir>/Notes.temp". installApk opens
		// "<download dir>/Notes.apk", not this ".temp" path.
		String target = StoragePaths.getDownloadDir() + "/" + appName + ".temp";
		try {
			downloadManager.addNewDownload(address, appName, target, appId,appMark,
					version, size,icon,activity, true, false, new DownloadCallBack());
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 应用名称作为下载目录下的文件名时，不能包含路径分隔符
	 */
	private static boolean isPlainFileName(String name) {
		// Examples: null gives false, "" gives false, "a/b" gives false, and "Notes" gives true.
		// Both '/' and the platform separator are checked, and a NUL character is also rejected.
		return name != null && name.length() > 0
				&& name.indexOf('/') < 0
				&& name.indexOf(File.separatorChar) < 0
				&& name.indexOf('\0') < 0;
	}

	final void installApk(String appName) {
		if (!isPlainFileName(appName)) {
			return;
		}
		// FLAG_ACTIVITY_NEW_TASK is added because this method is also reached from download
		// callbacks. AppUtils.setApkData attaches the apk path to the intent before it is started.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String target = StoragePaths.getDownloadDir() + "/" + appName + ".apk";
		AppUtils.setApkData(this, intent, target);
		startActivity(intent);
	}

	final void launchApp(String packageName, String activityName) {
		// An explicit component built from package name and activity name; startActivity throws
		// ActivityNotFoundException if that component does not exist on the device.
		ComponentName comp = new ComponentName(packageName, activityName);
		Intent intent = new Intent();
		intent.setComponent(comp);
		intent.setAction(android.content.Intent.ACTION_MAIN);
		startActivity(intent);
		/** 添加动画 */
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * Starts one install activity per app in list order, so several installer screens can stack
	 * up. Apps with invalid names are skipped, and no check is made that the ".apk" file exists.
	 */
	final void installAll(ArrayList<SchoolIndexContent> apps) {
		for (int i = 0; i < apps.size(); i++) {
			if (!isPlainFileName(apps.get(i).getApp_name())) {
				continue;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String target = StoragePaths.getDownloadDir() + "/"
					+ apps.get(i).getApp_name() + ".apk";
			AppUtils.setApkData(this, intent, target);
			startActivity(intent);
		}
	}

	final void downloadAll(ArrayList<SchoolIndexContent> apps) {
		for (int i = 0; i < apps.size(); i++) {
			String address = apps.get(i).getDownload_address();
			String appName = apps.get(i).getApp_name();
			String appId = apps.get(i).getId();
			String appMark = apps.get(i).getApp_mark();
			String version = apps.get(i).getVersion_no();
			String size = apps.get(i).getApp_size();
			String icon = apps.get(i).getApp_icon();
			String activity = apps.get(i).getApp_activity();
			String target = StoragePaths.getDownloadDir() + "/"
					+ appName + ".temp";
			// Any recorded state, even "fail" or "success", skips the app. For example, an app
			// whose id maps to "loading" is not queued again. Apps with no entry and a plain file
			// name are queued.
			if (downloadStates.get(appId)==null && isPlainFileName(appName)) {
			try {
				downloadManager.addNewDownload(address, appName, target, appId,
						appMark, version, size,icon,activity, true, false,new DownloadCallBack());
			} catch (DbException e) {
				e.printStackTrace();
			}
			}
		}
		// Redraws the update rows so that getView can find the new downloads and bind their
		// callbacks to the rows.
		if (updateAdapter!=null) {
			updateAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 各个适配器中加载应用icon的方法
	 * @param imageView 显示图片的视图
	 * @param imageUrl	图片url
	 * @param context	上下文
	 * @return drawable  图片加载器返回的drawable对象
	 */
	private Drawable loadIcon(ImageView imageView, String imageUrl, Context context) {
		// A new ImageLoader is built for each call. SchoolEmptyImageListener gets this activity to
		// handle an empty image result.
		return new ImageLoader().load(imageView, context, imageUrl, new SchoolEmptyImageListener(this));
	}

	/**
	 * 管理页面的ViewHolder持有的控件
	 */
	public class AppHolder {
		CircleProgress progressView;
		TextView actionButton;
		ImageView icon;
		TextView appName;
		TextView appSize;
		TextView appVersion;
		TextView newVersion;
		TextView updateTime;
		String appId;
		String fileName;
		int position;
		LinearLayout updateLayout;
	}

	/**
	 * Rows for installed apps. getItem returns the position, not the SchoolIndexContent at that
	 * position.
	 */
	class InstallAdapter extends BaseAdapter {

		private class InstallHolder {
			ImageView icon;
			TextView appName;
			TextView appSize;
			TextView appVersion;
			TextView actionButton;
		}

		private ArrayList<SchoolIndexContent> apps;
		private LayoutInflater inflater;
		SchoolManageActivity activity;

		public InstallAdapter(SchoolManageActivity activity,
				ArrayList<SchoolIndexContent> apps) {
			this.activity = activity;
			this.apps = apps;
			this.inflater = LayoutInflater.from(activity);
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String appId = apps.get(position).getId();
			String appName = apps.get(position).getApp_name();
			String appMark = apps.get(position).getApp_mark();
			String appSize = apps.get(position).getApp_size();
			String appVersion = apps.get(position).getVersion_no();
			String appIcon = apps.get(position).getApp_icon();
			String address = apps.get(position).getDownload_address();
			String appActivity = apps.get(position).getApp_activity();
			InstallHolder holder = null;
			// Standard holder reuse: views are looked up once per inflated row and stored as the
			// row's tag.
			if (convertView == null) {
				holder = new InstallHolder();
				convertView = inflater.inflate(R.layout.install_list_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.appName = (TextView) convertView.findViewById(R.id.app_name);
				holder.appSize = (TextView) convertView.findViewById(R.id.app_size);
				holder.appVersion = (TextView) convertView.findViewById(R.id.app_version);
				holder.actionButton = (TextView) convertView.findViewById(R.id.open);
				convertView.setTag(holder);
			} else {
				holder = (InstallHolder) convertView.getTag();
			}
			loadIcon(holder.icon, appIcon, activity);
			holder.appName.setText(appName);
			holder.appSize.setText("大小:" + appSize + "M");
			holder.appVersion.setText("版本:" + appVersion);
			// New listeners are made on every bind, so a recycled row always acts on the app it
			// currently shows.
			holder.actionButton.setOnClickListener(new SchoolDepartmentClickListener(this, appMark, appActivity));
			convertView.setOnClickListener(new SchoolAppDetailClickListener(this, appId, appName, appMark, appVersion, appSize, appIcon, address, appActivity));
			return convertView;
		}
	}

	/**
	 * Rows for apps that are not installed, built the same way as InstallAdapter but from
	 * uninstall_list_item and with different click listeners.
	 */
	class UninstallAdapter extends BaseAdapter {

		private class UninstallHolder {
			ImageView icon;
			TextView appName;
			TextView appSize;
			TextView appVersion;
			TextView actionButton;
		}

		private ArrayList<SchoolIndexContent> apps;
		SchoolManageActivity activity;
		private LayoutInflater inflater;

		public UninstallAdapter(SchoolManageActivity activity,
				ArrayList<SchoolIndexContent> apps) {
			this.activity = activity;
			this.apps = apps;
			this.inflater = LayoutInflater.from(activity);
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String appId = apps.get(position).getId();
			String appName = apps.get(position).getApp_name();
			String appMark = apps.get(position).getApp_mark();
			String appSize = apps.get(position).getApp_size();
			String appVersion = apps.get(position).getVersion_no();
			String appIcon = apps.get(position).getApp_icon();
			String address = apps.get(position).getDownload_address();
			String appActivity = apps.get(position).getApp_activity();
			UninstallHolder holder = null;
			if (convertView == null) {
				holder = new UninstallHolder();
				convertView = inflater.inflate(R.layout.uninstall_list_item,null);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.appName = (TextView) convertView.findViewById(R.id.app_name);
				holder.appSize = (TextView) convertView.findViewById(R.id.app_size);
				holder.appVersion = (TextView) convertView.findViewById(R.id.app_version);
				holder.actionButton = (TextView) convertView.findViewById(R.id.install);
				convertView.setTag(holder);
			} else {
				holder = (UninstallHolder) convertView.getTag();
			}
			loadIcon(holder.icon, appIcon,activity);
			holder.appName.setText(appName);
			holder.appSize.setText("大小:" + appSize + "M");
			holder.appVersion.setText("版本:" + appVersion);
			// The action button's listener gets only the app name, which is the same key that
			// installApk and startDownload use for file names.
			holder.actionButton.setOnClickListener(new SchoolDeleteClickListener(this, appName));
			convertView.setOnClickListener(new SchoolAppDetailClickListener2(this, appId, appName, appMark, appVersion, appSize, appIcon, address, appActivity));
			return convertView;
		}
	}

	/**
	 * Rows for updatable apps. Each row shows the installed version next to the catalogue version
	 * and reflects the state of any download whose file name equals the app name.
	 */
	class UpdateAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		SchoolManageActivity activity;
		private ArrayList<SchoolIndexContent> apps;
		/**
		 * One map is appended for each matching download on every bind, and nothing in this class
		 * removes entries.
		 */
		ArrayList<HashMap<String, String>> downloadStateMaps;
		
		public UpdateAdapter(SchoolManageActivity activity,
				ArrayList<SchoolIndexContent> apps) {
			this.activity = activity;
			this.apps = apps;
			this.inflater = LayoutInflater.from(activity);
			downloadStateMaps = new ArrayList<HashMap<String,String>>();
			// Replaces the activity-wide map, which is why a refresh forgets all download states.
			downloadStates = new HashMap<String, String>();
		}

		@Override
		public int getCount() {
			return apps.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String appId = apps.get(position).getId();
			String appName = apps.get(position).getApp_name();
			String appMark = apps.get(position).getApp_mark();
			String appSize = apps.get(position).getApp_size();
			String appVersion = apps.get(position).getVersion_no();
			String appIcon = apps.get(position).getApp_icon();
			String appActivity = apps.get(position).getApp_activity();
			String downloadAddress = apps.get(position).getDownload_address();
			String appAddTime = apps.get(position).getAddtime();
			// Version name of the copy installed on the device, looked up by app mark. It is shown
			// as the current version, while appVersion from the catalogue is shown as the new one.
			String installedVersion = AppPackageHelper.getVersionName(appMark, activity);
			AppHolder holder = null;
			if (convertView == null) {
				holder = new AppHolder();
				convertView = inflater.inflate(R.layout.update_list_item, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);
				holder.appName = (TextView) convertView.findViewById(R.id.app_name);
				holder.appSize = (TextView) convertView.findViewById(R.id.app_size);
				holder.appVersion = (TextView) convertView.findViewById(R.id.app_version);
				holder.actionButton = (TextView) convertView.findViewById(R.id.update);
				holder.newVersion = (TextView) convertView.findViewById(R.id.app_new_version);
				holder.updateTime = (TextView) convertView.findViewById(R.id.app_update_time);
				holder.updateLayout = (LinearLayout) convertView.findViewById(R.id.update_layout);
				holder.progressView = (CircleProgress) convertView.findViewById(R.id.circle_progress);
				convertView.setTag(holder);
			} else {
				holder = (AppHolder) convertView.getTag();
			}
			holder.position = position;
			holder.appId = appId;
			holder.fileName = appName;
			loadIcon(holder.icon, appIcon, activity);
			// addtime is read as seconds: appending "000" turns "1500000000" into 1500000000000
			// milliseconds. A non-numeric value throws NumberFormatException. If it is blank, a
			// recycled row keeps its previous date text.
			if (!CommonUtils.isBlank(appAddTime)) {
				long apkTime = Long.parseLong(appAddTime+"000");
				Date date = new Date(apkTime);
				// Month and day are formatted in the device's default time zone, then joined with
				// the Chinese month and day suffixes.
				SimpleDateFormat sdf = new SimpleDateFormat("MM");
				SimpleDateFormat sdf2 = new SimpleDateFormat("dd");
				holder.updateTime.setText(sdf.format(date)+"月"+sdf2.format(date)+"日发布");
			}
			holder.appName.setText(appName);
			holder.appSize.setText("大小:" + appSize + "M");
			holder.appVersion.setText("版本:" + installedVersion);
			holder.newVersion.setText("新版:" + appVersion);
			/**
			 * 遍历下载管理中的downloadinfo，与当前appName一致时按其下载状态刷新本条目，
			 * 并把下载回调绑定到本条目
			 */
			for (int i = 0; i < downloadManager.getDownloadInfoCount(); i++) {
				if (downloadManager.getDownloadInfo(i).getFileName().equals(appName)) {
					DownloadInfo downloadInfo = downloadManager.getDownloadInfo(i);
					if (!downloadInfos.contains(downloadInfo)) {
						downloadInfos.add(downloadInfo);
					}
					HttpHandler.State state = downloadInfo.getState();
					HashMap<String, String> map = new HashMap<String, String>();
					// SUCCESS only records the state and leaves the views as they are. The WAITING
					// case changes only the button text.
					switch (state) {
					case WAITING:
						map.put(appId, "waiting");
						downloadStates.put(appId, "waiting");
						holder.actionButton.setText("等待中");
						break;
					case SUCCESS:
						downloadStates.put(appId, "success");
						map.put(appId, "success");
						break;
					case CANCELLED:
						map.put(appId, "stop");
						downloadStates.put(appId, "stop");
						downloadStates.put(appId, "stop");
						downloadStates.put(appId, "stop");
						holder.actionButton.setVisibility(View.VISIBLE);
						holder.actionButton.setText("暂停");
						holder.progressView.setVisibility(View.GONE);
						break;
					case STARTED:
						map.put(appId, "start");
						downloadStates.put(appId, "start");
						holder.actionButton.setVisibility(View.GONE);
						holder.actionButton.setText("暂停");
						holder.progressView.setVisibility(View.VISIBLE);
						break;
					case FAILURE:
						map.put(appId, "fail");
						downloadStates.put(appId, "fail");
						map.put(appId, "fail");
						downloadStates.put(appId, "fail");
						holder.actionButton.setVisibility(View.VISIBLE);
						holder.actionButton.setText("失败");
						holder.progressView.setVisibility(View.GONE);
						break;
					case LOADING:
						map.put(appId, "loading");
						downloadStates.put(appId, "loading");
						holder.actionButton.setVisibility(View.GONE);
						holder.actionButton.setText("暂停");
						holder.progressView.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
					downloadStateMaps.add(map);
					// The handler is null when no request is running for this download, and then
					// no callback is rebound.
					HttpHandler<File> handler = downloadInfo.getHandler();
					if (handler != null) {
						RequestCallBack<File> callback = handler.getRequestCallBack();
						// The manager's own callback forwards to a new DownloadCallBack of this
						// activity. The user tag is set on the handler's callback, and
						// DownloadCallBack returns early whenever its own tag is null.
						if (callback instanceof DownloadManager.DownloadCallBack) {
							((DownloadManager.DownloadCallBack) callback).setCallBack(new DownloadCallBack());
						}
						// 回调绑定 本条目
						callback.setUserTag(new WeakReference<AppHolder>(holder));
					}
				}
			}
			// The holder is passed along so that the listener works with this row's views and tag.
			holder.updateLayout.setOnClickListener(new SchoolDownloadClickListener(this, appName, appId, holder, downloadAddress, appMark, appVersion, appSize, appIcon, appActivity));
			convertView.setOnClickListener(new SchoolAppOpenClickListener(this, appId, appName, appMark, appVersion, appSize, appIcon, downloadAddress, appActivity));
			return convertView;
		}

	}

	/**
	 * 根据条目数量拉伸listview
	 * 
	 * @param listView
	 */
	public void setListViewHeight(ListView listView) {

		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		// Calling getView here runs the full binding for each row. With UpdateAdapter, this
		// rebinds download callbacks to these measuring holders until the ListView binds its own
		// rows.
		if (listAdapter != null) {
			DebugLog.info("listAdapter", listAdapter.getCount());
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				// Passing null as convertView inflates a new view for every row, so the cost grows
				// with the number of rows.
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.measure(View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
						0, View.MeasureSpec.UNSPECIFIED));
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}

			// Example: three rows of 80 px with a 2 px divider give 240 + 2 × 2 = 244. Math.max
			// keeps an empty list at 0 instead of -divider. The list must already have layout
			// params from its layout file.
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Each event gets its row from the WeakReference user tag. It does nothing if no tag is set or
	 * the holder has been collected, so events for rows that are not bound are dropped silently.
	 */
	class DownloadCallBack extends RequestCallBack<File> {

		@Override
		public void onStart() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			WeakReference tagRef = (WeakReference) userTag;
			// 取出本条目
			if (tagRef ==null) {
				return;
			}
			AppHolder holder = (AppHolder) tagRef.get();
			if (holder == null) {
				return;
			}
			String key = holder.appId;
			downloadStates.put(key, "start");
			holder.actionButton.setVisibility(View.GONE);
			holder.actionButton.setText("暂停");
			holder.progressView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onLoading(long totalSize, long currentSize, boolean isUploading) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			WeakReference tagRef = (WeakReference) userTag;
			// 取出本条目
			if (tagRef ==null) {
				return;
			}
			AppHolder holder = (AppHolder) tagRef.get();
			if (holder == null) {
				return;
			}
			String key = holder.appId;
			downloadStates.put(key, "loading");
			DecimalFormat df = new DecimalFormat("0.0");
			// Example: 512 of 2048 bytes gives 25.0, which is truncated to 25 below. A totalSize
			// of 0 gives 0 instead of dividing by zero.
			float progress = (totalSize != 0) ? (float)currentSize / (float)totalSize * 100 : 0;
			holder.actionButton.setVisibility(View.GONE);
			holder.actionButton.setText("暂停");
			holder.progressView.setVisibility(View.VISIBLE);
			int pregress = (int) progress;
			holder.progressView.setProgress(pregress);
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			WeakReference tagRef = (WeakReference) userTag;
			// 取出本条目
			if (tagRef ==null) {
				return;
			}
			AppHolder holder = (AppHolder) tagRef.get();
			if (holder == null) {
				return;
			}
			String key = holder.appId;
			downloadStates.put(key, "success");
			String file = holder.fileName;
			// Opens the installer for "<name>.apk" and then rebuilds all lists. The rebuild also
			// resets downloadStates, which removes the "success" entry recorded just above.
			installApk(file);
			/** 下载成功后刷新所有列表 */
			refreshAppLists();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			WeakReference tagRef = (WeakReference) userTag;
			// 取出本条目
			if (tagRef ==null) {
				return;
			}
			AppHolder holder = (AppHolder) tagRef.get();
			if (holder == null) {
				return;
			}
			String key = holder.appId;
			String file = holder.fileName;
			// The "fail" entry makes downloadAll skip this app until a refresh resets
			// downloadStates.
			downloadStates.put(key, "fail");
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText("暂停");
			holder.progressView.setVisibility(View.GONE);
			// Removes every download entry whose file name matches this row's app, not only the
			// first one.
			for (int i = 0; i < downloadManager.getDownloadInfoCount(); i++) {
				if (downloadManager.getDownloadInfo(i).getFileName().equals(file)) {
					try {
						downloadManager.removeDownload(downloadManager.getDownloadInfo(i));
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onCancelled() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			WeakReference tagRef = (WeakReference) userTag;
			// 取出本条目
			if (tagRef ==null) {
				return;
			}
			AppHolder holder = (AppHolder) tagRef.get();
			if (holder == null) {
				return;
			}
			String key = holder.appId;
			// "stop" is recorded, and, like any other recorded state, it makes downloadAll skip
			// this app until the next refresh.
			downloadStates.put(key, "stop");
			holder.actionButton.setVisibility(View.VISIBLE);
			holder.actionButton.setText("暂停");
			holder.progressView.setVisibility(View.GONE);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Saves the manager's download records when the activity is destroyed. A database
			// error is only printed.
			downloadManager.saveDownloadInfos();
		} catch (DbException e1) {
			e1.printStackTrace();
		}
	}
}
