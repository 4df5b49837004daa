/*
 * Drives app launch from the version check to the main screen. onCreate reads the partner extras
 * and the LOGIN, SIM and loadPic preferences, shows the cached ad image and requests the next one.
 * It then calls checkVersion, whose ConfigCallback passes the reply to parseConfigResponse. That
 * method either shows an update dialog or calls autoLoginOrRoute, which picks one login path or
 * the guest countdown. showSplash and openTarget are package-visible entry points for the
 * callbacks and listeners built here. Their one-shot flags splashShown and targetOpened mean that
 * repeated calls show the ad once and open the main screen once.
 */
package com.jalnenor.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.api.login.LoginUrls;
import com.jalnenor.http.NetClient;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.school.util.StoragePaths;
import com.jalnenor.ui.settings.UpdateDownloader;
import com.jalnenor.ui.settings.UpdateService;
import com.jalnenor.util.AppConfig2;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.AppUtil2;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.util.SaveUtils;

import java.util.HashMap;

/**
 * 启动页：检查更新 → 自动登录（合作方带入的手机号、保存的帐号密码、SIM 卡）或游客 →
 * 启动广告 → 主界面。
 */
public class StartActivity extends BaseActivity {

	final String TAG = StartActivity.class.getSimpleName();

	/** 游客模式下启动页停留的时间 */
	private static final long COUNTDOWN_MILLIS = 3000;
	/** 启动广告展示的时间 */
	private static final long SPLASH_MILLIS = 3000;

	ProgressBar downloadProgress;
	TextView percentText;
	Dialog downloadDialog;
	View startLoadingLayout;
	SharedPreferences loadPicPrefs;
	SharedPreferences.Editor loginEditor;
	SharedPreferences.Editor simEditor;
	/**
	 * Partner-supplied number from the "mobile" extra; null on a normal launch, which makes the
	 * partner branch in autoLoginOrRoute fail.
	 */
	String mobile;
	String imsi;
	UpdateDownloader updateTask;

	/**
	 * Both tokens are only checked for presence in autoLoginOrRoute; neither is sent in any
	 * request here.
	 */
	private String jsmccToken;
	private String mianToken;
	private SharedPreferences loginPrefs;
	private TextView skipView;
	/**
	 * One-shot guards checked and set by showSplash and openTarget respectively.
	 */
	private boolean splashShown;
	private boolean targetOpened;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		startLoadingLayout = findViewById(R.id.start_ad);
		skipView = (TextView) findViewById(R.id.start_skip);

		Intent intent = getIntent();
		mobile = intent.getStringExtra("mobile");
		jsmccToken = intent.getStringExtra("jsmccToken");
		mianToken = intent.getStringExtra("mianToken");
		loginPrefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
		loginEditor = loginPrefs.edit();
		simEditor = getSharedPreferences("SIM", MODE_PRIVATE).edit();
		loadPicPrefs = getSharedPreferences("loadPic", MODE_PRIVATE);
		// A blank value rules out the IMSI login branch.
		imsi = AppConfig2.getSubscriberId2(this);

