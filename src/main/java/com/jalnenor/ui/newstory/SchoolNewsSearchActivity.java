/*
 * Searches news by keyword and pages the results with a footer pull. The "flag" extra, compared
 * against SchoolNewsActivity's two tag strings, decides whether the request carries the user's
 * city id or school id. searchNews shows a progress dialog and posts the request with a callback,
 * and stopLoading later dismisses the dialog and, for footer loads, completes the footer
 * animation.
 */
package com.jalnenor.ui.newstory;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.SchoolNewsInfo;
import com.jalnenor.model.SchoolNewsMessage;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.newstory.adapter.SchoolNewsAdapter;
import com.jalnenor.ui.school.view.PullToRefreshView;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 
 * 校园新鲜事搜索
 * 
 */
public class SchoolNewsSearchActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener {
	private RelativeLayout backLayout;
	EditText keywordEdit;
	private TextView searchButton;
	private ImageView deleteButton;

	ListView listView;

	PullToRefreshView refreshView;
	SchoolNewsAdapter adapter;
	/**
	 * Starts at 0; onFooterRefresh raises it by one before each page request, so the first footer
	 * load asks for page "1".
	 */
	int currentPage;
	SchoolNewsMessage newsMessage;
	private String flag = "";

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_newstory_search);
		initViews();
		back(backLayout);

		// May be null when the launching intent lacks the extra, in which case searchNews adds
		// neither a city id nor a school id.
		flag = getIntent().getStringExtra("flag");

		adapter = new SchoolNewsAdapter(this);

		deleteButton.setOnClickListener(new SearchClearClickListener(this));

		searchButton.setOnClickListener(new SearchClickListener(this));

		listView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	ArrayList<SchoolNewsInfo> newsList = new ArrayList<SchoolNewsInfo>();

	/**
	 * Set true only by onFooterRefresh, so stopLoading completes the footer animation only for
	 * page loads started that way.
	 */
	boolean loadingMore = false;

	/**
	 * Takes the page as a string and sends it as "currentpage". An empty keyword exits before the
	 * progress dialog appears, so there is nothing for stopLoading to dismiss in that case.
	 */
	final void searchNews(String currentPage) {
		UserMessage um = baseApplication.getUserMessage(this);
		String keyword = keywordEdit.getText().toString().trim();
		if (keyword == null || "".equals(keyword)) {
			showToast("关键不能为空，请重试!");
			return;
		}
		DialogManager.getInstance().showProgress(this, getResources().getString(R.string.loading_txt_info));

		String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=schoolNewSearchQuery";

		NetClient mNetClient = new NetClient();
		HashMap<String, Object> params = new HashMap<String, Object>();
		DebugLog.info("shz", "SchoolNewsFragment-schollId = " + um.getSchoolID());
		DebugLog.info("shz", "SchoolNewsFragment-cityId = " + um.getCityId());
		DebugLog.info("shz", "flag = " + flag);
		// Calling equals on the constant also handles a null flag; a flag that matches neither tag
		// sends only the keyword and the page.
		if (SchoolNewsActivity.localFlag.equals(flag)) {
			params.put("cityid", um.getCityId());
		} else if (SchoolNewsActivity.schoolFlag.equals(flag)) {
			params.put("schid", um.getSchoolID());
		}
		params.put("content", keyword);
		params.put("currentpage", currentPage);

		mNetClient.postJson(this, url, params, new SearchNewsCallback(this));
	}

	/**
	 * Resets loadingMore before completing the footer, so a second call leaves the footer alone;
	 * it dismisses every dialog, not just the search progress dialog.
	 */
	final void stopLoading() {
		if (loadingMore) {
			loadingMore = false;
			refreshView.onFooterRefreshComplete();
		}
		DialogManager.getInstance().dismissAll();
	}

	private void initViews() {
		refreshView = (PullToRefreshView) findViewById(R.id.news_story_refreshview);
		refreshView.setOnFooterRefreshListener(this);
		// Only the footer gesture stays active, so paging is the only refresh path this list
		// offers.
		refreshView.setEnablePullTorefresh(false);

		keywordEdit = (EditText) findViewById(R.id.keyword);
		searchButton = (TextView) findViewById(R.id.search);
		deleteButton = (ImageView) findViewById(R.id.delete);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		listView = (ListView) findViewById(R.id.listview);
	}

	/**
	 * Checks the keyword before touching any state: when it is empty the footer is completed and
	 * both currentPage and loadingMore stay unchanged.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		DebugLog.error("shz", "SchoolNewsFragment - onFooterRefresh");
		if ("".equals(keywordEdit.getText().toString().trim())) {
			showToast("关键不能为空，请重试!");
			view.onFooterRefreshComplete();
			return;
		}
		// Incremented before the request is sent and not rolled back anywhere in this class, so a
		// failed page still advances the counter; from 2 the next request asks for "3".
		currentPage++;
		loadingMore = true;
		searchNews(String.valueOf(currentPage));
	}

}
