/*
 * Shows the signed-in user's left messages as a paged list behind a pull-to-refresh view, loading
 * page 1 once from onCreate. requestMsgList builds a JSON string with the user id and page, sends
 * it as the jsondata parameter through NetClient.getCached, and passes a MineMsgResponseHandler
 * bound to this activity. onDataLoaded parses a response body with Gson into MsgBean and appends
 * its list to msgList. It then turns load-more on or off by comparing currentPage with totalPage.
 */
package com.jalnenor.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.model.UserMessage;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.mine.adapter.MessageAdapter;
import com.jalnenor.ui.mine.bean.MsgBean;
import com.jalnenor.util.AppUtil;
import com.jalnenor.widget.DialogManager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 我的--留言
 */
public class MineMsgActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    
    PullToRefreshView refreshView;
    private ListView listView;
    private MessageAdapter adapter;
    RelativeLayout noDataLayout;
    private ArrayList<MsgBean.MsgInfo> msgList;
    /**
     * Package-visible page counter that starts at 1; onFooterRefresh raises it and onHeaderRefresh
     * resets it.
     */
    int currentPage = 1;
    private int totalPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_msg);
        initViews();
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
        adapter = new MessageAdapter(getSelfActivity());
        listView.setAdapter(adapter);
    }
    
    private void loadData(){
        // A new list object per load. onCreate is the only caller, so this runs once per activity
        // instance.
        msgList = new ArrayList<MsgBean.MsgInfo>();
        DialogManager.getInstance().showProgress(getSelfActivity(), "努力加载中...");
        requestMsgList();
    }

    /***
     * 获取留言列表
     * 
     * {"uid":"1","page":"1"}
     */
    private void requestMsgList() {
        UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
        if (userMessage != null) {
        	// The page goes in as a string. For uid "1001" on currentPage 2 the value is
        	// {"uid":"1001","page":"2"}.
        	String data = "{\"uid\":\"" + userMessage.getUid() + "\",\"page\":\"" + currentPage + "\"}";
            RequestParams params = new RequestParams();
            params.put("jsondata", data);
            NetClient client = new NetClient(this);
            String url = "http://www.portal.example/mzone/client_test/index.php?t=my_liuyan";
            client.getCached(url, url, params, new MineMsgResponseHandler(this));
        } else {
            DialogManager.getInstance().dismissAll();
        }
    }

    final void onDataLoaded(String content) {
        Gson gson = new Gson();
        // Gson returns null for an empty body. In that case nothing below changes except
        // completing the refresh indicators.
        MsgBean msgBean = gson.fromJson(content, new MsgBeanTypeToken(this).getType());
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        if (msgBean != null) {
            // total_page arrives as text and is parsed with 0 as the fallback argument. A
            // totalPage of 0 keeps load-more off, because currentPage starts at 1.
            totalPage = AppUtil.parseIntOrDefault(msgBean.getRescontent().getTotal_page(), 0);// 获得总页数
            if (currentPage == 1) {
                msgList.clear();
                noDataLayout.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
            }
            msgList.addAll(msgBean.getRescontent().getListinfo());
            adapter.notifyDataSetChanged();
            refreshView.setEnablePullTorefresh(true);
            // Example: on page 1 of 3 the footer stays available; on page 3 of 3 it is hidden and
            // load-more is disabled.
            if (currentPage < totalPage) {
                refreshView.setEnablePullLoadMoreDataStatus(true);
                refreshView.setFooterViewVisable(true);
            } else {
                refreshView.setEnablePullLoadMoreDataStatus(false);
                refreshView.setFooterViewVisable(false);
            }
        }
    }
    
    @Override
    protected BaseActivity getSelfActivity() {
        return MineMsgActivity.this;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Example: on page 2 of 3 the counter becomes 3 and that page is requested. Load-more is
        // then disabled at once, before the response arrives.
        if (currentPage < totalPage) {
            currentPage++;
            requestMsgList();
            if (currentPage >= totalPage) {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Page 1 makes onDataLoaded clear msgList before it adds the new rows.
        currentPage = 1;
        refreshView.setEnablePullLoadMoreDataStatus(true);
        requestMsgList();
    }
    
}
