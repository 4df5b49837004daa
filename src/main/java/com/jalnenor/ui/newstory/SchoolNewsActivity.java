/*
 * Hosts a two-page swipe view, page 0 holding the school fragment and page 1 the local fragment,
 * under a tab strip of two clickable layouts. onCreate inflates the layout, looks up the views,
 * then builds the pager, so the pager and every tab view exist before any listener can fire.
 * selectTab keeps the pager page, the currentFlag value, the underline bars and the tab text
 * colors in step for the two known positions.
 */
package com.jalnenor.ui.newstory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.BaseFragmentActivity;
import com.jalnenor.ui.main.LoginManager;
import com.jalnenor.ui.newstory.adapter.FragmentListAdapter;
import com.jalnenor.ui.school.view.ParentViewPager;
import com.jalnenor.ui.school.view.PullToRefreshView;

import java.util.ArrayList;

/*
 * 
 * 
 * 校园新鲜事
 * 
 */
public class SchoolNewsActivity extends BaseFragmentActivity {
	/**
	 * Public static tags that SchoolNewsSearchActivity compares its "flag" extra against to choose
	 * between a city id and a school id parameter; being non-final, any reassignment would change
	 * that choice.
	 */
	public static String schoolFlag = "school";
	public static String localFlag = "local";
	private RelativeLayout backLayout;
	private LinearLayout searchLayout;
	private TextView searchButtonText;

	private PullToRefreshView refreshView;
	private ListView listView;

	private ParentViewPager newsViewPager;
	private RelativeLayout schoolNewsLayout;
	private RelativeLayout localNewsLayout;
	private ImageView schoolImage;
	private ImageView localImage;
	private TextView schoolTextView;
	private TextView localTextView;

	private ImageView schoolBar;
	private ImageView localBar;
	private ArrayList<Fragment> fragments;
	/**
	 * Set only inside selectTab, so it remains empty until a tab is selected.
	 */
	String currentFlag = "";
	private String cityId;

	/**
	 * Built during field initialization with this activity passed in, before onCreate runs; it is
	 * attached to the search layout and both tab layouts.
	 */
	private View.OnClickListener clickListener = new TabClickListener(this);

	@Override
	protected BaseFragmentActivity getSelfActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_newstory);
		// Fetched before the views are built; it is stored in the field and not read again in this
		// class.
		cityId = LoginManager.getUserMessage(this).getCityId();
		// initViews must come first because initViewPager uses newsViewPager, which only initViews
		// assigns.
		initViews();
		initViewPager();

		bindBackListener(backLayout);
		searchLayout.setOnClickListener(clickListener);
	}

	private void initViewPager() {
		fragments = new ArrayList<Fragment>();
		SchoolNewsFragment schoolFragment = new SchoolNewsFragment();
		LocalNewsFragment localFragment = new LocalNewsFragment();
		// Insertion order fixes the page indices: the school fragment is index 0 and the local one
		// index 1, matching the cases in selectTab.
		fragments.add(schoolFragment);
		fragments.add(localFragment);
		// With only two pages, any limit of 1 or more keeps both fragments alive while the other
		// page is shown.
		newsViewPager.setOffscreenPageLimit(20);
		newsViewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
		newsViewPager.setOnPageChangeListener(new ViewPagerPageListener(this));

	}

	/**
	 * Package-private so helper listener classes in this package can call it. The pager moves
	 * first, and only positions 0 and 1 then update the flag, bars and colors.
	 */
	final void selectTab(int position) {
		newsViewPager.setCurrentItem(position);
		switch (position) {
		case 0:
			currentFlag = schoolFlag;
			schoolBar.setVisibility(View.VISIBLE);
			localBar.setVisibility(View.INVISIBLE);
			// The chosen tab gets text color 0xFFFF4800 and the other 0xFF6E6E6E; case 1 swaps
			// these same two values.
			schoolTextView.setTextColor(0xFFFF4800);
			localTextView.setTextColor(0xFF6E6E6E);
			break;
		case 1:
			currentFlag = localFlag;
			schoolBar.setVisibility(View.INVISIBLE);
			localBar.setVisibility(View.VISIBLE);
			schoolTextView.setTextColor(0xFF6E6E6E);
			localTextView.setTextColor(0xFFFF4800);
			break;

		// Any other position still moves the pager, but currentFlag, bars and colors keep their
		// previous state.
		default:
			break;
		}

	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		searchLayout = (LinearLayout) findViewById(R.id.search);
		searchButtonText = (TextView) findViewById(R.id.search_button_txt);
		// The search box hint is set in code, which overrides any text the layout gives it.
		searchButtonText.setText("搜索校园新鲜事");

		refreshView = (PullToRefreshView) findViewById(R.id.refreshview);

		listView = (ListView) findViewById(R.id.listview);

		newsViewPager = (ParentViewPager) findViewById(R.id.news_viewPager);
		schoolNewsLayout = (RelativeLayout) findViewById(R.id.news_school);
		localNewsLayout = (RelativeLayout) findViewById(R.id.news_local);

		schoolNewsLayout.setOnClickListener(clickListener);
		localNewsLayout.setOnClickListener(clickListener);

		schoolImage = (ImageView) findViewById(R.id.news_school_image);
		localImage = (ImageView) findViewById(R.id.news_local_image);
		schoolTextView = (TextView) findViewById(R.id.news_school_tv);
		localTextView = (TextView) findViewById(R.id.news_local_tv);
		schoolBar = (ImageView) findViewById(R.id.news_school_bar);
		localBar = (ImageView) findViewById(R.id.news_local_bar);
	}

}
