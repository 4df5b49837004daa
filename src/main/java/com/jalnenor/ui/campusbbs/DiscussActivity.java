/*
 * Shows a paged list of reviews for one hall, whose id comes from the "ID" intent extra. The
 * adapter is bound once to the comments list, and ReviewListCallback handles each page request
 * from loadComments. Pull-down goes back to page 1, and pull-up steps forward until totalPages is
 * reached. The refresh view starts hidden with pull-to-refresh turned off.
 */
package com.jalnenor.ui.campusbbs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.DiscussBean;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.campusbbs.hall.DiscussAdapter;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscussActivity extends BaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
  
    private ImageView addButton;
    DiscussAdapter adapter;
    PullToRefreshView refreshView;
    String hallId;
    /**
     * The same list object is given to the adapter in onCreate.
     */
    List<DiscussBean> comments = new ArrayList<DiscussBean>();
    /**
     * totalPages is 0 until set, so pull-up does nothing before it is known.
     */
    int totalPages, currentPage = 1;
    /**
     * While true, each load shows a progress dialog.
     */
    boolean firstLoad = true;
    /* 返回 */
   private RelativeLayout backLayout;
   private ListView commentList;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_comment);
		// Read before loadComments, which sends it as the hall "id".
		hallId = getIntent().getExtras().getString("ID");
		initViews();
		adapter = new DiscussAdapter(this);
		adapter.setItems(comments);
		commentList.setAdapter(adapter);
		try {
			loadComments(currentPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initViews(){
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		back(backLayout);
	
        addButton = (ImageView) findViewById(R.id.add_comment);
        // The add button opens through AddReviewClickListener, which gets this activity.
        addButton.setOnClickListener(new AddReviewClickListener(this));
        commentList = (ListView) findViewById(R.id.listview);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// Hidden and with pull-to-refresh off from the start.
		refreshView.setVisibility(View.INVISIBLE);
		refreshView.setEnablePullTorefresh(false);
	}

	// 加载评论数据
    private void loadComments(int currentPage) {
        if (firstLoad) {
        	 DialogManager.getInstance().showProgress(this, "加载数据中...");
        }

        NetClient nc = new NetClient();
        HashMap map = new HashMap();
        map.put("id", hallId);
        // The page goes out as a string under "currentpage".
        map.put("currentpage", currentPage + "");
        nc.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=HallReviewList",
                map, new ReviewListCallback(this));
    }

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with totalPages 2 and currentPage 1, this loads page 2 and then turns pull-up
		// off.
		if (currentPage < totalPages) {
			currentPage++;
			try {
				loadComments(currentPage);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (currentPage == totalPages) {
				refreshView.setEnablePullLoadMoreDataStatus(false);
			}
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets to page 1 and re-enables pull-up before reloading.
		currentPage = 1;
		refreshView.setEnablePullLoadMoreDataStatus(true);
		try {
			loadComments(currentPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
