/*
 * Shows three lists for one timetable entry (comments, notes and work) as pages of a ViewPager.
 * Each page is a TimetableCommentListFragment created with type 1, 2 or 3 and the same timetable
 * id. The "type" extra picks the opening page, tab taps move the pager, and selectTab marks the
 * active tab by its bar and text colour. The static currentTab follows the chosen page and is
 * reset to 0 in onDestroy. The comment button opens TimetableCommentActivity for the same
 * timetable id.
 */
package com.jalnenor.ui.timetable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.BaseFragmentActivity;
import com.jalnenor.ui.school.view.ParentViewPager;
import com.jalnenor.ui.timetable.adapter.TimetableFragmentPagerAdapter;
import com.jalnenor.util.CommonUtils;

import java.util.ArrayList;

public class TimetableCommentDetailActivity extends BaseFragmentActivity
		implements View.OnClickListener {
	private RelativeLayout commentTab, noteTab, workTab, backLayout;
	private ImageView commentBar, noteBar, workBar;
	private TextView commentText, noteText, workText;
	private ParentViewPager viewPager;
	private ArrayList<TimetableCommentListFragment> fragments;
	/**
	 * Static, so it outlives this activity and can be read from other classes. It is reset to 0
	 * when the activity is destroyed.
	 */
	public static int currentTab = 0;
	/**
	 * Page shown first; stays 0 unless the type extra names another tab.
	 */
	private int initialTab;
	private String timetableId;
	private ImageView commentButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.timetable_comment_detail);
		readTypeExtra();
		bindViews();
		setupViewPager();
	}

	/**
	 * Maps "comment", "note" and "work" to pages 0, 1 and 2. A blank or unknown type leaves
	 * initialTab at 0 and does not touch currentTab.
	 */
	private void readTypeExtra() {
		String type = getIntent().getStringExtra("type");
		timetableId = getIntent().getStringExtra("timetableid");
		if (!CommonUtils.isBlank(type)) {
			if (type.equals("comment")) {
				initialTab = 0;
				currentTab = 0;
			} else if (type.equals("note")) {
				initialTab = 1;
				currentTab = 1;
			} else if (type.equals("work")) {
				initialTab = 2;
				currentTab = 2;
			}
		}
	}

	private void bindViews() {
		commentTab = (RelativeLayout) findViewById(R.id.comment_tab);
		noteTab = (RelativeLayout) findViewById(R.id.note_tab);
		workTab = (RelativeLayout) findViewById(R.id.work_tab);

		commentBar = (ImageView) findViewById(R.id.comment_bar);
		noteBar = (ImageView) findViewById(R.id.note_bar);
		workBar = (ImageView) findViewById(R.id.work_bar);

		commentText = (TextView) findViewById(R.id.comment_tv);
		noteText = (TextView) findViewById(R.id.note_tv);
		workText = (TextView) findViewById(R.id.work_tv);

		commentButton = (ImageView) findViewById(R.id.comment);

		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		bindBackListener((RelativeLayout) backLayout);

		commentTab.setOnClickListener(this);
		noteTab.setOnClickListener(this);
		workTab.setOnClickListener(this);
		commentButton.setOnClickListener(this);
	}

	private void setupViewPager() {
		viewPager = (ParentViewPager) findViewById(R.id.viewPager);
		// With three pages, a limit of 3 keeps all of them attached while the user switches tabs.
		viewPager.setOffscreenPageLimit(3);
		fragments = new ArrayList<TimetableCommentListFragment>();
		TimetableCommentListFragment commentListFragment = TimetableCommentListFragment
				.newInstance(1, timetableId);
		TimetableCommentListFragment noteListFragment = TimetableCommentListFragment
				.newInstance(2, timetableId);
		TimetableCommentListFragment workListFragment = TimetableCommentListFragment
				.newInstance(3, timetableId);
		fragments.add(commentListFragment);
		fragments.add(noteListFragment);
		fragments.add(workListFragment);
		viewPager.setAdapter(new TimetableFragmentPagerAdapter(
				getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(initialTab);
		// The page-change listener is attached only after this, so the first tab must be
		// highlighted here directly.
		selectTab(initialTab);
		viewPager
				.setOnPageChangeListener(new DetailPageChangeListener(this));
	}

	/**
	 * Shows the bar under the chosen tab and gives its label the first colour value, while the
	 * other two get the second. Indexes outside 0 to 2 change nothing.
	 */
	void selectTab(int index) {
		switch (index) {
		case 0:
			currentTab = 0;
			commentBar.setVisibility(View.VISIBLE);
			noteBar.setVisibility(View.INVISIBLE);
			workBar.setVisibility(View.INVISIBLE);
			commentText.setTextColor(0xFFFF4800);
			noteText.setTextColor(0xFF6E6E6E);
			workText.setTextColor(0xFF6E6E6E);
			break;
		case 1:
			currentTab = 1;
			commentBar.setVisibility(View.INVISIBLE);
			noteBar.setVisibility(View.VISIBLE);
			workBar.setVisibility(View.INVISIBLE);
			commentText.setTextColor(0xFF6E6E6E);
			noteText.setTextColor(0xFFFF4800);
			workText.setTextColor(0xFF6E6E6E);
			break;
		case 2:
			currentTab = 2;
			commentBar.setVisibility(View.INVISIBLE);
			noteBar.setVisibility(View.INVISIBLE);
			workBar.setVisibility(View.VISIBLE);
			commentText.setTextColor(0xFF6E6E6E);
			noteText.setTextColor(0xFF6E6E6E);
			workText.setTextColor(0xFFFF4800);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Tab taps update currentTab and move the pager; the highlight itself is not changed here.
		switch (v.getId()) {
		case R.id.comment_tab:
			currentTab = 0;
			viewPager.setCurrentItem(0);
			break;
		case R.id.note_tab:
			currentTab = 1;
			viewPager.setCurrentItem(1);
			break;
		case R.id.work_tab:
			currentTab = 2;
			viewPager.setCurrentItem(2);
			break;
		case R.id.comment:
			Intent commentIntent = new Intent();
			// Uses the "timetableid" key that TimetableCommentActivity reads in initUserData.
			commentIntent.putExtra("timetableid", timetableId);
			startActivityWithIntent(TimetableCommentActivity.class,
					commentIntent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		currentTab = 0;
	}

	@Override
	protected BaseFragmentActivity getSelfActivity() {
		return this;
	}

}
