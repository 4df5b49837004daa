/*
 * Hosts the app's four bottom tabs in a FragmentTabHost, built from arrays of fragment classes,
 * icons and resource names after the stored user is loaded. onCreate also starts the location and
 * message services, registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS, and binds push when both
 * a phone number and a nonzero user id exist. On the first back press on the home tab, the exit
 * flag is set; a second press while it is still set finishes all activities and ends the process.
 * onDestroy flushes statistics, unregisters the receiver and stops the services when the exit flag
 * is set.
 */
package com.jalnenor.ui.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.account.StatisticLogger;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.reciever.HomeReceiver;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseFragmentActivity;
import com.jalnenor.ui.card.CardFragment;
import com.jalnenor.ui.mine.MineFragment;
import com.jalnenor.ui.settings.SettingsFragment;
import com.jalnenor.util.AppConfig2;
import com.jalnenor.util.AppInfo;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.SaveUtils;
import com.service.pushservice.PushServiceHelper;

/**
 * 主界面中心
 *
 */
public class MainTabActivity extends BaseFragmentActivity {
	private String tag = MainTabActivity.class.getSimpleName();
	private LayoutInflater inflater;
	/**
	 * Static, so it is shared across instances; onResume null-checks it before switching tabs.
	 */
	public static FragmentTabHost tabHost;
	private String[] tabNames;
	/**
	 * tabClasses, tabIcons and the main_tab_name array are index-parallel; initTabs loops over
	 * tabClasses.length, so the other two need at least that many entries.
	 */
	private Class<?>[] tabClasses = { MainFragment.class, CardFragment.class, MineFragment.class, SettingsFragment.class };
	private int[] tabIcons = { R.drawable.selector_ic_home_home_page, R.drawable.selector_ic_home_card, R.drawable.selector_ic_home_mine,
			R.drawable.selector_ic_home_settings };

	private boolean openMessageTab;

