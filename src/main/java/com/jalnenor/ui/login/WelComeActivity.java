/*
 * Shows the first-run guide and records that it has been seen. onCreate writes the current version
 * code and a cleared first_launcher flag to the is_first preferences. It then builds the ViewPager
 * pages: a plain full-screen image for each guide drawable but the last, plus an inflated last
 * page whose tv_start view gets WelcomeStartClickListener. The activity finishes itself in onStop.
 */
package com.jalnenor.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.login.adapter.ViewListAdapter;
import com.jalnenor.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次使用的引导页：左右滑动查看 4 张引导图，最后一页点击“立即体验”进入启动页。
 */
public class WelComeActivity extends BaseActivity {

	/**
	 * Array order is page order; the final entry goes on the inflated last page, not on a plain
	 * ImageView.
	 */
	private static final int[] GUIDE_IMAGES = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3,
			R.drawable.guide4};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		// 记录已看过本版本的引导
		SharedPreferences.Editor editor = getSharedPreferences("is_first", Context.MODE_PRIVATE).edit();
		// The version code is stored alongside the flag, so the saved record names the version
		// that showed the guide.
		editor.putInt("version", AppUtils.getVersionCode(this, getPackageName()));
		editor.putBoolean("first_launcher", false);
		// Committed before any view is built, so the record is saved even if the user leaves at
		// once.
		editor.commit();

		List<View> pages = new ArrayList<View>();
		// Stops one short: with 4 images, indexes 0 to 2 become ImageViews and index 3 is placed
		// on the last page.
		for (int i = 0; i < GUIDE_IMAGES.length - 1; i++) {
			ImageView image = new ImageView(this);
			// FIT_XY stretches each image to fill the page without keeping its aspect ratio.
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageResource(GUIDE_IMAGES[i]);
			pages.add(image);
		}
		View lastPage = LayoutInflater.from(this).inflate(R.layout.welcome_last_page, null);
		((ImageView) lastPage.findViewById(R.id.guide_image)).setImageResource(GUIDE_IMAGES[GUIDE_IMAGES.length - 1]);
		lastPage.findViewById(R.id.tv_start).setOnClickListener(new WelcomeStartClickListener(this));
		pages.add(lastPage);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new ViewListAdapter(pages));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 进入启动页后引导页不再保留
		ActivityManager.getInstance().finishActivity(this);
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

}
