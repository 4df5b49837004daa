/*
 * Shows a pull-to-refresh list of comments for the shop whose id arrives in the "shopid" extra,
 * requesting one page at a time through ShopCommentApi with a CommentListCallback. The header
 * refresh restarts at page 1 and re-enables loading more. The footer refresh asks for the next
 * page while currentPage is below totalPages.
 */
package com.jalnenor.ui.business;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.bean.business.SCommentDetail;
import com.jalnenor.api.shop.ShopCommentApi;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.adapter.CommentAdapter2;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.business.view.PullToRefreshView.OnFooterRefreshListener;
import com.jalnenor.ui.business.view.PullToRefreshView.OnHeaderRefreshListener;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

public class BusinessCommentActivity extends BaseActivity  implements OnHeaderRefreshListener, OnFooterRefreshListener {
	private RelativeLayout backLayout;
	private ListView commentListView;
	CommentAdapter2 commentAdapter;
	ArrayList<SCommentDetail> pageComments = new ArrayList<SCommentDetail>();
	/**
	 * This is the list handed to CommentAdapter2 in initViews.
	 */
	ArrayList<SCommentDetail> comments = new ArrayList<SCommentDetail>();
	PullToRefreshView refreshView;
	/**
	 * totalPages starts at 0, so onFooterRefresh requests nothing until it is set elsewhere.
	 */
	int currentPage = 1, totalPages;
	boolean firstLoad = true;
	private ImageView addCommentButton;
	String shopId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_comment);
		initViews();
		// shopId is read after initViews but before the first request, which sends it.
		shopId=getIntent().getStringExtra("shopid");
		loadComments(currentPage);
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		back(backLayout);
		addCommentButton=(ImageView)findViewById(R.id.add_comment);
		addCommentButton.setOnClickListener(new AddCommentClickListener(this));
		commentListView=(ListView)findViewById(R.id.listview);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// The list container starts hidden, with pull-to-refresh turned off.
		refreshView.setVisibility(View.INVISIBLE);
		refreshView.setEnablePullTorefresh(false);
		commentAdapter = new CommentAdapter2(this, comments);
		commentListView.setAdapter(commentAdapter);
	}
	
	private void loadComments(int page) {
		if(firstLoad){
			// The progress dialog appears only while firstLoad is true; this class never clears
			// it.
			DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
		}
		ShopCommentApi.loadShopComments(this, "2", shopId, page, new CommentListCallback(this));
	}
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: on page 2 of 3 the footer requests page 3 and then turns off further load-more
		// pulls.
		if (currentPage < totalPages) {
			currentPage++;
			loadComments(currentPage);
			if (currentPage == totalPages) {
				refreshView.setEnablePullLoadMoreDataStatus(false);
			}
		}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		currentPage = 1;
		refreshView.setEnablePullLoadMoreDataStatus(true);
		loadComments(currentPage);
	}
}