	/** 是否已按下过一次返回键（两次返回键退出程序） */
	static boolean exitPressed = false;
	/** Home键监听广播 */
	private HomeReceiver homeReceiver;
	private IntentFilter homeFilter;
	private UserMessage userMessage;
	private String userPhone;
	private int userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);
		tabNames = getResources().getStringArray(R.array.main_tab_name);
		// The user must load before initServices, which uses userPhone and userId to decide
		// whether to start push.
		loadUserMessage();
		initTabs();
		initServices();
	}

	/**
	 * 从本地获取用户的个人信息
	 */
	private void loadUserMessage() {
		// With no stored message, userPhone stays null and push is skipped later.
		userMessage = LoginManager.getUserMessage(getSelfActivity());
		if (userMessage != null) {
			userPhone = userMessage.getUserPhoneNumber();
		}
		userId = LoginManager.getUserId();
		DebugLog.debug("mUserMessage", userPhone + "--" + userId);
	}

	@Override
	protected void onResume() {
		super.onResume();

		ShareSDK.initSDK(getSelfActivity());
		// Reads the launching intent on each resume, so an extra of "Type1" reselects tab 1 every
		// time the activity returns to the foreground.
		String type = getIntent().getStringExtra("msgActivityType");
		if (!CommonUtils.isBlank(type) && type.equals("Type1")) {
			if (tabHost != null) {
				tabHost.setCurrentTab(1);
			}
		}
	}

	/**
	 * 初始化各个Tab对应的内容
	 */
	private void initTabs() {
		inflater = LayoutInflater.from(this);
		// The layout must contain a FragmentTabHost with android.R.id.tabhost and a container
		// R.id.realtabcontent; setup has to run before any addTab call.
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(MainTabActivity.this, getSupportFragmentManager(), R.id.realtabcontent);
		int length = tabClasses.length;
		for (int i = 0; i < length; ++i) {
			// Each tab is keyed by its name from the string array, and its indicator is a view
			// inflated for the same index.
			TabHost.TabSpec tab = tabHost.newTabSpec(tabNames[i]).setIndicator(createTabView(i));
			tabHost.addTab(tab, tabClasses[i], null);
		}

		tabHost.setOnTabChangedListener(new TabChangeListener(this));
		if (openMessageTab) {
			tabHost.setCurrentTab(1);
		} else {
			tabHost.setCurrentTab(0);
		}
	}

	/**
	 * 初始化具体的tab对应的布局
	 */
	private View createTabView(int position) {
		// Inflated without a parent, so the tab widget supplies the layout params when it adds the
		// indicator.
		View view = inflater.inflate(R.layout.view_bottom_tab_item, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(tabIcons[position]);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(tabNames[position]);
		return view;
	}

	String currentTabName;

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isDis = false;
		// Only the back key-down is handled here and returns false without reaching super; key-up
		// events and all other keys go to the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// A null currentTabName counts as the home tab, so back goes to the exit logic instead
			// of switching tabs.
			if (currentTabName != null && !currentTabName.equals("首页")) {
				tabHost.setCurrentTab(0);
			} else {
				handleBackPress();
			}
		} else {
			isDis = super.dispatchKeyEvent(event);
		}
		return isDis;
	}

	/**
	 * 处理返回键按下后的逻辑，第一次按下给出提示，第二次按下退出应用程序
	 */
	private void handleBackPress() {
		// The flag is static, so a press armed in one instance also counts for another instance.
		if (!exitPressed) {
			// A second press before the ResetFlagTask posted 2000 ms later runs finds the flag
			// still true and exits.
			exitPressed = true;
			showToast("再按一次退出程序");
			// The reset runs on the main thread's queue; no Timer thread is created.
			new Handler().postDelayed(new ResetFlagTask(this), 2000);
		} else {
			// Every tracked activity is finished before System.exit(0) ends the process.
			ActivityManager.getInstance().finishAllActivities();
			System.exit(0);
		}
	}

	/**
	 * 初始化需要启动的服务<br/>
	 * 1、启动定位服务<br/>
	 * 2、注册Home键广播接收者<br/>
	 * 3、已登录时启动推送<br/>
	 */
	private void initServices() {
		// setPackage keeps these service intents inside this app's own package.
		startService(new Intent("location.service.action").setPackage(getPackageName()));
		startService(new Intent("com.jalnenor.service.MessageService").setPackage(getPackageName()));
		homeReceiver = new HomeReceiver();
		homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		// Registered here and unregistered in onDestroy; the filter matches the broadcast for
		// closing system dialogs.
		registerReceiver(homeReceiver, homeFilter);

		// Push starts only when the phone is non-empty and the user id is nonzero.
		if (!ParseUtils.isEmpty(userPhone) && userId != 0) {
			startPush(userPhone);
		}
	}

	/**
	 * 停止自身所有的服务
	 */
	private void stopServices() {
		stopService(new Intent("com.jalnenor.service.into.service").setPackage(getPackageName()));
		ShareSDK.stopSDK(this);
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Removes any notification posted with id -1.
		nm.cancel(-1);
		stopService(new Intent("download.service.action").setPackage(getPackageName()));
		stopService(new Intent("location.service.action").setPackage(getPackageName()));
		stopService(new Intent("update.service.action").setPackage(getPackageName()));
		stopService(new Intent("com.jalnenor.service.MessageService").setPackage(getPackageName()));
	}

	/** 推送服务 */
	PushServiceHelper pushHelper;

	/**
	 * 启动推送
	 * 
	 * @param sign
	 *            用户手机号
	 */
	private void startPush(String sign) {
		int screenWidth = AppInfo.getScreenWidth(this);
		int screenHeight = AppInfo.getScreenHeight(this);
		// Takes the application context, plus the screen size and the phone number as the sign.
		pushHelper = new PushServiceHelper(this.getApplication(), screenWidth, screenHeight, sign, AppConfig2.emptyString, AppConfig2.pageSize,
				R.drawable.app_icon, null);
		// The isOpen preference defaults to true: on first run it is stored as true, and later
		// runs cast the stored value to Boolean.
		Object isOpenValue = SaveUtils.getShareValue(this, "isOpen");
		boolean needPush;
		if (isOpenValue != null) {
			needPush = (Boolean) isOpenValue;
		} else {
			SaveUtils.putShareValue(this, "isOpen", true);
			needPush = true;
		}
		pushHelper.setIsNeedPush(needPush);
		pushHelper.bindService();
	}

	@Override
	protected BaseFragmentActivity getSelfActivity() {
		return this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Statistics are flushed on every destroy, whether or not the app is exiting.
		StatisticLogger.flushStatistics(getSelfActivity());
		if (homeReceiver != null) {
			unregisterReceiver(homeReceiver);
		}
		// Services stop only when exitPressed is still true at destroy time; other destroys leave
		// them running.
		if (exitPressed) {// 如果是退出应用则停止所有服务
			stopServices();
		}
	}

}