		// 显示上次下载的启动广告
		String picUrl = SaveUtils.getShareJson(this, "pic", "url");
		// The start drawable is the placeholder while the remote image loads; with no cached URL,
		// the layout's own background stays.
		if (!CommonUtils.isBlank(picUrl)) {
			BitmapHelper2.getBitmapUtilsWithPlaceholder(this, R.drawable.start).display(startLoadingLayout, picUrl);
		}
		requestAd();
		// The offline prompt does not stop the launch; checkVersion still runs right after it.
		if (!isNetworkAvailable()) {
			DialogUtil.showConfirm(this, "提示", "网络不可用，是否设置网络？", new PermissionSettingsCallback(this)).show();
		}
		checkVersion();
	}

	/**
	 * 请求启动广告，新广告下载后下次启动时展示
	 */
	private void requestAd() {
		UserMessage userMessage = baseApplication.getUserMessage(this);
		// "-1" is sent as the city when there is no user message or the login state is 0.
		String areaCode = "-1";
		if (userMessage != null && baseApplication.getLoginState() != 0) {
			areaCode = userMessage.getCityId();
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("city", areaCode);
		params.put("place", "1");
		new NetClient().postJsonEncrypted(this,
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=advertisement", params,
				new PicAdCallback(this));
	}

	/**
	 * 检查新版本，结果交给 parseConfigResponse
	 */
	private void checkVersion() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("app_type", "2");
		params.put("vCode", AppUtil2.getVersionCode(this));
		new NetClient().postJsonEncrypted(this,
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=ComIosVersion", params,
				new ConfigCallback(this));
	}

	/**
	 * 处理版本检查结果："2" 可选更新，"3" 强制更新，其余直接继续启动
	 */
	final void parseConfigResponse(String response) {
		// vesionMap is itself parsed as JSON: CONTENT becomes the dialog text and ADDRESS the APK
		// URL given to the listener.
		String result = JsonUtils.getValue(response, "result");
		String vesionMap = JsonUtils.getValue(response, "vesionMap");
		String content = JsonUtils.getValue(vesionMap, "CONTENT");
		String apkUrl = JsonUtils.getValue(vesionMap, "ADDRESS");
		// Example: result "2" pairs NoRetryDialogListener with PermissionRetryCallback, and "3"
		// pairs YesDialogListener with ExitTransitionCallback. Any other value, including a
		// missing result, goes straight to autoLoginOrRoute.
		if ("2".equals(result)) {
			DialogUtil.createUpdateDialog(this, "提示", content, new NoRetryDialogListener(this, apkUrl),
					new PermissionRetryCallback(this)).show();
		} else if ("3".equals(result)) {
			DialogUtil.createUpdateDialog(this, "提示", content, new YesDialogListener(this, apkUrl),
					new ExitTransitionCallback(this)).show();
		} else {
			autoLoginOrRoute();
		}
	}

	/**
	 * 下载新版本：强制更新时显示下载进度且不能返回，可选更新在通知栏后台下载
	 */
	final void downloadApk(String url, boolean forced) {
		updateTask = UpdateService.getUpdater(this);
		// The file name is fixed, so every update uses the same path in the download directory.
		String apkPath = StoragePaths.getDownloadDir() + "/update.apk";
		if (forced) {
			// The dialog is built before the download starts because createDownloadDialog assigns
			// downloadProgress and percentText, which the progress listener needs.
			createDownloadDialog().show();
			updateTask.download(url, apkPath, new DownloadProgressListener(this));
		} else {
			// A null listener means there are no on-screen progress updates; only the notification
			// shows the optional download.
			updateTask.download(url, apkPath, null);
			updateTask.showNotification();
		}
	}

	private Dialog createDownloadDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.download_dialog, null);
		downloadDialog = new Dialog(this, R.style.dialog);
		downloadDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		downloadDialog.getWindow().setGravity(Gravity.CENTER);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = downloadDialog.getWindow().getAttributes();
		// The dialog is 100 pixels narrower than the display, e.g. 720 becomes 620.
		lp.width = display.getWidth() - 100;
		downloadDialog.getWindow().setAttributes(lp);
		// Touches outside do not close the dialog; back-key handling is left to BackKeyListener.
		downloadDialog.setCanceledOnTouchOutside(false);
		downloadDialog.setOnKeyListener(new BackKeyListener(this));
		downloadProgress = (ProgressBar) downloadDialog.findViewById(R.id.progressBar);
		percentText = (TextView) downloadDialog.findViewById(R.id.pcent_tv);
		downloadDialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(this));
		return downloadDialog;
	}

	/**
	 * 自动登录：合作方带入手机号时查询该用户，保存了帐号密码且选择自动登录时用帐号密码登录，
	 * 有 SIM 卡时用 IMSI 登录，否则以游客身份进入
	 */
	final void autoLoginOrRoute() {
		// Missing keys default to "", which isBlank treats as absent.
		String savedMobile = loginPrefs.getString("mobile", "");
		String savedPassword = loginPrefs.getString("password", "");
		// Branches are tried in order: partner mobile with either token, then saved credentials
		// with is_autologin true, then a non-blank IMSI, then guest.
		if (!CommonUtils.isBlank(mobile) && (!CommonUtils.isBlank(jsmccToken) || !CommonUtils.isBlank(mianToken))) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("mphone", mobile);
			// The countdown below starts right after this request is sent, without waiting for the
			// reply.
			new NetClient().postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=QueryUser",
					params, new LoginResultCallback2(this, mobile));
			// 查不到用户时以游客身份进入
			startCountdown();
		} else if (loginPrefs.getBoolean("is_autologin", false) && !CommonUtils.isBlank(savedMobile)
				&& !CommonUtils.isBlank(savedPassword)) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The password is sent exactly as stored in preferences; channel "2" goes with it.
			params.put("userid", savedMobile);
			params.put("passwd", savedPassword);
			params.put("channel", "2");
			params.put("v_code", AppUtil2.getVersionCode(this));
			// The map returned by AppUtil.putDeviceParams, not the bare params, is what gets
			// posted.
			new NetClient().postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=Login",
					AppUtil.putDeviceParams(params, this, baseApplication),
					new ThirdPartyLoginCallback(this, savedMobile, savedPassword));
		} else if (!CommonUtils.isBlank(imsi)) {
			// A GET to the URL built from the IMSI, with no body.
			new NetClient().get(LoginUrls.autoLoginUrl(imsi), null, new AutoLoginCallback(this));
		} else {
			startCountdown();
		}
	}

	final void startCountdown() {
		// Runs for COUNTDOWN_MILLIS with a 1000 ms interval.
		new SplashCountDownTimer(this, COUNTDOWN_MILLIS, 1000).start();
	}

	/**
	 * 展示启动广告（只执行一次）：有广告时可跳过或点击查看，否则直接进入主界面
	 */
	final void showSplash() {
		// Later calls return at once, so the ad setup below runs once per activity.
		if (splashShown) {
			return;
		}
		splashShown = true;
		// No cached ad URL: skip the ad and open the main screen in mode 1.
		if (CommonUtils.isBlank(SaveUtils.getShareJson(this, "pic", "url"))) {
			openTarget(1);
			return;
		}
		skipView.setVisibility(View.VISIBLE);
		skipView.setOnClickListener(new ModeOneClickListener(this));
		// The ad is tappable only when isjump is exactly "1" and jumpurl is non-blank.
		if ("1".equals(loadPicPrefs.getString("isjump", ""))
				&& !CommonUtils.isBlank(loadPicPrefs.getString("jumpurl", ""))) {
			startLoadingLayout.setOnClickListener(new ModeTwoClickListener(this));
		}
		// Posted on the ad view, so it runs on the UI thread after SPLASH_MILLIS.
		startLoadingLayout.postDelayed(new ModeOneRunnable(this), SPLASH_MILLIS);
	}

	/**
	 * 进入主界面；mode 为 2 时随后打开广告页
	 */
	final void openTarget(int mode) {
		// Guards against a second main screen if several paths reach here.
		if (targetOpened) {
			return;
		}
		targetOpened = true;
		// The main screen is launched before the ad page, so the ad page is started after it.
		startActivityForNoIntent(MainTabActivity.class);
		if (mode == 2) {
			AppUtil.openWebView(this, loadPicPrefs.getString("jumpurl", ""),
					loadPicPrefs.getString("description", ""), false, false);
		}
		// Finishes this activity through the app's ActivityManager.
		ActivityManager.getInstance().finishActivity(this);
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null-safe when the connectivity service is unavailable; no active network counts as
		// offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

}
