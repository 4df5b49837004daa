/*
 * Shows a paged list of discussion entries for the item whose id arrives in the launching intent's
 * "ID" extra. It posts one JSON request per page and hands each response, with this activity, to
 * DiscussListCallback. onCreate finds the views, connects the adapter and then requests page 1.
 * Header refresh goes back to page 1, and footer refresh moves forward one page at a time while
 * currentPage is below totalPages.
 */
package com.jalnenor.ui.attention;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.bean.Attention.DiscussBean;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.attention.adapter.DiscussAdapter;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscussActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    private RelativeLayout backLayout;
    private ListView listView;
    private ImageView addCommentButton;
    String discussId;
    DiscussAdapter adapter;
    PullToRefreshView refreshView;
    /**
     * discussions is given to the adapter in onCreate before the first page is requested.
     */
    List<DiscussBean> discussions = new ArrayList<DiscussBean>();
    int currentPage = 1;
    boolean showLoading = true;
    /**
     * Starts at 0, so footer paging does nothing until something in the package sets a larger page
     * count.
     */
    int totalPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_comment);
        // getExtras() returns null when the intent carries no extras, so this activity must be
        // started with an "ID" extra.
        discussId = getIntent().getExtras().getString("ID");
        initViews();
        adapter = new DiscussAdapter(this);
        adapter.setDiscussions(discussions);
        listView.setAdapter(adapter);
        loadPage(currentPage);
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);
        addCommentButton = (ImageView) findViewById(R.id.add_comment);
        addCommentButton.setOnClickListener(new AddDiscussClickListener(this));
        listView = (ListView) findViewById(R.id.listview);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // The refresh view starts hidden, with pull-to-refresh turned off.
        refreshView.setVisibility(View.INVISIBLE);
        refreshView.setEnablePullTorefresh(false);
    }

    private void loadPage(int page) {
        if (showLoading) {
            DialogManager.getInstance().showProgress(this, "加载数据中...");
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", discussId);
        // The page number is sent as a string, e.g. page 2 becomes "2".
        params.put("currentpage", page + "");
        NetClient nc = new NetClient();
        nc.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=HallReviewList", params, new DiscussListCallback(this));

    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Example: with totalPages 3 and currentPage 2, page 3 is requested and load-more is then
        // disabled because no page follows. At currentPage 3 nothing happens.
        if (currentPage < totalPages) {
            currentPage++;
            loadPage(currentPage);
            if (currentPage == totalPages) {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        currentPage = 1;
        // Turns load-more back on, since the footer turns it off on reaching the last page.
        refreshView.setEnablePullLoadMoreDataStatus(true);
        loadPage(currentPage);
    }
}
