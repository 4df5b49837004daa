/*
 * Shows the school news list for the user's school as one pager tab, with the same flow as the
 * local tab. loadNews posts schoolId and a page number. SchoolNewsCallback fills newsList, takes
 * currentPage from the reply and clears the loading flag set before the request. The top pull
 * through SchoolHeaderRefreshListener and the bottom pull through onFooterRefresh each refuse to
 * start while the other's flag is set. When the tab becomes visible, it loads page 1 if the list
 * is empty; otherwise it re-binds the adapter through SchoolNewsHandler.
 */
package com.jalnenor.ui.newstory;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.SchoolNewsInfo;
import com.jalnenor.model.SchoolNewsMessage;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.newstory.adapter.SchoolNewsAdapter;
import com.jalnenor.ui.school.view.PullToRefreshView;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

public class SchoolNewsFragment extends BaseFragment implements
		PullToRefreshView.OnFooterRefreshListener {
	PullToRefreshView refreshView;
	ListView listView;
	LinearLayout noDataLayout;

	SchoolNewsAdapter adapter;
	/**
	 * Shared with SchoolNewsCallback, SchoolNewsHandler and SchoolItemClickListener; tapped row
	 * positions index into it.
	 */
	ArrayList<SchoolNewsInfo> newsList = new ArrayList<SchoolNewsInfo>();
	SchoolNewsMessage newsMessage;

	/**
	 * Both flags are set before a request and cleared by SchoolNewsCallback when its reply or
	 * failure arrives.
	 */
	boolean headerLoading = false;
	boolean footerLoading = false;
	/**
	 * Page the server last reported; starts at 0, so the first bottom pull asks for page 1.
	 */
	int currentPage;

	private BaseApplication app;
	private String schoolId;

	/**
	 * Bound to the looper of the thread that creates the fragment; its messages run after the
	 * current callback returns.
	 */
	private Handler handler = new SchoolNewsHandler(this);

	AdapterView.OnItemClickListener itemClickListener = new SchoolItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.error("shz", "SchoolNewsFragment -- onCreate()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugLog.error("shz", "SchoolNewsFragment -- onCreateView()");
		// Read before the view exists so the first loadNews below has an id; loadNews reads it
		// again anyway.
		readSchoolId();
		View view = inflater.inflate(R.layout.school_newstory_fragment, null);

		noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_layout);
		refreshView = (PullToRefreshView) view
				.findViewById(R.id.news_fragment_refreshview);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(new SchoolHeaderRefreshListener(this));
		listView = (ListView) view.findViewById(R.id.news_fragment_listview);
		listView.setOnItemClickListener(itemClickListener);
		// Starts empty and is attached to the list only by SchoolNewsCallback or
		// SchoolNewsHandler.
		adapter = new SchoolNewsAdapter(getActivity());
		if (getUserVisibleHint()) {
			loadNews("1");
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		DebugLog.error("shz", "SchoolNewsFragment -- setUserVisibleHint() isVisibleToUser = " + isVisibleToUser);
        // The pager marks its page visible before the fragment is attached: onCreateView loads it then.
        if (getActivity() == null) {
            return;
        }
        if (isVisibleToUser) {
            if (newsList.size() > 0) {
                // 1001 is the only code SchoolNewsHandler acts on; a filled list is re-bound
                // instead of being fetched again.
                handler.sendEmptyMessage(1001);
            } else {
                loadNews("1");
            }
        } else {
            if (newsList.size() > 0) {
                handler.sendEmptyMessage(1001);
            }
        }
	}

	// Reads the school id of the current user
	private void readSchoolId() {
		app = (BaseApplication) getActivity().getApplication();
		UserMessage userMessage = app.getUserMessage(getActivity());
		if (userMessage != null) {
			schoolId = userMessage.getSchoolID();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.error("shz", "onResume schoolNewsInfoList.size() = " + newsList.size());
	}

	/**
	 * Sends schoolId and the page number. If no user message exists, schoolId keeps its previous
	 * value, which is null at first. SchoolNewsCallback dismisses the progress dialog on every
	 * reply and on failure.
	 */
	final void loadNews(String pageNumber) {
        readSchoolId();
		DialogManager.getInstance().showProgress(getActivity(),
				getResources().getString(R.string.loading_txt_info));
		NetClient client = new NetClient();
		HashMap<String, Object> params = new HashMap<String, Object>();
		DebugLog.error("shz", "SchoolNewsFragment-schollId = " + schoolId);
		params.put("schoolId", schoolId);
		// Page numbers travel as strings: "1" for a first load or top pull, and
		// String.valueOf(currentPage) for a bottom pull.
		params.put("currentpage", pageNumber);
		client.postJson(getActivity(), "http://203.0.113.10:8080/app_new/service.do?key=schoolNewsQuery", params,
				new SchoolNewsCallback(this));
	}



	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A bottom pull while a top reload is running starts no request.
		if(!headerLoading) {
			DebugLog.error("shz", "SchoolNewsFragment - onFooterRefresh");
			// A successful reply overwrites this page with the server's value. A failed request
			// steps it back.
			currentPage++;
			// Set before loadNews so SchoolNewsCallback appends the page instead of replacing the
			// list, then clears the flag.
			footerLoading = true;
			loadNews(String.valueOf(currentPage));
		}
	}

	@Override
	protected FragmentActivity getSelfActivity() {
		return getActivity();
	}
}
