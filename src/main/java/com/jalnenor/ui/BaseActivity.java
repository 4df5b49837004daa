/*
 * Base for app activities. On creation it registers with the crash handler, hides the title bar,
 * keeps the screen on, hides the soft keyboard and pushes itself onto the shared ActivityManager
 * stack. The back key, bound back buttons and finishCurrentActivity all pop the stack top with a
 * right-slide animation, while the start helpers use a left-slide one. transformLogin sends users
 * with no stored user or a blank phone number to the login screen.
 */
package com.jalnenor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.account.AppConfig;
import com.jalnenor.exception.CrashHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.util.CommonUtils;

public abstract class BaseActivity extends FragmentActivity {
	/**
	 * True between onResume and onPause; it also starts as true before the first resume.
	 */
	public boolean isActive = true;
	public BaseApplication baseApplication;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashHandler.getInstance().register(this); // 注册exception
		// A window feature must be requested before any content is set, so subclasses should call
		// setContentView only after super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		baseApplication = (BaseApplication) getApplication();
		// 添加到Acitvity栈中
		ActivityManager.getInstance().addActivity(getSelfActivity());
		ActivityManager.getInstance().logActivityStack();
		getWindowWH();
	}
	@SuppressWarnings("deprecation")
	private void getWindowWH() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = getWindowManager();
		wm.getDefaultDisplay().getMetrics(dm);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
		// Every resume switches the global debug flag off.
		AppConfig.debugEnabled = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the first event of a back press is handled here; key repeats and other keys get the
		// default handling. The handled case returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			DebugLog.info("getActivity()", ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) + "");
			// Pops whichever activity is on top of the shared stack, which is normally this one.
			ActivityManager.getInstance().finishTopActivity();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	/**
	 * 给返回按钮绑定事件 此方法必须写在setContentView之后，因为返回按钮至少是setContentView中的一个控件
	 * 
	 * @param back_button
	 *            返回按钮
	 */
	protected void back(View back_button) {
		back_button.setOnClickListener(new ActivityBackListener(this));
	}

	public void showToast(String text) {
		Toast.makeText(getSelfActivity(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间显示Toast
	 */
	public void showLongToast(String text) {
		Toast.makeText(getSelfActivity(), text, Toast.LENGTH_LONG).show();
	}

	public void startActivityForNoIntent(Class<?> targetActivity) {
		startActivity(new Intent(getSelfActivity(), targetActivity));
		// The transition override must follow startActivity to apply to that transition.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * activity跳转
	 */
	public void startActivityForIntent(Class<?> cls, Intent intent) {
		intent.setClass(getSelfActivity(), cls);
		startActivity(intent);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	public void startActivityForResult(Class<?> cls) {
		startActivityForResult(new Intent(getSelfActivity(), cls), 0);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	protected void startActivityForResult(Class<?> cls, int code) {
		startActivityForResult(new Intent(getSelfActivity(), cls), code);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getWindowWidth() {
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	public int getWindowHeight() {
		return getWindowManager().getDefaultDisplay().getHeight();
	}

	/**
	 * 根据手机分辨率从dp转成px
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating to round to the nearest pixel: 3 dp at density 1.5 gives
		// (int)(4.5 + 0.5) = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounded the same way: 5 px at density 1.5 gives (int)(3.33 + 0.5) = 3.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 关闭所有的Activity
	 */
	protected void finishAllActivity() {
		ActivityManager.getInstance().finishAllActivities();
	}

	/**
	 * 关闭当前Activity
	 */
	protected void finishCurrentActivity() {
		ActivityManager.getInstance().finishTopActivity();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void transformLogin() {
		// Both branches lead to the same redirect: the login screen receives this activity's class
		// under "className", a toast is shown and the stack top is finished.
		if (baseApplication.getUserMessage(getSelfActivity()) != null) {
			if (CommonUtils.isBlank(baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber())) {
				Intent intent = new Intent();
				intent.putExtra("className", getSelfActivity().getClass());
				startActivityForIntent(LoginActivity.class, intent);
				showToast("连接超时，请重新登录!");
				// The login activity is started but not yet created at this point, so the entry
				// popped is normally this activity.
				ActivityManager.getInstance().finishTopActivity();
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("className", getSelfActivity().getClass());
			startActivityForIntent(LoginActivity.class, intent);

			showToast("连接超时，请重新登录!");
			ActivityManager.getInstance().finishTopActivity();
		}
	}

	/**
	 * 获取当前Activity
	 */
	protected abstract BaseActivity getSelfActivity();

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
