/*
 * Shows the logged-in user's group-buy orders with pull-to-refresh paging. onCreate takes the user
 * id, sets up a hidden, disabled refresh view and the adapter, then requests the list by userid;
 * replies go to MyGroupBuyCallback. The package-private page, totalPages, firstLoad, items, cache
 * and adapter are shared state that the pull handlers here update.
 */
package com.jalnenor.ui.groupbuy;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.api.shop2.ShopUrls;
import com.jalnenor.bean.groupbuy.MyGroupBuy;
import com.jalnenor.http.NetClient;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.groupbuy.adapter.MyGroupBuyAdapter;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的手机团购列表
 */
@SuppressWarnings("deprecation")
public class MyGroupBuyActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    
    private String uid;

    private ListView listView;
    PullToRefreshView refreshView;
    ArrayList<MyGroupBuy> items = new ArrayList<MyGroupBuy>();
    MyGroupBuyAdapter adapter;
    int page = 1;
    int totalPages;
    boolean firstLoad = true;
    ArrayList<MyGroupBuy> cache;
    /**
     * 返回
     */
    private RelativeLayout backLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_group_buy_layout);
        loadUserId();
        initViews();
        loadList(page);
    }
    
    /**
     * Without a logged-in user transformLogin is called, but onCreate still goes on to initViews
     * and loadList with uid null.
     */
    private void loadUserId(){
        UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
        if(userMessage!=null){
            uid = userMessage.getUid();
        }else{
            transformLogin();
        }
    }
    
    private void initViews() {
        backLayout = (RelativeLayout) this.findViewById(R.id.back_layout);
        back(backLayout);

        listView = (ListView) findViewById(R.id.listview);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        // Starts hidden with both pulls and the footer off; onHeaderRefresh is the only place here
        // that turns load-more back on.
        refreshView.setVisibility(View.INVISIBLE);
        refreshView.setEnablePullTorefresh(false);
        refreshView.setEnablePullLoadMoreDataStatus(false);
        refreshView.setFooterViewVisable(false);

        adapter = new MyGroupBuyAdapter(this, items, "");
        listView.setAdapter(adapter);
    }
    
    private void loadList(int page) {
        // The progress dialog is shown only while firstLoad is true; this class never sets it
        // false.
        if (firstLoad) {
            DialogManager.getInstance().showProgress(this, "加载数据中...");
        }
        String url = ShopUrls.myOrderListUrl();
        NetClient client = new NetClient();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", uid);
        client.postJsonEncrypted(this, url, params, new MyGroupBuyCallback(this));
    }
    
    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // totalPages starts at 0, so nothing loads until a reply sets it; once page reaches
        // totalPages load-more is switched off.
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
        page = 1;
        // Load-more is re-enabled before page 1 is reloaded, undoing the switch-off from the last
        // footer pull.
        refreshView.setEnablePullLoadMoreDataStatus(true);
        loadList(page);
    }
}
