/*
 * Search page for more attentions: it takes the shared source list from ValueLogic, has a grid for
 * results and opens the soft keyboard shortly after start. Text changes go to
 * AttentionSearchTextWatcher, which is given this activity and can reach keywordEdit, gridView,
 * dataList and resultList through their package-private fields. Item clicks, the clear icon and
 * the close label each have their own listener class. A Timer runs ShowKeyboardTask once after 500
 * ms, and onDestroy cancels that timer.
 */
package com.jalnenor.ui.campusbbs;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.ValueLogic;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.campusbbs.hall.MoreAttentionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * More attentions search page
 * 
 * 
 */
public class AttentionSearchActivity extends BaseActivity {
	private RelativeLayout backLayout;
	EditText keywordEdit;
	private TextView searchView;
	private ImageView deleteView;
	GridView gridView;
	MoreAttentionAdapter resultAdapter;

	List<HashMap<String, String>> dataList;

	/**
	 * Starts empty and is kept apart from dataList, the list taken from ValueLogic.
	 */
	List<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();

	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_attention_search);
		dataList = ValueLogic.getInsatnce().getDataList();
		DebugLog.error("shz", "source_list = " + dataList.size());
		// initViews must run before back and the listener calls below, because they all use the
		// views it looks up.
		initViews();
		back(backLayout);
		gridView.setOnItemClickListener(new AttentionSearchItemClickListener(AttentionSearchActivity.this));
		deleteView.setOnClickListener(new AttentionSearchClearClickListener(AttentionSearchActivity.this));
		searchView.setOnClickListener(new AttentionSearchBackClickListener(AttentionSearchActivity.this));
		timer = new Timer();
		// Runs once, 500 ms after creation, on the Timer's own background thread rather than the
		// UI thread.
		timer.schedule(new ShowKeyboardTask(AttentionSearchActivity.this), 500);
	}

	private void initViews() {
		keywordEdit = (EditText) findViewById(R.id.keyword);
		keywordEdit.setFocusable(true);
		keywordEdit.setFocusableInTouchMode(true);
		// The field is made focusable in touch mode and given focus, so typing goes to it first.
		keywordEdit.requestFocus();
		keywordEdit.addTextChangedListener(new AttentionSearchTextWatcher(AttentionSearchActivity.this));
		searchView = (TextView) findViewById(R.id.search);
		// The search view is relabelled to close (关闭), and its click listener is
		// AttentionSearchBackClickListener.
		searchView.setText("关闭");
		deleteView = (ImageView) findViewById(R.id.delete);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		gridView = (GridView) findViewById(R.id.gridview);
	}

	@Override
	protected void onDestroy() {
		// Cancelling and clearing the timer stops a keyboard task that is still pending when the
		// activity is destroyed within 500 ms.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return AttentionSearchActivity.this;
	}
}
