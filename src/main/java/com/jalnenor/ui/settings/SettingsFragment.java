/*
 * Settings screen that builds its view once, wires each row to onClick and hands work to small
 * helper classes that call back into package-visible fields. Rows lead to other screens, a share
 * dialog, a logout confirmation, a cache clean run on CacheCleanThread, or a version check whose
 * reply handleVersionResponse turns into an update dialog and startDownload. The push toggle talks
 * to a service bound in initViews and unbound in onDestroy. The cacheCleared and
 * schoolFilesDeleted flags, downloadDialog, progressBar, percentText and pushService are shared
 * state that those helpers read and write.
 */
package com.jalnenor.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.timetable.TimetableMainActivity;
import com.jalnenor.ui.main.MainTabActivity;
import com.jalnenor.ui.school.util.StoragePaths;
import com.jalnenor.ui.business.into.service.DownloadManager;
import com.jalnenor.ui.share.ShareDialogHelper;
import com.jalnenor.util.AppInfo;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.AppUtil2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.util.SaveUtils;
import com.service.pushservice.IPushService;

import java.util.HashMap;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout backLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout clearLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout exitLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout accountLayout;
	private RelativeLayout eSettingLayout;// E币规则设置
	private RelativeLayout pushOpLayout;
	private boolean enabledFlag = false;
	private View rootView;
	/**
	 * Saved in onAttach and returned by getSelfActivity; null before attach.
	 */
	private Activity attachedActivity;
	private ShareDialogHelper shareDialog;

	private ImageView divider;

	String logTag = SettingsFragment.class.getSimpleName();

	/**
	 * Resolved once at class load; CacheCleanThread deletes both, and startDownload writes the apk
	 * into downloadDir.
	 */
	public static final String downloadDir = StoragePaths.getDownloadDir();
	public static final String schoolDataDir = ImageCacheConfig
			.getSchoolDataDir();

	/**
	 * Set in initViews; onDestroy unbinds only when it is non-null, since the view may never have
	 * been created.
	 */
	private ServiceConnection pushConnection;

	/**
	 * Login state read on each resume; 0 means a visitor, which is how the visibility checks and
	 * the account and feedback rows treat it.
	 */
	private int accountState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after onAttach, so getSelfActivity already returns the host activity here.
		ShareSDK.initSDK(getSelfActivity());
		// shareHandler is a field initialiser, so it already exists when it is passed to the
		// helper.
		shareDialog = new ShareDialogHelper(getSelfActivity(), shareHandler);
		// The "image" preference file whose "uri_new" entry ClearCacheConfirmListener blanks.
		imagePrefs = getSelfActivity().getSharedPreferences("image", // 文件名
				Context.MODE_PRIVATE);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.attachedActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated and wired only once per fragment instance, so initViews and
		// the service bind also run once; later calls reuse it.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.settings_main, null);
			initViews(rootView);
		}
		// A reused root may still be attached to the previous container, and adding a view that
		// already has a parent throws, so it is detached first.
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume because a login or logout elsewhere changes what this screen
		// shows; state 0 hides the push row, the logout row and the divider.
		accountState = application.getLoginState();
		if (accountState == 0) {
			pushOpLayout.setVisibility(View.GONE);
			exitLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			pushOpLayout.setVisibility(View.VISIBLE);
			exitLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		DebugLog.info("setting", "setting");
		super.onDestroy();
		if (pushConnection != null) {
			application.unbindService(pushConnection);
		}
	}

	/**
	 * Filled by initViews and sent to the push service by PushSwitchListener; an empty phone
	 * number means there is no logged-in user.
	 */
	String phoneNumber = "";
	String screenSize = "";
	/**
	 * Download dialog widgets, assigned in createDownloadDialog and null until then.
	 */
	ProgressBar progressBar;
	TextView percentText;
	private String apkPath;
	/**
	 * Set in startDownload; CancelDownloadListener uses it to show the progress notification.
	 */
	UpdateDownloader updater;

	private void initViews(View rootView) {
		UserMessage user = application.getUserMessage(getSelfActivity());
		int width = AppInfo.getScreenWidth(getSelfActivity());
		int height = AppInfo.getScreenHeight(getSelfActivity());
		// A null user leaves phoneNumber empty, which later blocks push registration.
		if (user != null) {
			phoneNumber = user.getUserPhoneNumber();
		}
		// e.g. 1080 and 1920 give "1080*1920".
		screenSize = width + "*" + height;

		clearLayout = (RelativeLayout) rootView
				.findViewById(R.id.clear_layout);
		aboutLayout = (RelativeLayout) rootView
				.findViewById(R.id.about_layout);
		helpLayout = (RelativeLayout) rootView.findViewById(R.id.help_layout);
		shareLayout = (RelativeLayout) rootView
				.findViewById(R.id.share_layout);
		exitLayout = (RelativeLayout) rootView.findViewById(R.id.exit_layout);

		backLayout = (RelativeLayout) rootView.findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
		updateLayout = (RelativeLayout) rootView
				.findViewById(R.id.update_layout);
		feedbackLayout = (RelativeLayout) rootView
				.findViewById(R.id.fankui_layout);
		accountLayout = (RelativeLayout) rootView
				.findViewById(R.id.account_layout);
		eSettingLayout = (RelativeLayout) rootView
				.findViewById(R.id.e_setting);
		pushOpLayout = (RelativeLayout) rootView
				.findViewById(R.id.push_op_layout);
		pushSwitch = (ToggleButton) rootView
				.findViewById(R.id.push_switch_img);
		divider = (ImageView) rootView.findViewById(R.id.hengxian);

		// On the first run, true is stored and the field default of true is kept; later runs load
		// the saved choice.
		Boolean isOpenBoolean = (Boolean) SaveUtils.getShareValue(
				getSelfActivity(), "isOpen");
		if (isOpenBoolean == null) {
			SaveUtils.putShareValue(getSelfActivity(), "isOpen", true);
		} else {
			pushEnabled = isOpenBoolean.booleanValue();
		}

		// Same visibility rule as onResume, applied before the first resume.
		if (application.getLoginState() == 0) {
			pushOpLayout.setVisibility(View.GONE);
			exitLayout.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}

		// Set before the listener is attached, so restoring the saved state triggers no
		// registration calls.
		pushSwitch.setChecked(pushEnabled);

		pushConnection = new PushServiceConnection(this);
		// The bind is limited to this app's package; the connection fills pushService
		// asynchronously, so pushService can still be null when the toggle is first used.
		Intent service = new Intent("com.service.pushservice.ITestService");
		service.setPackage(application.getPackageName());
		application.bindService(service, pushConnection,
				Context.BIND_AUTO_CREATE);
		pushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));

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

	/**
	 * Set by the cache-clean helpers once the download directory or the school data directory has
	 * been handled; ClearCacheConfirmListener resets both before each run.
	 */
	boolean cacheCleared;
	boolean schoolFilesDeleted;
	/**
	 * Defaults to true and is overwritten from the "isOpen" preference in initViews.
	 */
	private boolean pushEnabled = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			// Back switches the main tab host to its first tab instead of finishing an activity.
			MainTabActivity.tabHost.setCurrentTab(0);
			break;
		case R.id.about_layout:
			startActivity(new Intent(getSelfActivity(), AboutActivity.class));
			getSelfActivity().overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
			break;
		case R.id.share_layout:
			showShareDialog();
			break;
		case R.id.help_layout:
			startActivityWithoutIntent(TimetableMainActivity.class);
			break;
		// Cleaning only starts after the user confirms, through ClearCacheConfirmListener.
		case R.id.clear_layout:
			Dialog netDialog = DialogUtil.createNetDialog(getSelfActivity(),
					"提示", "缓存数据清理后将无法恢复，您确定要清理吗？",
					new ClearCacheConfirmListener(this));
			netDialog.show();
			break;
		case R.id.update_layout:
			checkUpdate();
			break;
		case R.id.e_setting:
			AppUtil.openWebView(getSelfActivity(),
					"http://wap.portal.example/userfiles/page/eb/eb.html?ch=0w",
					"e币规则介绍", true, false);
			getSelfActivity().overridePendingTransition(R.anim.left_in,
					R.anim.left_out);
			break;
		case R.id.account_layout:
			// Visitors (state 0) get a login prompt instead; the early return skips starting the
			// account screen.
			if(application.getLoginState()==0){
				DialogUtil.createVisitorLoginDialog(getSelfActivity()).show();
				return;
			}
			startActivityWithoutIntent(AccountManagerActivity.class);
			break;
		case R.id.exit_layout:
			 Dialog dialog = DialogUtil.createNetDialog(getSelfActivity(),
			 "提示", "您确定退出当前账号吗 →_→ ？", new LogoutConfirmListener(this));
			 dialog.show();
			break;
		case R.id.fankui_layout:
			if(application.getLoginState()==0){
				DialogUtil.createVisitorLoginDialog(getSelfActivity()).show();
			}else{
				startActivityWithoutIntent(FeedBackActivity.class);
			}
			
			break;
		}
	}

	// 在后台线程中清理下载记录和缓存文件
	final void initWindowSize() {
		// The thread does the database and file deletions off the calling thread; only the
		// download-directory outcome comes back through cacheHandler.
		new CacheCleanThread(this).start();
	}

	/**
	 * Built by createDownloadDialog and closed by the cancel button, or by
	 * DownloadProgressListener on completion or error.
	 */
	Dialog downloadDialog;
	/**
	 * Filled by CacheCleanThread with the service's download manager before it cancels and deletes
	 * every record.
	 */
	DownloadManager downloadRecords;
	/**
	 * Created during field initialisation, so this Handler uses the looper of the thread that
	 * constructs the fragment; CacheCleanThread passes it to FileDeleter.
	 */
	Handler cacheHandler = new CacheResultHandler(this);

	// 弹出自定义分享对话框
	private void showShareDialog() {
		Dialog dialog = shareDialog.showDefaultShareDialog();
		dialog.show();
	}

	/**
	 * 分享结果的handler
	 */
	private Handler shareHandler = new ShareResultHandler2(this);

	/**
	 * Remote push interface; null until PushServiceConnection connects, and null again after a
	 * disconnect.
	 */
	IPushService pushService = null;
	ToggleButton pushSwitch;
	SharedPreferences imagePrefs;

	final void logout() {
		// Clears the in-memory token, the saved password, the login state, the stored token and
		// the user's phone number, then shows the first tab; onResume hides the logged-in rows the
		// next time it runs.
		AppConfig.token = "";// 清空token
		SharedPreferences sp = getSelfActivity().getSharedPreferences("LOGIN",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("password", "");
		editor.commit();
		Intent intent = new Intent();
		intent.putExtra("change", true);
		application.setLoginState(0);
		application.setToken("");
		application.getUserMessage(getSelfActivity()).setUserPhoneNumber("");
		MainTabActivity.tabHost.setCurrentTab(0);
	}

	/**
	 * 检查时候需要更新
	 */
	private void checkUpdate(){
		// Version info is initialised before the version code is read for the request.
		AppUtil2.initVersion(getSelfActivity());
		NetClient net = new NetClient();
		HashMap<String, Object> param = new HashMap<String, Object>();
		// The request carries app type "2" and the installed version code; VersionCheckCallback2
		// passes the reply to handleVersionResponse.
		param.put("app_type", "2");
		param.put("vCode", AppUtil2.getVersionCode(getSelfActivity()));
		net.postJsonEncrypted(
				getSelfActivity(),
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=ComIosVersion",
				param, new VersionCheckCallback2(this));
	}

	/**
	 * 处理接口返回数据
	 * @param response
	 */	
	void handleVersionResponse(String response) {
		// Result "2" offers an optional update and "3" a forced one, while any other or blank
		// result shows the up-to-date notice; both update cases read CONTENT and ADDRESS from the
		// nested "vesionMap" JSON.
		String result = JsonUtils.getValue(response, "result");
		if (!CommonUtils.isBlank(result)) {
			if (result.equals("2")) {
				String vesionMap = JsonUtils.getValue(response, "vesionMap");
				String content = JsonUtils.getValue(vesionMap, "CONTENT");
				String apkUrl = JsonUtils.getValue(vesionMap, "ADDRESS");
				// While an update is already running, only a toast is shown, so no second download
				// dialog opens from here.
				if(AppUtil2.isUpdating(getSelfActivity())){
					showToast("正在更新中");
				}else{
					Dialog dialog = DialogUtil.createUpdateDialog(getSelfActivity(), "提示",
							content,new UpdateConfirmListener(this,apkUrl),new UpdateCancelListener(this));
					dialog.show();
				}
			}else if(result.equals("3")){
				// Same flow as result "2" but with the forced listener pair; both pairs start the
				// same download on confirm.
				String vesionMap = JsonUtils.getValue(response, "vesionMap");
				String content = JsonUtils.getValue(vesionMap, "CONTENT");
				String apkUrl = JsonUtils.getValue(vesionMap, "ADDRESS");
				if(AppUtil2.isUpdating(getSelfActivity())){
					showToast("正在更新中");
				}else{
					Dialog dialog = DialogUtil.createUpdateDialog(getSelfActivity(), "提示",
							content,new ForcedUpdateConfirmListener(this,apkUrl),new ForcedUpdateCancelListener(this));
					dialog.show();
				}
			} else {
				Dialog dialog = DialogUtil.createEnterDialog(getSelfActivity(),
						"提示", "您的版本已是最新版本");
				dialog.show();
			}
		} else {
			Dialog dialog = DialogUtil.createEnterDialog(getSelfActivity(), "提示",
					"您的版本已是最新版本");
			dialog.show();
		}
	}

	/**
	 * 开始下载apk
	 * @param apkUrl
	 */
	final void startDownload(String apkUrl){
		// The dialog is created first, so progressBar and percentText exist before the first
		// progress callback.
		createDownloadDialog().show();
		// The apk goes into downloadDir under a fixed file name.
		apkPath = downloadDir + "/动感地带_1.apk";
		// Kept in updater so that the cancel button can reach the same instance.
		updater = UpdateService.getUpdater(getSelfActivity());
		updater.download(apkUrl, apkPath, new DownloadProgressListener(this));
	}

	//创建apk下载时显示的对话框
	private Dialog createDownloadDialog() {
		View view = LayoutInflater.from(getSelfActivity()).inflate(
				R.layout.download_dialog, null);
		// Each call builds a new dialog and replaces downloadDialog and the widget fields with the
		// new views.
		downloadDialog = new Dialog(getSelfActivity(), R.style.dialog);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		downloadDialog.setContentView(view, layoutParams);
		Window window = downloadDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		Display d = getSelfActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = downloadDialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// e.g. a display 1080 pixels wide gives a dialog 980 pixels wide.
		lp.width = d.getWidth() - 100; // 宽度
		downloadDialog.getWindow().setAttributes(lp);
		// Neither outside touches nor, through BackKeyBlocker, the back key can close it; only the
		// cancel button or the download callbacks do.
		downloadDialog.setCanceledOnTouchOutside(false);
		
		downloadDialog.setOnKeyListener(new BackKeyBlocker(this));
		progressBar = (ProgressBar) downloadDialog
				.findViewById(R.id.progressBar);
		percentText = (TextView) downloadDialog.findViewById(R.id.pcent_tv);
		TextView cancel = (TextView) downloadDialog.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new CancelDownloadListener(this));
		return downloadDialog;
	}
	
	@Override
	protected FragmentActivity getSelfActivity() {
		// Casts the activity saved in onAttach, so it returns null before attach and throws
		// ClassCastException if the host is not a FragmentActivity.
		return (FragmentActivity) attachedActivity;
	}

}
