/*
 * Fragment for one tab of a timetable's comment detail screen. tabType 1, 2 or 3 selects comments,
 * notes or homework, going by the empty-state texts. loadComments posts the page request, and
 * TimetableCommentResponseHandler closes the dialog and calls showComments. showComments parses
 * the page with Gson, adds it to the adapter's list and sets load-more from totalPage. Pulling
 * down reloads page 1 and pulling up fetches the next page. Loading starts in onCreateView or
 * setUserVisibleHint, depending on which tab TimetableCommentDetailActivity.currentTab names.
 */
package com.jalnenor.ui.timetable;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.api.course.CourseUrls;
import com.jalnenor.bean.timetable.CommentDetail;
import com.jalnenor.bean.timetable.CommentDetailList;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.ui.school.SchoolActivity;
import com.jalnenor.ui.timetable.adapter.CommentDetailAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

public class TimetableCommentListFragment extends BaseFragment  implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

    private View rootView;
    PullToRefreshView refreshView;
    private TimetableCommentDetailActivity activity;
    private String timetableId;
    private int tabType;
    private ListView listView;
    private CommentDetailAdapter commentAdapter;
    /**
     * Backing list shared with commentAdapter. Pages are added in place, so it must never be
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<CommentDetailList> comments = new ArrayList<>();
    /**
     * 1-based page of the latest request. onFooterRefresh advances it, and onHeaderRefresh and
     * setUserVisibleHint reset it.
     */
    private int currentPage = 1;
    private ArrayList<CommentDetailList> pageComments;
    private int totalPage;
    private TextView tipsView;
    /**
     * When true, loadComments shows the progress dialog. The response handler clears it after
     * every reply, so pull refreshes run without a dialog until setUserVisibleHint sets it again.
     */
    boolean showLoading = true;
    /**
     * One flag per tab: true means that tab still needs its load when it becomes visible.
     */
    private boolean loadedTab0 = true;
    private boolean loadedTab1 = true;
    private boolean loadedTab2 = true;
    /**
     * True until the first setUserVisibleHint call.
     */
    private boolean firstVisibleHint = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments give tabType -1, which matches no case in the switches.
        this.tabType = args != null ? args.getInt("number") : -1;
        this.timetableId = args.getString("timetableid");
        // The host is cast to TimetableCommentDetailActivity, so any other host throws
        // ClassCastException. The host is also the adapter's context.
        activity = (TimetableCommentDetailActivity) getActivity();

    }

    /**
     * Factory that stores the values under the number and timetableid keys that onCreate reads
     * back.
     */
    static TimetableCommentListFragment newInstance(int tabType, String timetableid){
        TimetableCommentListFragment fragment = new TimetableCommentListFragment();
        Bundle args = new Bundle();
        args.putInt("number",tabType);//传入对应的tab id
        args.putString("timetableid", timetableid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews(inflater, container);
        DebugLog.info("NUM--", SchoolActivity.currentTab);
        // On creation, only the tab that currentTab marks as open loads: tab types 1-3 match
        // currentTab 0-2. Other tabs wait for setUserVisibleHint.
        switch (tabType){
            case 1:
                 initViews(inflater, container);
                 if(TimetableCommentDetailActivity.currentTab == 0)
                     loadComments(1, currentPage);
                 break;
            case 2:
                initViews(inflater,container);
                if(TimetableCommentDetailActivity.currentTab == 1)
                    loadComments(2, currentPage);
                break;
            case 3:
                initViews(inflater,container);
                if(TimetableCommentDetailActivity.currentTab == 2)
                    loadComments(3, currentPage);
                break;
            default:
                break;
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void initViews(LayoutInflater inflater, ViewGroup container){
        rootView = inflater.inflate(R.layout.timetable_comment_detail_fragment, container, false);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.refreshview);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        // The list stays hidden, with pull-down off, until showComments or the failure handler
        // shows it.
        refreshView.setVisibility(View.INVISIBLE);
        refreshView.setEnablePullTorefresh(false);


        listView = (ListView) rootView.findViewById(R.id.listview);
        tipsView = (TextView) rootView.findViewById(R.id.tips);
        // The adapter holds the same comments list, so later additions only need
        // notifyDataSetChanged.
        commentAdapter = new CommentDetailAdapter(activity, comments);
        listView.setAdapter(commentAdapter);
    }

    /**
     * tabType is sent as the server's uptype (1-3) and curPage as the 1-based page. Both are
     * turned into strings by concatenation.
     */
    private void loadComments(int tabType,int curPage){
        if(showLoading)
        DialogManager.getInstance().showProgress(getActivity(), "加载数据中...");
        String url = CourseUrls.detailCommentListUrl();
        HashMap<String, String> params = new HashMap<>();
        params.put("scheduleid", timetableId);
        params.put("uptype", "" + tabType);
        params.put("currentpage", "" + curPage);
        NetClient httpClient = new NetClient();
        httpClient.postJsonEncrypted(getActivity(),url,params,new TimetableCommentResponseHandler(this));
    }

    /**
     * Called by TimetableCommentResponseHandler with the decrypted body. Both refresh indicators
     * are stopped first so neither keeps spinning, whatever the content.
     */
    final void showComments(String data){
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        // A blank body shows the tab's empty text and leaves the current list as it is.
        if(CommonUtils.isBlank(data)){
            initWindowSize();
        }else{
            refreshView.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
            refreshView.setEnablePullTorefresh(true);
            refreshView.setFooterViewVisable(false);
            Gson gson = new Gson();
            CommentDetail detailComments = gson.fromJson(data, new CommentDetailTypeToken(this).getType());
            pageComments = detailComments.getList();
            totalPage = detailComments.getTotalpage();
            // Page 1 replaces the list, and later pages are added after it.
            if(currentPage == 1)
                this.comments.clear();
            // With totalPage 3, page 3 disables load-more and hides the footer, while page 2 keeps
            // the footer and load-more on.
            if(currentPage == totalPage) {
                showToast("已加载完所有数据，尽情围观吧(^_^)");
                refreshView.setEnablePullLoadMoreDataStatus(false);
                refreshView.setFooterViewVisable(false);
            }else{
                refreshView.setFooterViewVisable(true);
                refreshView.setEnablePullLoadMoreDataStatus(true);
            }
            comments.addAll(pageComments);
            // An empty first page still shows the empty-state text.
            if(comments == null || (comments != null && comments.size() == 0)){
                initWindowSize();
            }
            commentAdapter.notifyDataSetChanged();
        }

    }


    /**
     * tabType picks the message. An unknown type leaves the previous text in place.
     */
    private void initWindowSize(){
        tipsView.setVisibility(View.VISIBLE);
        switch (tabType){
            case 1:
                tipsView.setText("暂无评论!");
                break;
            case 2:
                tipsView.setText("暂无课程笔记!");
                break;
            case 3:
                tipsView.setText("暂无课后作业!");
                break;
            default:
                break;
        }
    }


    @Override
    protected FragmentActivity getSelfActivity() {
        return getActivity();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Guarded so pulling up on the last page does nothing. Load-more is switched off as soon
        // as the request for the final page is sent: currentPage 2 of 3 becomes 3, that page is
        // requested, then the status is disabled.
        if(currentPage < totalPage) {
            currentPage ++;
            loadComments(tabType, currentPage);
            if(currentPage == totalPage)
                refreshView.setEnablePullLoadMoreDataStatus(false);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pulling down always restarts at page 1. showComments clears the old items only when the
        // reply arrives, so they stay visible until then.
        currentPage = 1;
        refreshView.setEnablePullLoadMoreDataStatus(true);
        loadComments(tabType, currentPage);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // On the first hint, the flag of the currently open tab is cleared, because onCreateView
        // loads that tab itself.
        if(firstVisibleHint){
            firstVisibleHint = false;
            if (TimetableCommentDetailActivity.currentTab == 0)
                loadedTab0 = false;
            else if (TimetableCommentDetailActivity.currentTab == 1)
                loadedTab1 = false;
            else if (TimetableCommentDetailActivity.currentTab == 2)
                loadedTab2 = false;
        }
        // On becoming visible, a tab whose flag is still set loads page 1 once, with the dialog
        // turned on and any open dialog dismissed first. The uptype sent is currentTab + 1, so
        // currentTab 1 requests type 2.
        if (isVisibleToUser) {
            if(TimetableCommentDetailActivity.currentTab == 0 && loadedTab0){
                currentPage = 1;
                showLoading = true;
                loadedTab0 = false;
                DialogManager.getInstance().dismissAll();
                loadComments(1, currentPage);
            }else if(TimetableCommentDetailActivity.currentTab == 1 && loadedTab1){
                currentPage = 1;
                showLoading = true;
                loadedTab1 = false;
                DialogManager.getInstance().dismissAll();
                loadComments(2, currentPage);
            }else if(TimetableCommentDetailActivity.currentTab == 2 && loadedTab2){
                currentPage = 1;
                showLoading = true;
                loadedTab2 = false;
                DialogManager.getInstance().dismissAll();
                loadComments(3, currentPage);
            }

        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
