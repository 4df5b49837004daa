/*
 * Shows the signed-in user's collected items as a paged list behind a pull-to-refresh view. Each
 * onResume calls loadData, which resets the list and the page counter to 1, shows a progress
 * dialog and requests the page. The request posts userId and currentPage through NetClient with a
 * MineCollectCallback bound to this activity. onDataLoaded parses a response body into
 * MineCollectBean, replaces the rows on page 1 and appends them on later pages, then sets the
 * footer state from totalPage. Header pulls restart at page 1, and footer pulls advance
 * currentPage while it is below totalPage.
 */
package com.jalnenor.ui.mine;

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
import com.jalnenor.ui.mine.adapter.CollectAdapter;
import com.jalnenor.ui.mine.bean.MineCollectBean;
import com.jalnenor.util.JsonBinder;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的收藏
 */
public class MineCollectActivity extends BaseActivity implements
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    PullToRefreshView refreshView;
    
    private ListView listView;
    private CollectAdapter adapter;
    private RelativeLayout noDataLayout;
    ArrayList<MineCollectBean.MineCollectBeanContent> collectList;
    /**
     * Page to request next, counted from 1; loadData and onHeaderRefresh set it back to 1.
     */
    private int currentPage = 1;
    /**
     * Last page number reported by the server. It stays 0 until a response parses, and while it is
     * 0 a footer pull sends nothing.
     */
    private int totalPage = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_collect);
        initViews();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means that coming back from another screen restarts the list at page 1
        // with a new list object.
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
        // Hidden, with pulling disabled, until the first response arrives. onDataLoaded makes it
        // visible on page 1 and enables pulling once rows are shown.
        refreshView.setVisibility(View.INVISIBLE);
        refreshView.setEnablePullTorefresh(false);
       
        listView = (ListView) findViewById(R.id.listview);
        adapter = new CollectAdapter(getSelfActivity());
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(new MineCollectItemClickListener(this));
    }
    
    private void loadData(){
        collectList = new ArrayList<MineCollectBean.MineCollectBeanContent>();
        currentPage = 1;
        DialogManager.getInstance().showProgress(getSelfActivity(), "努力加载中...");
        requestCollectList();
    }

    /***
     * 获取我的收藏
     */
    private void requestCollectList() {
        UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
        if (userMessage != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("userId", baseApplication.getUserMessage(getSelfActivity()).getUid());
            params.put("currentPage", currentPage);
            NetClient client = new NetClient(this);
            client.postJsonEncrypted(getSelfActivity(),
                    "http://203.0.113.10:8080/mzone_app_new/service.do?key=oldGoodsMyFav", params,
                    new MineCollectCallback(this));
        } else {
            // No user means no request, so the progress dialog opened by loadData is closed here.
            DialogManager.getInstance().dismissAll();
        }
    }
    
    /**
     * If parsing fails the bean stays null and totalPage keeps its previous value; the empty
     * branch below then shows the no-data layout when no rows are loaded yet.
     */
    final void onDataLoaded(String content) {
    	MineCollectBean mineCollectBean = null;
    	try {
    		mineCollectBean = (MineCollectBean) JsonBinder.fromJson(content, MineCollectBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	if (mineCollectBean != null) {
    		totalPage = mineCollectBean.getTotalpage();// 获得总页数
    	}    	
    	// Page 1 means a fresh load or a header refresh, so earlier rows are dropped before the
    	// new page is added. The old rows stay on screen until the response comes back.
    	if (currentPage == 1) {
            collectList.clear();
            noDataLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
        // Both indicators are completed whichever pull started the request, and also for an empty
        // or failed page.
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        
    	// Rows are appended to the shared list, and the whole list is handed to the adapter again.
    	// Example: when page 3 of 3 arrives, currentPage equals totalPage, so the end toast
    	// appears and the footer is hidden.
    	if (mineCollectBean != null && !ParseUtils.isEmpty(mineCollectBean.getList())) {
            collectList.addAll(mineCollectBean.getList());
            adapter.setData(collectList);
            adapter.notifyDataSetChanged();
            refreshView.setEnablePullTorefresh(true);
            // 如果当前页等于总页数
            if (currentPage == totalPage) {
                showToast("已加载完所有数据，尽情围观吧(^_^)");
                refreshView.setEnablePullLoadMoreDataStatus(false);
                refreshView.setFooterViewVisable(false);
            } else {
                refreshView.setEnablePullLoadMoreDataStatus(true);
                refreshView.setFooterViewVisable(true);
            }
        } else if (collectList.isEmpty()) {
            // An empty or unparsable page shows the no-data layout only when no rows are
            // loaded yet.
            refreshView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    	
    }
    
    
    @Override
    protected BaseActivity getSelfActivity() {
        return MineCollectActivity.this;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The totalPage guard means a footer pull past the last page sends nothing. Example: on
        // page 2 of 3 the counter moves to 3 and page 3 is requested. Load-more is then switched
        // off at once, before the response arrives.
        if (currentPage < totalPage) {
            currentPage++;
            requestCollectList();
            if (currentPage >= totalPage) {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarting at page 1 makes onDataLoaded clear the list when the response arrives.
        // Load-more is re-enabled in case reaching the last page had turned it off.
        currentPage = 1;
        refreshView.setEnablePullLoadMoreDataStatus(true);
        requestCollectList();
    }
    
}
