/*
 * Shows the signed-in user's own published items as a paged list behind a pull-to-refresh view. It
 * reloads from page 1 on every onResume, and again when a started screen returns result code 200.
 * requestPublishList posts the uid captured in onCreate and the current page through NetClient,
 * with a MinePublishCallback bound to this activity. onDataLoaded parses a response body into
 * MinePublishBean, replaces the rows on page 1 and appends them on later pages, and uses totalPage
 * to switch the footer. Header and footer pulls move currentPage in the same way.
 */
package com.jalnenor.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.model.UserMessage;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.mine.adapter.PublishAdapter;
import com.jalnenor.ui.mine.bean.MinePublishBean;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonBinder;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的发布
 */
public class MinePublishActivity extends BaseActivity implements
            PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    PullToRefreshView refreshView;
    
    private ListView listView;
    private PublishAdapter adapter;
    private RelativeLayout noDataLayout;
    ArrayList<MinePublishBean.MinePublishBeanContent> publishList;
    private int currentPage = 1;
    private int totalPage = 0;
    /**
     * Captured once in onCreate from the application context. Requests use its uid, while the null
     * check in requestPublishList reads the user again on each call.
     */
    private UserMessage userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_publish);
        userInfo = baseApplication.getUserMessage(getApplicationContext());
        initViews();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so the first load comes from here. Each resume starts
        // again at page 1 with a new list.
        loadData();
    }
    
   

    private void initViews() {
        TextView backView = (TextView) findViewById(R.id.back);
        back(backView);
        noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rl);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setVisibility(View.INVISIBLE);
        refreshView.setEnablePullTorefresh(false);
       
        listView = (ListView) findViewById(R.id.listview);
        adapter = new PublishAdapter(getSelfActivity());
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new MinePublishItemClickListener(this));
    }
    
    private void loadData(){
        publishList = new ArrayList<MinePublishBean.MinePublishBeanContent>();
        currentPage = 1;
        DialogManager.getInstance().showProgress(getSelfActivity(), "努力加载中...");
        requestPublishList();
    }

    /***
     * 请求我的发布列表
     */
    private void requestPublishList() {
        UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
        if (userMessage != null) {
            NetClient client = new NetClient();
            HashMap<String, Object> params = new HashMap<String, Object>();
            // The userId key is left out entirely when no uid was captured or it is blank;
            // currentPage is always sent.
            if (userInfo != null && !(CommonUtils.isBlank(userInfo.getUid()))) {
                params.put("userId", userInfo.getUid());
            }
            params.put("currentPage", currentPage);
            client.postJsonEncrypted(getApplicationContext(),
                    "http://203.0.113.10:8080/mzone_app_new/service.do?key=oldGoodsMyPub", params,
                    new MinePublishCallback(this));
        } else {
            // No user means no request, so the progress dialog shown by loadData is closed here.
            DialogManager.getInstance().dismissAll();
        }
    }
    
    /**
     * If parsing fails the bean stays null and totalPage keeps its previous value; the empty
     * branch below then shows the no-data layout on the first page only.
     */
    final void onDataLoaded(String content) {
    	MinePublishBean minePublishBean = null;
    	try {
    		minePublishBean = (MinePublishBean) JsonBinder.fromJson(content, MinePublishBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	if (minePublishBean != null) {
    		totalPage = minePublishBean.getTotalpage();// 获得总页数
    	}
    	// On page 1 the previous rows are dropped as soon as any response arrives, even an empty
    	// or unparsable one.
    	if (currentPage == 1) {
            publishList.clear();
            noDataLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        
    	// Example: page 2 of 4 keeps the footer, and page 4 of 4 shows the end toast and hides it.
    	// When currentPage is above totalPage, for instance while totalPage is still 0, neither
    	// branch runs and the footer keeps its earlier state.
    	if (minePublishBean != null && !ParseUtils.isEmpty(minePublishBean.getList())) {
    		publishList.addAll(minePublishBean.getList());
            adapter.setData(publishList);
            adapter.notifyDataSetChanged();
            refreshView.setEnablePullTorefresh(true);
            if (currentPage < totalPage) {
                refreshView.setEnablePullLoadMoreDataStatus(true);
                refreshView.setFooterViewVisable(true);
            }else if(currentPage == totalPage){
                showToast("已加载完所有数据!");
                refreshView.setEnablePullLoadMoreDataStatus(false);
                refreshView.setFooterViewVisable(false);
            }
        } else {
            // An empty or unparsable page shows the no-data layout only on the first page.
            if (currentPage == 1) {
                refreshView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    
    
    @Override
    protected BaseActivity getSelfActivity() {
        return MinePublishActivity.this;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Example: from page 3 of 4 the counter moves to 4 and page 4 is requested. Load-more is
        // switched off before the response arrives.
        if (currentPage < totalPage) {
            currentPage++;
            requestPublishList();
            if (currentPage >= totalPage) {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Re-enabling load-more undoes the switch-off made when the last page was reached.
        currentPage = 1;
        refreshView.setEnablePullLoadMoreDataStatus(true);
        requestPublishList();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 triggers a reload. It restarts at page 1 without making a new list,
        // and onDataLoaded clears the existing one when the response arrives.
        if (resultCode == 200) {
            currentPage = 1;
            refreshView.setEnablePullLoadMoreDataStatus(true);
            requestPublishList();
        }
    }
    
}
