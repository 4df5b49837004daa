/*
 * Shows another user's page: their profile and a paged list of their posts with pull-to-refresh.
 * onCreate reads the "userid" extra, then loadData shows a progress dialog and fires two requests:
 * one for the user, via FriendPageUserCallback, and one for the current page of posts, via
 * FriendPageStringCallback. onPublishLoaded turns a posts reply into list rows; page 1 replaces
 * the list, later pages append, and totalPages from the reply decides whether pulling up loads
 * more. A header pull resets the page to 1, and a footer pull advances it.
 */
package com.jalnenor.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.user.UserInfo;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.business.view.RoundImageView;
import com.jalnenor.ui.mine.adapter.PublishAdapter2;
import com.jalnenor.ui.mine.bean.PublishBean;
import com.jalnenor.util.AppUtil;
import com.jalnenor.widget.DialogManager;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;

public class FriendPageActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    View.OnClickListener clickListener = new FriendPageClickListener(this);

    private PublishAdapter2 adapter;
    private TextView backView;

    private long requestTime;
    private TextView followButton;
    ArrayList<PublishBean.PublishInfo> publishList;
    private ListView listView;
    TextView nameView;
    RelativeLayout noDataLayout;
    private TextView publishButton;
    RoundImageView userPhotoView;
    private String userId;
    UserInfo userInfo;
    PullToRefreshView refreshView;
    TextView schoolNameView;

    /**
     * Current posts page, starting at 1. totalPages stays 0 until a reply sets it, which keeps
     * load-more off.
     */
    int page = 1;
    private int totalPages = 0;
    String requestKey = "0";

    @Override // com.jalnenor.ui.BaseActivity
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override // com.jalnenor.ui.BaseActivity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.friend_page);
        // The launching Intent must carry extras, with the id under "userid"; if getExtras returns
        // null, this line throws.
        this.userId = getIntent().getExtras().getString("userid");
        initViews();
        loadData();
    }

    private void initViews() {
        this.publishButton = (TextView) findViewById(R.id.myfb);
        this.publishButton.setOnClickListener(new PublishClickListener(this));
        this.backView = (TextView) findViewById(R.id.back);
        back(this.backView);
        this.schoolNameView = (TextView) findViewById(R.id.schoolname);
        this.nameView = (TextView) findViewById(R.id.name);
        this.userPhotoView = (RoundImageView) findViewById(R.id.userphoto);
        this.userPhotoView.setOnClickListener(this.clickListener);
        this.followButton = (TextView) findViewById(R.id.gtly);
        this.followButton.setOnClickListener(this.clickListener);
        this.refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        this.refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        this.refreshView.setOnHeaderRefreshListener(this);
        this.refreshView.setOnFooterRefreshListener(this);
        // Hidden and not pullable at first; loadPublishList makes it visible and onPublishLoaded
        // enables pulling.
        this.refreshView.setVisibility(View.INVISIBLE);
        this.refreshView.setEnablePullTorefresh(false);
        this.noDataLayout = (RelativeLayout) findViewById(R.id.nodata_rl);
        this.listView = (ListView) findViewById(R.id.listview);
        this.adapter = new PublishAdapter2(getSelfActivity());
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new FriendPublishItemClickListener(this));
    }

    private void loadData() {
        // A fresh list for each load; onPublishLoaded clears this list or appends to it.
        this.publishList = new ArrayList<>();
        DialogManager.getInstance().showProgress(getSelfActivity(), "努力加载中...");
        loadPublishList(this.userId);
        queryUser(this.userId);
    }

    private void queryUser(String userId) {
        NetClient netClient = new NetClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", userId);
        netClient.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=QueryUser", hashMap, new FriendPageUserCallback(this));
    }

    private void loadPublishList(String userId) {
        // Posts are requested only when a user is signed in. Otherwise the progress dialog is
        // closed at once, while queryUser still runs.
        if (this.baseApplication.getUserMessage(getSelfActivity()) != null) {
            this.refreshView.setVisibility(View.VISIBLE);
            this.requestTime = System.currentTimeMillis();
            // jsondata is built by hand: uid 42 on page 2 gives {"uid":"42","page":"2"}.
            String jsonData = "{\"uid\":\"" + userId + "\",\"page\":\"" + this.page + "\"}";
            RequestParams requestParams = new RequestParams();
            requestParams.put("jsondata", jsonData);
            new NetClient(this).getCached("http://www.portal.example/mzone/client_test/index.php?t=my_goods", "http://www.portal.example/mzone/client_test/index.php?t=my_goods", requestParams, new FriendPageStringCallback(this));
            return;
        }
        DialogManager.getInstance().dismissAll();
    }

    final void onPublishLoaded(String json) {
        PublishBean publishBean = (PublishBean) new Gson().fromJson(json, new FriendPublishTypeToken(this).getType());
        // Both refresh indicators stop before the null check, so they end even when the reply
        // parses to null.
        this.refreshView.onHeaderRefreshComplete();
        this.refreshView.onFooterRefreshComplete();
        if (publishBean != null) {
            // A missing or unparsable total_page gives 0; then page < totalPages is false and
            // load-more stays off.
            this.totalPages = AppUtil.parseIntOrDefault(publishBean.getRescontent().getTotal_page(), 0);
            // Page 1 means a first load or a header refresh, so old rows are dropped and the
            // no-data layout is hidden.
            if (this.page == 1) {
                this.publishList.clear();
                this.noDataLayout.setVisibility(View.GONE);
                this.refreshView.setVisibility(View.VISIBLE);
            }
            this.publishList.addAll(publishBean.getRescontent().getListinfo());
            this.adapter.setList(this.publishList);
            this.adapter.notifyDataSetChanged();
            this.refreshView.setEnablePullTorefresh(true);
            // With total_page "3": after page 1 or 2 the footer and load-more stay on; after page
            // 3 both are turned off.
            if (this.page < this.totalPages) {
                this.refreshView.setEnablePullLoadMoreDataStatus(true);
                this.refreshView.setFooterViewVisable(true);
                return;
            }
            this.refreshView.setEnablePullLoadMoreDataStatus(false);
            this.refreshView.setFooterViewVisable(false);
        }
    }

    @Override // com.jalnenor.ui.business.view.PullToRefreshView.OnFooterRefreshListener
    public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
        // Does nothing once the last page is reached. From page 2 of 3 this moves to page 3 and
        // turns load-more off at once, before the reply comes in.
        if (this.page < this.totalPages) {
            this.page++;
            loadPublishList(this.userId);
            if (this.page >= this.totalPages) {
                this.refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }

    @Override // com.jalnenor.ui.business.view.PullToRefreshView.OnHeaderRefreshListener
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        // Goes back to page 1 so that the reply replaces the list instead of appending to it.
        this.page = 1;
        this.refreshView.setEnablePullLoadMoreDataStatus(true);
        loadPublishList(this.userId);
    }
}
