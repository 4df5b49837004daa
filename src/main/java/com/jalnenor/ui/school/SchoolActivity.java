/*
 * Hosts three SchoolFragment pages in a ParentViewPager, reached by swiping or by tapping three
 * tab layouts. initViews binds the header views and routes every click to onClick. initPager
 * builds fragments of type 1, 2 and 3, in that order. The selected tab index lives in the static
 * currentTab, which other classes in this package read to decide what to load. Tab clicks set it
 * directly, and onDestroy resets it to 0. transformLogin runs each time the screen resumes.
 */
package com.jalnenor.ui.school;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.BaseFragmentActivity;
import com.jalnenor.ui.school.adapter.SchoolPagerAdapter;
import com.jalnenor.ui.school.view.ParentViewPager;

import java.util.ArrayList;

/**
 * 校园
 */
public class SchoolActivity extends BaseFragmentActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView settingButton;
	private LinearLayout searchLayout;
	private TextView searchButtonText;
	/**
	 * Static and shared across instances. LeftOptionClickListener, RightOptionClickListener and
	 * SchoolFooterRefreshListener read it, so it must match the visible page.
	 */
	public static int currentTab = 0;
	private ArrayList<SchoolFragment> fragments;
	private ParentViewPager viewPager;
	private RelativeLayout tjTab, schoolTab, otherTab;
	ImageView tjBar, schoolBar, otherBar;
	TextView tjText, schoolText, otherText;
	ImageView tjImage, schoolImage, otherImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school);
		initViews();
		initPager();
	}

	@Override
	protected void onResume() {
		super.onResume();
		transformLogin();
	}

	/**
	 * 初始化相关的Layout和View
	 */
	private void initViews() {
		settingButton = (TextView) this.findViewById(R.id.setting);
		searchLayout = (LinearLayout) this.findViewById(R.id.search);
		searchButtonText = (TextView) this.findViewById(R.id.search_button_txt);
		searchButtonText.setText("输入应用名称");
		
		tjTab = (RelativeLayout) this.findViewById(R.id.tj_tab);
		schoolTab = (RelativeLayout) this.findViewById(R.id.school_tab);
		otherTab = (RelativeLayout) this.findViewById(R.id.other_tab);
		
		tjBar = (ImageView) this.findViewById(R.id.tj_bar);
		schoolBar = (ImageView) this.findViewById(R.id.school_bar);
		otherBar = (ImageView) this.findViewById(R.id.other_bar);
		
		tjText = (TextView) this.findViewById(R.id.tj_tv);
		schoolText = (TextView) this.findViewById(R.id.school_tv);
		otherText = (TextView) this.findViewById(R.id.other_tv);
		
		tjImage = (ImageView) this.findViewById(R.id.tj_image);
		schoolImage = (ImageView) this.findViewById(R.id.school_image);
		otherImage = (ImageView) this.findViewById(R.id.other_image);
		
		backLayout = (RelativeLayout) this.findViewById(R.id.back_layout);
		bindBackListener(backLayout);
		settingButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		tjTab.setOnClickListener(this);
		schoolTab.setOnClickListener(this);
		otherTab.setOnClickListener(this);
	}
	
	private void initPager() {
		viewPager = (ParentViewPager) this.findViewById(R.id.viewPager);
		// With only three pages, a limit of 3 keeps every page alive, so no fragment is destroyed
		// while swiping between them.
		viewPager.setOffscreenPageLimit(3);
		fragments = new ArrayList<SchoolFragment>();
		SchoolFragment tuijian = SchoolFragment.newInstance(1);
		SchoolFragment school = SchoolFragment.newInstance(2);
		SchoolFragment other = SchoolFragment.newInstance(3);
		fragments.add(tuijian);
		fragments.add(school);
		fragments.add(other);
		viewPager.setAdapter(new SchoolPagerAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new SchoolPageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		// Each tab case updates currentTab as well as the pager, using index 0, 1 or 2 to match
		// the fragment order built in initPager.
		switch (v.getId()) {
		case R.id.search:
			this.startActivityWithoutIntent(SchoolSearchActivity.class);
			break;
		case R.id.setting:
			this.startActivityWithoutIntent(SchoolManageActivity.class);
			break;
		case R.id.tj_tab: // 推荐
			currentTab = 0;
			viewPager.setCurrentItem(0);
			break;
		case R.id.school_tab:
			currentTab = 1;
			viewPager.setCurrentItem(1);
			break;
		case R.id.other_tab:
			currentTab = 2;
			viewPager.setCurrentItem(2);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the shared static so a later instance starts on the first tab, matching
		// setCurrentItem(0) in initPager.
		currentTab = 0;
	}
	
	@Override
	protected BaseFragmentActivity getSelfActivity() {
		return this;
	}
}
