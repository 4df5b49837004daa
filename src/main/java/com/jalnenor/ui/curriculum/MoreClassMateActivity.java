/*
 * Shows the classmates of one course in a pull-to-refresh grid, paging through
 * CourseRequest.getMoreClassMates. onCreate reads the course id from the intent and requests page
 * 1. The header pull resets to page 1 and the footer pull advances the page, both going through
 * loadMoreClassMates. Each successful response is flattened into Mlist, a list of maps with
 * avatar, title and userid keys, which backs the grid adapter and is also handed to the search
 * screen. Tapping a cell opens that user's friend page unless it is the signed-in user.
 */
package com.jalnenor.ui.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.model.UserMessage;
import com.jalnenor.model.ValueLogic;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.campusbbs.AttentionSearchActivity;
import com.jalnenor.ui.campusbbs.hall.MoreAttentionAdapter;
import com.jalnenor.ui.curriculum.bean.ClassMates;
import com.jalnenor.ui.curriculum.request.CourseRequest;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.ParseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoreClassMateActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    /**
     * Course id from the "curriculum_id" intent extra. It stays null if the extra is absent and is
     * passed as is to every page request.
     */
    private String curriculum_id;
    /**
     * Classmates from the most recent response only; Mlist holds the rows accumulated across
     * pages.
     */
    ArrayList<ClassMates.ClassMateBean> commentCurrentList;
    private LinearLayout searchLayout;
    private TextView searchTxt;
    PullToRefreshView pullToRefreshView;
    private TextView back;
    GridView gridview;
    MoreAttentionAdapter adapter;
    /** 当前页 */
    int currentpage = 1;
    /** 总页数 */
    int maxPage;
    /**
     * Rows shown in the grid, accumulated across pages and cleared only when page 1 arrives. The
     * adapter receives this same list object.
     */
    List<HashMap<String, String>> Mlist = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstancedState) {
        super.onCreate(savedInstancedState);
        setContentView(R.layout.moreattention);
        initView();
        if (getIntent().hasExtra("curriculum_id")) {
            curriculum_id = getIntent().getStringExtra("curriculum_id");
        }
        loadMoreClassMates(curriculum_id, currentpage);
    }

    private void initView() {
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        // Hidden and with pulling disabled until the first response or failure makes it visible
        // and re-enables pulling.
        pullToRefreshView.setVisibility(View.INVISIBLE);
        pullToRefreshView.setEnablePullTorefresh(false);


        searchLayout = (LinearLayout) findViewById(R.id.search_button);
        searchTxt = (TextView) findViewById(R.id.search_button_txt);
        searchTxt.setText("搜索关注好友");
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishes the current rows through the ValueLogic singleton before the search
                // screen starts, so that screen sees whatever pages have loaded so far.
                ValueLogic.getInsatnce().setDataList(Mlist);
                startActivity(new Intent(MoreClassMateActivity.this, AttentionSearchActivity.class));
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
        back = (TextView) findViewById(R.id.back);
        back(back);
        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                UserMessage userMessage = baseApplication.getUserMessage(MoreClassMateActivity.this);
                // With no signed-in user the tap does nothing.
                if (userMessage != null) {
                    // The uid is turned into a string with + "" so it can be compared with the
                    // string userid stored in the row map.
                    if (Mlist.get(position) != null && !CommonUtils.isBlank(Mlist.get(position).get("userid")) && Mlist.get(position).get("userid").equals(userMessage.getUid() + "")) {
                        MoreClassMateActivity.this.showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("userid", Mlist.get(position).get("userid"));
                        MoreClassMateActivity.this.startActivityForIntent(FriendPageActivity.class, intent);
                    }
                }
            }
        });
    }

    /**
     * The curriculum_id and currentpage parameters only build the request. The callback reads the
     * field currentpage to decide whether to clear the rows and whether this was the last page.
     */
    private void loadMoreClassMates(String curriculum_id, int currentpage) {
        CourseRequest.getMoreClassMates(MoreClassMateActivity.this.getSelfActivity(), curriculum_id, currentpage, new ResultCallback() {
            @Override
            public void success(String retcode, String resultString) {
                if ("0".equals(retcode)) {
                    Gson gson = new Gson();
                    ClassMates userinfoBean = gson.fromJson(resultString, new TypeToken<ClassMates>() {
                    }.getType());
                    commentCurrentList = userinfoBean.getDataList();
                    // Page 1 replaces the rows and later pages append, so a header refresh does
                    // not duplicate earlier results.
                    if (MoreClassMateActivity.this.currentpage == 1) {
                        Mlist.clear();
                    }
                    maxPage = userinfoBean.getTotalPageCount();
                    // Both header and footer completions are called because the callback does not
                    // know which pull started the request.
                    pullToRefreshView.onHeaderRefreshComplete();
                    pullToRefreshView.onFooterRefreshComplete();
                    pullToRefreshView.setVisibility(View.VISIBLE);
                    pullToRefreshView.setEnablePullTorefresh(true);
                    // The footer starts hidden and is shown again below only when more pages
                    // remain.
                    pullToRefreshView.setFooterViewVisable(false);
                    if (!ParseUtils.isEmpty(commentCurrentList)) {
                        for (int i = 0; i < commentCurrentList.size(); i++) {
                            ClassMates.ClassMateBean classMateBean = commentCurrentList.get(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("avatar", classMateBean.getUSER_HEAD_PATH());
                            map.put("title", classMateBean.getUSERNAME());
                            map.put("userid", "" + classMateBean.getUSER_ID());
                            Mlist.add(map);
                        }
                    }
                    // 根据页数的不同提示
                    if (!ParseUtils.isEmpty(maxPage)) {
                        // Example: with maxPage 3, reaching page 3 with rows shows the finished
                        // toast and disables load-more. On page 2 the footer stays visible and
                        // load-more stays enabled.
                        if (MoreClassMateActivity.this.currentpage == maxPage && commentCurrentList.size() != 0) {
                            showToast("已加载完所有数据，尽情围观吧(^_^)");
                            pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                            pullToRefreshView.setFooterViewVisable(false);
                        } else {
                            pullToRefreshView.setFooterViewVisable(true);
                            pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
                        }
                    }
                    // An empty page overrides the choice above, disabling load-more even if
                    // maxPage says more pages exist.
                    if (commentCurrentList.size() == 0) {// 如果服务器没有返回值，停止自动分页加载
                        pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                        pullToRefreshView.setFooterViewVisable(false);
                        showToast("暂无数据!");
                    }
                    // The adapter is created once; later responses pass the same Mlist back and
                    // refresh the grid.
                    if (adapter == null) {
                        adapter = new MoreAttentionAdapter(getSelfActivity(), Mlist);
                        gridview.setAdapter(adapter);
                    } else {
                        adapter.setItems(Mlist);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-zero retcode only stops the refresh animations; rows, page count and
                    // paging flags keep their previous values.
                    pullToRefreshView.onHeaderRefreshComplete();
                    pullToRefreshView.onFooterRefreshComplete();
                }
            }

            @Override
            public void fail() {
                // On failure the view is still made visible so the user can pull again, but
                // load-more stays disabled until a header refresh re-enables it.
                pullToRefreshView.onHeaderRefreshComplete();
                pullToRefreshView.onFooterRefreshComplete();
                pullToRefreshView.setVisibility(View.VISIBLE);
                pullToRefreshView.setEnablePullTorefresh(true);
                pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                pullToRefreshView.setFooterViewVisable(false);
                showToast("貌似网络有点不好，检查一下吧(^_^)");
            }
        });
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to page 1 makes the response clear Mlist. Load-more is re-enabled here because
        // an earlier last or empty page may have disabled it.
        currentpage = 1;
        pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        loadMoreClassMates(curriculum_id, currentpage);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // currentpage is advanced before the request returns, so it names the requested page
        // rather than the last loaded one. Nothing happens once it reaches maxPage.
        if (currentpage < maxPage) {// 如果返回结果的页数小于总页数开始请求
            currentpage = currentpage + 1;
            loadMoreClassMates(curriculum_id, currentpage);
            // Example: with maxPage 3, currentpage 2 becomes 3, page 3 is requested, and further
            // footer pulls are turned off at once.
            if (currentpage == maxPage) {
                pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return MoreClassMateActivity.this;
    }
}
