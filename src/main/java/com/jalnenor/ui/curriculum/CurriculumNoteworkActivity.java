/*
 * Shows a paged, pull-to-refresh list of notes for the curriculum passed in the "curriculum"
 * intent extra. getNoteworkData fetches one page and, in its callback, parses the JSON,
 * accumulates results into the list the adapter displays, and switches load-more on or off from
 * the server's total page count. Footer pulls advance currentPage. Header pulls, and returning
 * from the add-note screen, reset it to 1, which makes the next successful response replace the
 * list instead of appending.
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
import com.jalnenor.ui.curriculum.adapter.NoteWorkAdapter;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.bean.CurriculumNotework;
import com.jalnenor.ui.curriculum.bean.NoteWorkBean;
import com.jalnenor.ui.curriculum.request.NoteworkRequest;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;

public class CurriculumNoteworkActivity extends BaseActivity  implements
PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener{
	
	/**
	 * Request code for the add-note screen; onActivityResult matches it to reload page 1.
	 */
	public final static int GET_NOTE_WORK=1004;
	private RelativeLayout back_layout;
	private ImageView add_comment;
	private ListView listView;
	private String user_id;
	private boolean is_new = true;
	NoteWorkAdapter adapter;
	/**
	 * noteworkAllList is the same instance handed to the adapter, so it is cleared and filled in
	 * place rather than reassigned. noteworkCurrentList holds only the most recent page.
	 */
	ArrayList<NoteWorkBean> noteworkCurrentList,noteworkAllList;
	CurriculumBean mCurriculum;
	
	PullToRefreshView pullToRefreshView;
	/**
	 * currentPage is 1-based. maxPage stays 0 until the first successful response, so footer pulls
	 * before then do nothing, since 1 < 0 is false.
	 */
	int currentPage = 1;
    int maxPage;
    /**
     * Limits the blocking progress dialog to the first request; any response, success or failure,
     * clears this flag.
     */
    boolean IsFirstIn = true;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_note_work_list);
		// Created before initViews because the adapter is constructed with this list there.
		noteworkAllList =new ArrayList<NoteWorkBean>();
		initViews();
		// Every request is keyed by this bean's getCurriculum_main(), so callers must supply the
		// extra.
		mCurriculum=(CurriculumBean) getIntent().getSerializableExtra("curriculum");
		DebugLog.info("NoteWork", mCurriculum.getCurriculum_main());
		user_id = baseApplication.getUserMessage(getSelfActivity()).getUid();
		
		// With an empty uid no request is sent, and the refresh view stays hidden and disabled.
		if(!ParseUtils.isEmpty(user_id)){
			getNoteworkData(mCurriculum.getCurriculum_main(), user_id, currentPage, is_new);
		}
	}
	private void initViews() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back(back_layout);
		add_comment=(ImageView) findViewById(R.id.add_comment); 
		add_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getSelfActivity(), CurriculumAddNoteworkActivity.class);
				intent.putExtra("curriculum", mCurriculum);
				startActivityForResult(intent, GET_NOTE_WORK);
			}
		});
		listView = (ListView) findViewById(R.id.listview);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.refreshview);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		// Kept hidden and not pullable until the first response arrives.
		pullToRefreshView.setVisibility(View.INVISIBLE);
		pullToRefreshView.setEnablePullTorefresh(false);
		adapter = new NoteWorkAdapter(getSelfActivity(), noteworkAllList);
		listView.setAdapter(adapter);
		
	}
	@Override
	protected BaseActivity getSelfActivity() {
		return CurriculumNoteworkActivity.this;
	}
	private void getNoteworkData(String curriculum_main,String uid,int page,boolean is_new){
		if (IsFirstIn) {
			DialogManager.getInstance()
					.showProgress(this, "努力加载中，请稍后(^_^)");
		}
		NoteworkRequest.getNoteworkList(getSelfActivity(), curriculum_main,uid,page, new ResultCallback() {
			
			@Override
			public void success(String code, String data) {
				if (IsFirstIn) {
					DialogManager.getInstance().dismissAll();
				}
				IsFirstIn = false;
				pullToRefreshView.onHeaderRefreshComplete();
				pullToRefreshView.onFooterRefreshComplete();
				// Any code other than "0" leaves the list untouched, though the refresh animations
				// were already stopped above.
				if ("0".equals(code) && !CommonUtils.isBlank(code)) {
					pullToRefreshView.setVisibility(View.VISIBLE);
					pullToRefreshView.setEnablePullTorefresh(true);
					pullToRefreshView.setFooterViewVisable(false);
					if (JsonUtils.isJson(data)) {
						Gson gson = new Gson();
						CurriculumNotework notework= gson.fromJson(data, new TypeToken<CurriculumNotework>(){}.getType());
						noteworkCurrentList=notework.getDataList();
						 maxPage = notework.getTotalPageCount();
                         // Page 1 replaces the accumulated list; later pages append to it.
                         if (currentPage == 1) {
                                         noteworkAllList.clear();
                         }
                         if (!ParseUtils.isEmpty(maxPage)) {
                                         // Example: with maxPage 3, a non-empty page 3 shows the
                                         // all-loaded toast and disables load-more; pages 1 and 2
                                         // keep the footer and load-more enabled.
                                         if (currentPage == maxPage
                                                         && noteworkCurrentList.size() != 0) {
                                                         showToast("已加载完所有数据，尽情围观吧(^_^)");
                                                         pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                                                         pullToRefreshView.setFooterViewVisable(false);
                                         } else {
                                                         pullToRefreshView.setFooterViewVisable(true);
                                                         pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
                                         }
                         }
                         // An empty page overrides the branch above, disabling load-more and
                         // showing the no-data toast.
                         if (noteworkCurrentList.size() == 0) {
                                         pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
                                         pullToRefreshView.setFooterViewVisable(false);
                                         showToast("暂无数据!");
                         }
                         noteworkAllList.addAll(noteworkCurrentList);
                         // The adapter reads noteworkAllList directly, so this notification is
                         // what redraws the appended rows.
                         adapter.notifyDataSetChanged();
                         
					}
				}
			}
			
			@Override
			public void fail() {
				if (IsFirstIn) {
					DialogManager.getInstance().dismissAll();
				}
				IsFirstIn = false;
				pullToRefreshView.onHeaderRefreshComplete();
				pullToRefreshView.onFooterRefreshComplete();
				// The view is shown and pull-down re-enabled so the user can retry, but load-more
				// is turned off until a later success.
				pullToRefreshView.setVisibility(View.VISIBLE);
				pullToRefreshView.setEnablePullTorefresh(true);
				pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				pullToRefreshView.setFooterViewVisable(false);
				showToast("貌似网络有点不好，检查一下吧(^_^)");
			}
		});
		
	}
	/*加载更多*/
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: at currentPage 2 with maxPage 3, this requests page 3 and disables load-more
		// immediately, before the response arrives. currentPage is advanced before the request, so
		// it stays advanced even if that request fails.
		if (currentPage < maxPage) {
            currentPage++;
            getNoteworkData(mCurriculum.getCurriculum_main(), user_id, currentPage, is_new);
            if (currentPage == maxPage) {
            	pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
            }
		}
	}
   /*下拉刷新*/
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting to 1 makes the success callback clear the list before adding the fresh first
		// page.
		currentPage = 1;
		pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
		getNoteworkData(mCurriculum.getCurriculum_main(), user_id, currentPage, is_new);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Reloads from page 1 on return whatever the resultCode, so a note added on that screen
		// shows up.
		case GET_NOTE_WORK:
			currentPage = 1;
			getNoteworkData(mCurriculum.getCurriculum_main(), user_id,currentPage, is_new);
			break;

		default:
			break;
		}
	}
}
