/*
 * Builds the settings screen's rows in onCreate, routes each tap through onClick, and hands longer
 * work to small package-level classes that call back into package-private members. A version check
 * runs checkUpdate, then VersionCheckCallback, then handleVersionResponse, then an update dialog
 * whose confirm calls startApkDownload; that opens a progress dialog and starts the downloader.
 * Cache clearing runs on CleanupThread, with its results shown through cacheHandler, and share
 * results come back through shareHandler. A push service is bound in onCreate and unbound in
 * onDestroy on the same application context.
 */
package com.jalnenor.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.imagecache.ImageCacheConfig;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.into.service.DownloadManager;
import com.jalnenor.ui.school.util.StoragePaths;
import com.jalnenor.ui.share.ShareDialogHelper;
import com.jalnenor.ui.timetable.TimetableMainActivity;
import com.jalnenor.util.AppInfo;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.AppUtil2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.util.SaveUtils;
import com.service.pushservice.IPushService;

import java.util.HashMap;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

	String TAG = SettingsActivity.class.getSimpleName();
	private RelativeLayout clearLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout exitLayout;
	private RelativeLayout backLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout accountLayout;
	private RelativeLayout eSettingLayout;
	private boolean pendingRefresh = false;
	private ShareDialogHelper shareHelper;
	private String apkPath;
	private RelativeLayout pushOpLayout;
	private ImageView dividerLine;
	/**
	 * This field is package-private, like the other non-private fields, so the listeners and
	 * handlers in this package that are built with this can reach it.
	 */
	ToggleButton pushSwitch;
	/**
	 * Defaults to true and stays true while no "isOpen" preference has been saved.
	 */
	private boolean pushEnabled = true;
	/**
	 * Both directory paths are static, so they are computed once when the class loads.
	 */
	public static final String storageDir = StoragePaths.getDownloadDir();
	ProgressBar progressBar;
	TextView percentText;
	/**
	 * Assigned by startApkDownload and null until a download has been started.
	 */
	UpdateDownloader updateService;
	DownloadManager businessService;
	private ServiceConnection serviceConnection;
	IPushService pushService = null;
	String phoneNumber = "";
	/**
	 * Holds width*height, e.g. a 1080 by 1920 screen gives "1080*1920".
	 */
	String screenSize = "";
	public static final String appDir = ImageCacheConfig.getCachePath();



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_fragment_main);
		initViews();
        // imagePrefs is opened after initViews, so nothing called from initViews can use it.
        imagePrefs = getSharedPreferences("image",MODE_PRIVATE);
	}



