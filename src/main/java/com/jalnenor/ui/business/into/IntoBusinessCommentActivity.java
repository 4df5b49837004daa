/*
 * Shows a shop's comments in a pull-to-refresh list, one page at a time. The shop id comes from
 * the "shopid" extra. onCreate then requests page 1 through ShopCommentApi, and a
 * CommentListCallback receives the result. Pulling the header goes back to page 1. Pulling the
 * footer asks for the next page while currentPage is below totalPages, and it turns load-more off
 * once the last page is requested.
 */
package com.jalnenor.ui.business.into;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.api.shop.ShopCommentApi;
import com.jalnenor.bean.business.SCommentDetail;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.adapter.CommentAdapter2;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

public class IntoBusinessCommentActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{

    private ImageView addBtn;
    private ListView listview;
    PullToRefreshView refreshView;

    CommentAdapter2 adapter;
    /**
     * The adapter is built over this same list, so the ListView shows whatever this list holds
     * when the adapter is notified.
     */
    ArrayList<SCommentDetail> comments = new ArrayList<SCommentDetail>();
    String shopId;
    private RelativeLayout backLayout;

    ArrayList<SCommentDetail> loadedComments;
    /**
     * This stays 0 until it is set elsewhere, so until then onFooterRefresh loads nothing, because
     * currentPage (1) < 0 is false.
     */
    int totalPages;
    int currentPage = 1;
    boolean showLoading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_comment);
        initViews();
        // This is read before loadComments because the request sends shopId; reading it afterwards
        // would send null.
        shopId = getIntent().getStringExtra("shopid");
        loadComments(currentPage);
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);
        
        addBtn = (ImageView)findViewById(R.id.add_comment);
        addBtn.setOnClickListener(new CommentAddClickListener(this));
        
        listview = (ListView)findViewById(R.id.listview);
        refreshView = (PullToRefreshView)findViewById(R.id.refreshview);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // The list starts hidden, with pull-to-refresh disabled; no code in this class turns
        // either back on.
        refreshView.setVisibility(View.INVISIBLE);
        refreshView.setEnablePullTorefresh(false);
        adapter = new CommentAdapter2(this, comments);
        listview.setAdapter(adapter);
    }
    
    private void loadComments(int page) {
        // showLoading decides whether a progress dialog covers each request.
        if (showLoading) {
            DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
        }
        ShopCommentApi.loadShopComments(this, "1", shopId, page, new CommentListCallback(this));
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return IntoBusinessCommentActivity.this;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Example: with totalPages 3 and currentPage 2, the pull loads page 3, which equals
        // totalPages, so load-more is turned off; at currentPage 3 the pull does nothing.
        if(currentPage < totalPages){
            currentPage++;
            loadComments(currentPage);
            if(currentPage==totalPages){
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Going back to page 1 turns load-more on again after the footer path may have turned it
        // off.
        currentPage = 1;
        refreshView.setEnablePullLoadMoreDataStatus(true);
        loadComments(currentPage);
    }
    
}
