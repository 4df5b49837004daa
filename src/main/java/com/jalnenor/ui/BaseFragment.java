/*
 * Base for app fragments. On creation it takes the BaseApplication from the host activity and
 * caches the screen size in pixels. Its back button, start helpers and login redirect mirror
 * BaseActivity: they go through the shared activity stack and apply the slide animations on the
 * activity returned by getSelfActivity.
 */
package com.jalnenor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.util.CommonUtils;

public abstract class BaseFragment extends Fragment {
    public BaseApplication application;
    /**
     * Zero until onCreate fills them from the display metrics; they are set only once.
     */
    public int windowWidth = 0;
    public int windowHeight = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires getSelfActivity to return a non-null activity already during onCreate.
		application = (BaseApplication) getSelfActivity().getApplication();
		initWindowSize();
	}

	private void initWindowSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getSelfActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowWidth = dm.widthPixels;
		windowHeight = dm.heightPixels;
	}

	/**
	 * 给返回按钮绑定事件 此方法必须写在setContentView之后，因为返回按钮至少是setContentView中的一个控件
	 * 
	 * @param back_button
	 *            返回按钮
	 */
	protected void bindBackListener(View back_button) {
		back_button.setOnClickListener(new FragmentBackListener(this));
	}

	public void showToast(String text) {
		// Skips the toast when getSelfActivity returns null.
		if (getSelfActivity() != null) {
			Toast.makeText(getSelfActivity(), text, Toast.LENGTH_SHORT).show();
		}
	}

	public void startActivityWithoutIntent(Class<?> targetActivity) {
		startActivity(new Intent(getSelfActivity(), targetActivity));
		getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	public void startActivityWithIntent(Class<?> cls, Intent intent) {
		intent.setClass(getSelfActivity(), cls);
		startActivity(intent);
		getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	/**
	 * 获取屏幕宽度
	 */
	protected int getWindowWidth() {
		return getSelfActivity().getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * 根据手机分辨率从dp转成px
	 */
	protected int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel, as in BaseActivity: 3 dp at density 1.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 是否需要登录
	 */
	public void transformLogin() {
		// getUserMessage is called twice here, which reads the store twice when nothing is cached
		// in memory.
		if (application.getUserMessage(getSelfActivity()) != null) {
			if (CommonUtils.isBlank(application.getUserMessage(getSelfActivity()).getUserPhoneNumber())) {
				Intent intent = new Intent();
				intent.putExtra("className", getSelfActivity().getClass());
				startActivityWithIntent(LoginActivity.class, intent);
				showToast("连接超时，请重新登录!");
				// Fragments are not tracked on the stack, so this finishes the top activity,
				// normally the host.
				ActivityManager.getInstance().finishTopActivity();
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("className", getSelfActivity().getClass());
			startActivityWithIntent(LoginActivity.class, intent);
			showToast("连接超时，请重新登录!");
			ActivityManager.getInstance().finishTopActivity();
		}
	}

	/**
	 * 获取当前Activity
	 */
	protected abstract FragmentActivity getSelfActivity();

}