SharedPreferences imagePrefs;


	/**
	 * Built with the activity on the main thread, so this Handler uses the main looper and shows
	 * its dialogs on the UI thread even when messages come from a worker thread.
	 */
	Handler cacheHandler = new CacheClearHandler(this);



	@Override
	public void onResume() {
		// The share SDK is initialised on every resume and any exception is dropped, so a failed
		// init does not stop the screen.
		try {
			ShareSDK.initSDK(getSelfActivity());
		} catch (Exception e) {
		}
		// A fresh helper is created on each resume and wired to shareHandler; showShareDialog
		// relies on it, and onResume runs before any click can arrive.
		shareHelper = new ShareDialogHelper(getSelfActivity(),shareHandler);
		super.onResume();
	}



	@Override
	public void onDestroy() {
		DebugLog.info("setting", "setting");
		super.onDestroy();
		// The service is unbound through baseApplication, the same context that bound it in
		// initViews, because Android requires unbinding on the binding context; the null check
		// covers a destroy before initViews ran.
		if (serviceConnection != null)
			baseApplication.unbindService(serviceConnection);

	}

	private void initViews() {
		// The stored user must be non-null, since its phone number is read directly.
		UserMessage user = baseApplication.getUserMessage(getSelfActivity());
		int width = AppInfo.getScreenWidth(getSelfActivity());
		int hight = AppInfo.getScreenHeight(getSelfActivity());
		phoneNumber = user.getUserPhoneNumber();
		screenSize = width + "*" + hight;
		clearLayout = (RelativeLayout) findViewById(R.id.clear_layout);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		helpLayout = (RelativeLayout) findViewById(R.id.help_layout);
		shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
		exitLayout = (RelativeLayout) findViewById(R.id.exit_layout);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		back(backLayout);
		updateLayout = (RelativeLayout) findViewById(R.id.update_layout);
		feedbackLayout = (RelativeLayout) findViewById(R.id.fankui_layout);
		accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
		eSettingLayout = (RelativeLayout) findViewById(R.id.e_setting);

		pushOpLayout = (RelativeLayout) findViewById(R.id.push_op_layout);
		pushSwitch = (ToggleButton) findViewById(R.id.push_switch_img);
		// 分割线
		dividerLine = (ImageView) findViewById(R.id.hengxian);
		// A saved "isOpen" value wins; when none exists, true is stored so later reads find it,
		// and pushEnabled keeps its default of true.
		Boolean state = (Boolean) SaveUtils.getShareValue(getSelfActivity(), "isOpen");
		if (state == null) {
			SaveUtils.putShareValue(getSelfActivity(), "isOpen",true);
		} else {
			pushEnabled = state;
		}
		// 隐藏退出和消息推送
		if (baseApplication.getLoginState() == 0) {
			// Login state 0 is the visitor state, the same value that logout sets; visitors get no
			// push toggle, exit row or divider.
			pushOpLayout.setVisibility(View.GONE);
			exitLayout.setVisibility(View.GONE);
			dividerLine.setVisibility(View.GONE);
		}
		// The switch is set before its change listener is attached below, so this initial
		// setChecked does not trigger PushToggleListener.
		pushSwitch.setChecked(pushEnabled);

		serviceConnection = new PushServiceConnection2(this);
		Intent intent = new Intent("com.service.pushservice.ITestService");
		// setPackage limits the intent to this app's package, making it explicit as bindService
		// requires on newer Android; BIND_AUTO_CREATE starts the service if needed.
		intent.setPackage(baseApplication.getPackageName());
		baseApplication.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		pushSwitch.setOnCheckedChangeListener(new PushToggleListener(this));
		updateLayout.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		eSettingLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// Each case matches a row registered in initViews, and ids without a case are ignored.
		switch (view.getId()) {

		/*
		 * 关于动感地带
		 */
		case R.id.about_layout:
			startActivity(new Intent(getSelfActivity(), AboutActivity.class));
			getSelfActivity().overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
			break;
		/*
		 * 检查版本更新
		 */
		case R.id.update_layout:
			checkUpdate();
			break;
		/*
		 * 清除缓存
		 */
		case R.id.clear_layout:
			// Clearing cannot be undone, so a confirm dialog comes first and hands the choice to
			// ClearCacheCallback; nothing is deleted here.
			DialogUtil.createNetDialog(getSelfActivity(), "提示",
					"缓存数据清理后将无法恢复，您确定要清理吗？",
					new ClearCacheCallback(this)).show();
			break;
		/*
		 * 功能入门
		 */
		case R.id.help_layout:
			startActivityForNoIntent(TimetableMainActivity.class);
			break;
		/*
		 * 分享动感地带
		 */
		case R.id.share_layout:
			showShareDialog();
			break;
		/*
		 * e币设置
		 */
		case R.id.e_setting:
			// Opens a page in the in-app web view, then applies the same slide transition as the
			// about row.
			AppUtil.openWebView(
					getSelfActivity(),
					"http://wap.operator.example/userfiles/page/eb/eb.html?ch=0w",
					"e币规则介绍", true, false);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;
		/*
		 * 账号管理
		 */
		case R.id.account_layout:
			// Visitors in state 0 get the login prompt instead of account management; the feedback
			// row follows the same rule.
			if (baseApplication.getLoginState() == 0) {
				DialogUtil.createVisitorLoginDialog(getSelfActivity()).show();
			} else {
				startActivityForNoIntent(AccountManagerActivity.class);
			}
			break;
		/*
		 * 注销并退出
		 */
		case R.id.exit_layout:
			// Logging out is confirmed first, and the dialog passes the answer to
			// SettingsActionCallback.
			DialogUtil.createNetDialog(getSelfActivity(), "提示",
					"您确定退出当前账号吗 \u2192_\u2192 ？",
					new SettingsActionCallback(this)).show();
			break;
		/*
		 * 反馈
		 */
		case R.id.fankui_layout:
			if (baseApplication.getLoginState() == 0) {
				DialogUtil.createVisitorLoginDialog(getSelfActivity()).show();
			} else {
				startActivityForNoIntent(FeedBackActivity.class);
			}
			break;
		}
	}

	final void clearCache() {
		// Each call starts a new thread, which keeps file work off the UI thread, and repeated
		// calls are not merged into one.
		new CleanupThread(this).start();
	}

	/**
	 * Set to true by CacheClearHandler for both the cleared result and the nothing-to-clear
	 * result.
	 */
	boolean cacheCleared;
	/** 校园数据目录是否已删除（同 SettingsFragment.schoolFilesDeleted） */
	boolean downloading;
	boolean statusFlag;
	/**
	 * Created along with the activity, so it already exists when onResume passes it to
	 * ShareDialogHelper.
	 */
	private Handler shareHandler = new ShareResultHandler(this);

	private void showShareDialog() {
		shareHelper.showDefaultShareDialog().show();
	}


	final void logout() {
		// The session is cleared first, then the stored password is blanked with commit, which
		// writes synchronously before the activity finishes.
		AppConfig.loginSession = "";
		SharedPreferences.Editor sp = getSelfActivity()
				.getSharedPreferences("LOGIN", MODE_PRIVATE).edit();
		sp.putString("password", "");
		sp.commit();
		Intent intent = new Intent();
		intent.putExtra("change", true);
		// Returns to state 0, the visitor state that initViews and onClick check.
		baseApplication.setLoginState(0);
		finishCurrentActivity();
	}

	private void checkUpdate() {
		AppUtil2.prepareUpdate(getSelfActivity());
		NetClient netClient = new NetClient();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The request body sends app_type "2" plus the installed build's version code.
		params.put("app_type", "2");
		params.put("vCode",
				AppUtil2
						.getVersionCode(getSelfActivity()));
		// The reply goes to VersionCheckCallback, which hands it to handleVersionResponse.
		netClient.postJsonEncrypted(
				getSelfActivity(),
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=ComIosVersion",
				params, new VersionCheckCallback(this));

	}

	/**
	 * Reads "result": both "2" and "3" show an update dialog with vesionMap's CONTENT text and
	 * ADDRESS URL, and differ only in their confirm and cancel handlers; any other value, blank
	 * included, reports the version as current. Example: result "2", CONTENT "new", ADDRESS u
	 * shows "new", and confirming downloads u.
	 */
	final void handleVersionResponse(String content) {
		String result = JsonUtils.getValue(content, "result");
		if (!CommonUtils.isBlank(result)) {
			if (result.equals("2")) {
				String mzoneAppInfo = JsonUtils.getValue(content, "vesionMap");
				String msg = JsonUtils.getValue(mzoneAppInfo, "CONTENT");
				final String url = JsonUtils.getValue(mzoneAppInfo, "ADDRESS");
				// While a download is already running, only a toast is shown, so a second download
				// cannot start from this dialog.
				if (AppUtil2.isDownloading(getSelfActivity())) {
					showToast("正在更新中");
				} else {
					DialogUtil.createUpdateDialog(getSelfActivity(), "提示", msg,
							new DownloadConfirmListener(this, url), new ConfirmNoOpListener(this)).show();
				}
			} else if (result.equals("3")) {
				String mzoneAppInfo = JsonUtils.getValue(content, "vesionMap");
				String msg = JsonUtils.getValue(mzoneAppInfo, "CONTENT");
				final String url = JsonUtils.getValue(mzoneAppInfo, "ADDRESS");
				if (AppUtil2.isDownloading(getSelfActivity())) {
					showToast("正在更新中");
				} else {
					// Result "3" uses ArgumentClickCallback and CancelNoOpListener instead of the
					// pair used for "2".
					DialogUtil
							.createUpdateDialog(getSelfActivity(), "提示", msg,
									new ArgumentClickCallback(this, url), new CancelNoOpListener(this))
							.show();
				}
			} else {
				DialogUtil.createEnterDialog(getSelfActivity(), "提示",
						"您的版本已是最新版本").show();
			}
		} else {
			// A missing or blank result is treated the same as being up to date.
			DialogUtil.createEnterDialog(getSelfActivity(), "提示",
					"您的版本已是最新版本").show();
		}
	}

	final void startApkDownload(String url) {
		// The dialog is built first so that progressBar and percentText are assigned before the
		// download starts with DownloadProgressListener2.
		createDownloadDialog().show();
		// The file name is fixed, so every download targets the same path in storageDir.
		apkPath = storageDir + "/动感地带_1.apk";
		updateService = UpdateService.getDownloader(getSelfActivity());
		updateService.download(url, apkPath, new DownloadProgressListener2(this));
	}

	/**
	 * Holds the most recent progress dialog; each createDownloadDialog call replaces it.
	 */
	Dialog downloadDialog;

	private Dialog createDownloadDialog() {
		LayoutInflater mInflater = LayoutInflater.from(getSelfActivity());
		View view = mInflater.inflate(R.layout.download_dialog, null);
		downloadDialog = new Dialog(getSelfActivity(), R.style.dialog);
		downloadDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		downloadDialog.getWindow().setGravity(Gravity.CENTER);

		// 窗口宽度
		Display display = getSelfActivity().getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams lParams = downloadDialog.getWindow().getAttributes();
		// The dialog is 100 pixels narrower than the display, e.g. 720 gives 620.
		lParams.width = display.getWidth() - 100;
		downloadDialog.getWindow().setAttributes(lParams);
		// Taps outside the dialog do not dismiss it; key events go to BackKeyBlocker2 and the
		// cancel text goes to DialogCancelClickListener.
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setOnKeyListener(new BackKeyBlocker2(this));

		// Views are looked up on the dialog because they live in its inflated layout, not in the
		// activity's.
		progressBar = (ProgressBar) downloadDialog
				.findViewById(R.id.progressBar);
		percentText = (TextView) downloadDialog.findViewById(R.id.pcent_tv);
		TextView cancel = (TextView) downloadDialog
				.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new DialogCancelClickListener(this));
		return downloadDialog;

	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

}
