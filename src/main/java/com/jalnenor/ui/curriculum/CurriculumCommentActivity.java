/*
 * Lists a curriculum's comments page by page inside a pull-to-refresh view. The curriculum comes
 * from the "curriculum" intent extra. Page 1 loads on start, on header refresh and on return from
 * the add-comment screen. Footer refresh loads the next page until maxPage is reached. Each
 * response is added to commentAllList, which the adapter shares. The refresh view's visibility and
 * load-more state are set from each response or failure.
 */
package com.jalnenor.ui.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.curriculum.adapter.CommentAdapter;
import com.jalnenor.ui.curriculum.bean.CommentBean;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.bean.CurriculumComment;
import com.jalnenor.ui.curriculum.request.CommentRequest;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

public class CurriculumCommentActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    /**
     * maxPage comes from the server and currentPage counts from 1. IsFirstIn is true only until
     * the first response, and it alone controls the blocking progress dialog.
     */
    int maxPage;
    int currentPage = 1;
    boolean IsFirstIn = true;
    CurriculumBean mCurriculum;
    PullToRefreshView pullToRefreshView;
    CommentAdapter adapter;
    private ListView listView;
    private RelativeLayout back_layout;
    private ImageView add_comment;
    private boolean is_new = true;
    public static final int GET_COMMENT = 1003;

    ArrayList<CommentBean> commentCurrentList;
    /**
     * This is the adapter's backing list; it is never replaced, only cleared on page 1 and
     * appended to.
     */
    ArrayList<CommentBean> commentAllList = new ArrayList<CommentBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curriculum_comment_list);
        initViews();
        mCurriculum = (CurriculumBean) getIntent().getSerializableExtra("curriculum");
        // Requires the "curriculum" extra, because the request id is read from it right away.
        getCommentData(mCurriculum.getCurriculum_main(), currentPage, is_new);
    }

    private void getCommentData(String curriculumId, int page, boolean is_new) {
        // Only the first load blocks with a progress dialog; later loads rely on the pull
        // indicators.
        if (IsFirstIn) {
            DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
        }
        CommentRequest.getCommentList(getSelfActivity(), curriculumId, page, new ResultCallback() {
            @Override
            public void success(String code, String data) {
                if (IsFirstIn) {
                    DialogManager.getInstance().dismissAll();
                }
                IsFirstIn = false;
                // Both indicators are stopped whichever pull started the request.
                pullToRefreshView.onHeaderRefreshComplete();
                pullToRefreshView.onFooterRefreshComplete();
                // Only code "0" counts as success. Any other code leaves the list unchanged, and
                // on the first load the view stays hidden.
                if ("0".equals(code) && !CommonUtils.isBlank(code)) {
                    pullToRefreshView.setVisibility(View.VISIBLE);
                    pullToRefreshView.setEnablePullTorefresh(true);
                    pullToRefreshView.setFooterViewVisable(false);
                    if (JsonUtils.isValidJson(data)) {
                        CurriculumComment curriculumComment = new Gson().fromJson(data, new TypeToken<CurriculumComment>() {
                        }.getType());
                        commentCurrentList = curriculumComment.getDataList();
                        maxPage = curriculumComment.getTotalPageCount();

                        // Page 1 clears earlier pages so that a refresh replaces the list instead
                        // of duplicating it.
                        if (currentPage == 1) {
                            commentAllList.clear();
                        }
                        // With maxPage 3, a non-empty page 3 toasts and turns load-more off, while
                        // page 2 keeps the footer visible and load-more on.
                        if (!ParseUtils.isEmpty(maxPage)) {
                            if (currentPage == maxPage && commentCurrentList.size() != 0) {
                                showToast("已加载完所有数据，尽情围观吧(^_^)");
                                pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                                pullToRefreshView.setFooterViewVisable(false);
                            } else {
                                pullToRefreshView.setFooterViewVisable(true);
                                pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
                            }
                        }
                        // An empty page overrides the choice above, turning load-more off whatever
                        // the page count.
                        if (commentCurrentList.size() == 0) {
                            pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                            pullToRefreshView.setFooterViewVisable(false);
                            showToast("暂无数据!");
                        }
                        // Appends this page after the earlier ones and redraws.
                        commentAllList.addAll(commentCurrentList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void fail() {
                // On failure the view is still shown so the user can pull again, but load-more is
                // disabled.
                if (IsFirstIn) {
                    DialogManager.getInstance().dismissAll();
                }
                IsFirstIn = false;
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


    private void initViews() {
        back_layout = (RelativeLayout) findViewById(R.id.back_layout);
        back(back_layout);
        add_comment = (ImageView) findViewById(R.id.add_comment);
        add_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getSelfActivity(), CurriculumAddCommentActivity.class);
                intent.putExtra("curriculum_id", mCurriculum.getCurriculum_main());
                // The request code marks the result that triggers a reload of page 1.
                startActivityForResult(intent, GET_COMMENT);
            }
        });
        listView = (ListView) findViewById(R.id.listview);
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.refreshview);
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterRefreshListener(this);
        // Stays hidden with pull disabled until the first response arrives.
        pullToRefreshView.setVisibility(View.INVISIBLE);
        pullToRefreshView.setEnablePullTorefresh(false);
        adapter = new CommentAdapter(this, commentAllList);
        listView.setAdapter(adapter);
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Restarts from page 1 and turns load-more back on, since the previous page count may be
        // stale.
        currentPage = 1;
        pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
        getCommentData(mCurriculum.getCurriculum_main(), currentPage, is_new);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is advanced before the request. With maxPage 3 and currentPage 2, page 3 is
        // requested and load-more is turned off at once.
        if (currentPage < maxPage) {
            currentPage++;
            getCommentData(mCurriculum.getCurriculum_main(), currentPage, is_new);
            if (currentPage == maxPage) {
                pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.info("Comment", requestCode + "," + resultCode);
        // Any return from the add-comment screen reloads page 1, whatever the result code.
        switch (requestCode) {
            case GET_COMMENT:
                currentPage = 1;
                getCommentData(mCurriculum.getCurriculum_main(), currentPage, is_new);
                break;
            default:

                break;
        }
    }
}
