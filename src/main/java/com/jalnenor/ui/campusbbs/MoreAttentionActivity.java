/*
 * Shows a user's follow list as a paged grid. It reads the user id from the launching intent,
 * requests page 1 on start, and then loads more pages through the pull-to-refresh header and
 * footer callbacks. currentPage and totalPages are shared between loadPage and those callbacks,
 * and FollowListCallback2 receives the page number it answers.
 */
package com.jalnenor.ui.campusbbs;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.business.view.PullToRefreshView.OnFooterRefreshListener;
import com.jalnenor.ui.business.view.PullToRefreshView.OnHeaderRefreshListener;
import com.jalnenor.ui.campusbbs.hall.MoreAttentionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreAttentionActivity extends BaseActivity implements OnHeaderRefreshListener,OnFooterRefreshListener{

	PullToRefreshView refreshView;

	/**
	 * Page numbers are 1-based, so the first request and every header refresh use page 1.
	 */
	private int currentPage=1;
	int totalPages;
	
	private LinearLayout searchButton;
	private TextView searchButtonText;
	private List<HashMap<String,String>> items = new ArrayList<HashMap<String,String>>();

	private TextView backButton;

	GridView gridView;
	List<HashMap<String,String>> itemList=new ArrayList<HashMap<String,String>>();
	MoreAttentionAdapter adapter;
	private int userId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the intent carries no "id" extra; it is read before loadPage, which
		// sends it.
		userId=getIntent().getIntExtra("id", 0);
		setContentView(R.layout.moreattention);
		initViews();
		back(backButton);
		loadPage(currentPage);
		gridView.setOnItemClickListener(new MoreAttentionItemClickListener(this));
	}

	/**
	 * The id is sent as a string, the page as an int, and the type is always "2"; the callback is
	 * built with the page so it can tell which page its reply belongs to.
	 */
	private void loadPage(int page) {
		NetClient netClient = new NetClient();
		
		HashMap<String,Object> parameter=new HashMap<String,Object>();
		parameter.put("id",userId+"");
		parameter.put("currentpage", page);
		parameter.put("type", "2");
		netClient.postJson(this, "http://203.0.113.10:8080/app/service.do?key=HallFollowList", parameter, new FollowListCallback2(this,page));
	}
	
	private void initViews() {
		refreshView = (PullToRefreshView)findViewById(R.id.refreshview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// The list starts hidden and with pull-to-refresh turned off.
		refreshView.setVisibility(View.INVISIBLE);
		refreshView.setEnablePullTorefresh(false);

		searchButton = (LinearLayout)findViewById(R.id.search_button);
		searchButtonText = (TextView)findViewById(R.id.search_button_txt);
		searchButtonText.setText("搜索关注好友");
		searchButton.setOnClickListener(new SearchButtonListener(this));
		
		
		backButton = (TextView)findViewById(R.id.back);
		gridView = (GridView)findViewById(R.id.gridview);
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull restarts from page 1 and turns load-more back on, since the footer may
		// have turned it off on the last page.
		currentPage = 1;
		refreshView.setEnablePullLoadMoreDataStatus(true);
		loadPage(currentPage);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Nothing happens once the last known page has been reached. With totalPages 3 and
		// currentPage 2, this loads page 3 and then turns load-more off.
		if(currentPage<totalPages){
			currentPage ++;
			loadPage(currentPage);
			if(currentPage == totalPages){
				refreshView.setEnablePullLoadMoreDataStatus(false);
			}
		}
	}
	
}
