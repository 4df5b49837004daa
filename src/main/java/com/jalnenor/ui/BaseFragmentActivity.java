/*
 * Base for fragment-hosting activities, parallel to BaseActivity. On creation it registers with
 * the crash handler, hides the title bar, keeps the screen on, hides the keyboard, pushes itself
 * onto the shared activity stack and initialises ShareSDK. The back key and bound back buttons pop
 * the stack top with a right-slide animation, while the start helpers slide left. It keeps no
 * isActive flag, and its application field is assigned only after the stack push.
 */
package com.jalnenor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.jalnenor.R;
import com.jalnenor.account.AppConfig;
import com.jalnenor.exception.CrashHandler;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.util.CommonUtils;

public abstract class BaseFragmentActivity extends FragmentActivity {
    protected BaseApplication application;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CrashHandler.getInstance().register(this); // 注册exception
		// Must come before any content is set, so subclasses call setContentView after
		// super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 添加到Acitvity栈中
		ActivityManager.getInstance().addActivity(getSelfActivity());
		ActivityManager.getInstance().logActivityStack();
		application = (BaseApplication) getApplication();

		// Runs on every creation of any subclass.
		ShareSDK.initSDK(getSelfActivity());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume switches the global debug flag off.
		AppConfig.debugEnabled = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the first event of a back press pops the stack, and it returns false; repeats and
		// other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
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
	protected void bindBackListener(View back_button) {
		back_button.setOnClickListener(new FragmentActivityBackListener(this));
	}

	protected void showToast(String text) {
		Toast.makeText(getSelfActivity(), text, Toast.LENGTH_SHORT).show();
	}

	protected void startActivityWithoutIntent(Class<?> targetActivity) {
		startActivity(new Intent(getSelfActivity(), targetActivity));
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	public void startActivityWithIntent(Class<?> cls, Intent intent) {
		intent.setClass(getSelfActivity(), cls);
		startActivity(intent);
		// The transition override must follow startActivity to apply to it.
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * 获取屏幕宽度
	 */
	public int getWindowWidth() {
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * 根据手机分辨率从dp转成px
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 3 dp at density 1.5 gives (int)(4.5 + 0.5) = 5.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 是否需要登录
	 */
	public void transformLogin() {
		// A missing stored user and a blank phone number lead to the same redirect, with this
		// activity's class passed under "className".
		if (application.getUserMessage(getSelfActivity()) != null) {
			if (CommonUtils.isBlank(application.getUserMessage(getSelfActivity()).getUserPhoneNumber())) {
				Intent intent = new Intent();
				intent.putExtra("className", getSelfActivity().getClass());
				startActivityWithIntent(LoginActivity.class, intent);
				showToast("连接超时，请重新登录!");
				ActivityManager.getInstance().finishTopActivity();
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("className", getSelfActivity().getClass());
			startActivityWithIntent(LoginActivity.class, intent);

			showToast("连接超时，请重新登录!");
			// Login is not created yet when this runs, so the popped entry is normally this
			// activity.
			ActivityManager.getInstance().finishTopActivity();
		}
	}

	/**
	 * 获取当前Activity
	 */
	protected abstract BaseFragmentActivity getSelfActivity();

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
