/*
 * Shows a paged group-buy list for the user's city. onCreate reads the city id, sets up the list
 * with a pull-to-refresh view that starts hidden and disabled, and requests page 1; each reply
 * goes to GroupBuyListCallback. page, totalPages, firstLoad, items, cache and the adapter are
 * package-private state that the pull handlers here read and update.
 */
package com.jalnenor.ui.groupbuy;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.api.shop2.ShopUrls;
import com.jalnenor.bean.groupbuy.GroupBuyIndex;
import com.jalnenor.http.NetClient;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.groupbuy.adapter.GroupBuyListAdapter;
import com.jalnenor.util.AppUtil;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 团购列表
 */
@SuppressWarnings("deprecation")
public class GroupBuyListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    
    private String cityId;

    private ListView listView;
    PullToRefreshView refreshView;
    ArrayList<GroupBuyIndex> items = new ArrayList<GroupBuyIndex>();
    GroupBuyListAdapter adapter;
    int page = 1;
    int totalPages;
    boolean firstLoad = true;
    ArrayList<GroupBuyIndex> cache;
    /**
     * 返回
     */
    private RelativeLayout backLayout;
    private RelativeLayout myGroupBuyLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_index_layout);
        // Runs before initViews because the adapter is built with cityId.
        loadCityId();
        initViews();
        loadList(page);
    }
    
    private void loadCityId(){
        UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
        // With no logged-in user cityId stays null; unlike MyGroupBuyActivity, no login page is
        // opened.
        if(userMessage!=null){
            cityId = userMessage.getCityId();
        }
    }
    
    private void initViews() {
        backLayout = (RelativeLayout) this.findViewById(R.id.back_layout);
        back(backLayout);
        myGroupBuyLayout = (RelativeLayout) this.findViewById(R.id.my_groupbuy);
        myGroupBuyLayout.setOnClickListener(new MyGroupBuyClickListener(this));

        listView = (ListView) findViewById(R.id.listview);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        // Starts hidden with both pulls and the footer off; this class never turns them back on.
        refreshView.setVisibility(View.INVISIBLE);
        refreshView.setEnablePullTorefresh(false);
        refreshView.setEnablePullLoadMoreDataStatus(false);
        refreshView.setFooterViewVisable(false);

        adapter = new GroupBuyListAdapter(this, items, cityId);
        listView.setAdapter(adapter);
    }
    
    private void loadList(int page) {
        // firstLoad decides whether the progress dialog is shown; this class never clears it.
        if (firstLoad) {
            DialogManager.getInstance().showProgress(this, "加载数据中...");
        }
        String url = ShopUrls.groupPurchaseListUrl();
        NetClient client = new NetClient();
        HashMap<String, Object> params = new HashMap<>();
        // The city id is not sent itself: the value it maps to in getNetworkTypeMap goes as
        // cityNum, and the page as a string.
        params.put("cityNum", AppUtil.getNetworkTypeMap().get(cityId));
        params.put("currentPage", page + "");
        client.postJsonEncrypted(this, url, params, new GroupBuyListCallback(this));
    }
    
    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Loads only while page is below totalPages, which starts at 0, so the footer pull does
        // nothing until a reply sets it. With totalPages 3 and page 2, page becomes 3, that page
        // is requested and load-more is switched off.
        if (page < totalPages) {
            page++;
            loadList(page);
            if (page == totalPages) {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts paging from page 1 and requests it again.
        page = 1;
        loadList(page);
    }
}
