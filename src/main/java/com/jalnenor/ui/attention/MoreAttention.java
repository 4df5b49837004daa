/*
 * Shows, in a grid, the follow list of the user whose int id comes in the "id" extra, one page per
 * JSON request. FollowListCallback2 receives each response together with the page that was asked
 * for. onCreate finds the views, sets up back and search, requests page 1 and then attaches the
 * grid's item click handler. Header refresh restarts at page 1, and footer refresh steps forward
 * while currentPage is below totalPages.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.attention.adapter.MoreAttentionAdapter;
import com.jalnenor.ui.business.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreAttention extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    GridView gridView;
    private TextView backButton;
    private int userId;
    private LinearLayout searchButton;
    PullToRefreshView refreshView;

    MoreAttentionAdapter adapter;
    private int currentPage=1;
    /**
     * Starts at 0, so onFooterRefresh loads nothing more until this is set above currentPage.
     */
    int totalPages;
    private List<HashMap<String, String>> friends = new ArrayList<HashMap<String, String>>();
    List<HashMap<String, String>> friendList = new ArrayList<>();
    private TextView searchButtonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing, and that 0 is then sent as the "id"
        // parameter.
        userId = intent.getIntExtra("id", 0);
        setContentView(R.layout.moreattention);
        initViews();
        // backButton is only found inside initViews, so this call must stay after it.
        back(backButton);
        loadPage(currentPage);
        gridView.setOnItemClickListener(new MoreAttentionItemClickListener2(this));
    }

    private void loadPage(int page) {
        NetClient nc = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", "" + userId);
        // Unlike the id, the page goes in as an Integer rather than a string.
        params.put("currentpage", page);
        params.put("type", "2");
        // The requested page number is handed to the callback along with this activity.
        nc.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=HallFollowList", params, new FollowListCallback2(this, page));
    }

    private void initViews() {
        refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setVisibility(View.INVISIBLE);
        // The refresh view starts hidden, with pull-to-refresh off.
        refreshView.setEnablePullTorefresh(false);
        searchButton = (LinearLayout) findViewById(R.id.search_button);
        searchButtonText = (TextView) findViewById(R.id.search_button_txt);
        searchButtonText.setText("搜索关注好友");
        searchButton.setOnClickListener(new AttentionSearchClickListener(this));
        backButton = (TextView) findViewById(R.id.back);
        gridView = (GridView) findViewById(R.id.gridview);
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        currentPage = 1;
        refreshView.setEnablePullLoadMoreDataStatus(true);
        loadPage(currentPage);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (currentPage < totalPages) {
            currentPage++;
            loadPage(currentPage);
            // With totalPages 4, moving from page 3 to 4 sends the last request and turns
            // load-more off, so no page 5 is asked for.
            if (currentPage == totalPages) {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }
}
