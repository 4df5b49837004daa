/*
 * Shows the area news list for the user's city as one pager tab. loadNews posts cityId and a page
 * number, and LocalNewsCallback handles the reply. That callback fills newsList, takes currentPage
 * from the reply and clears the headerLoading or footerLoading flag set before the request. A top
 * pull reloads page 1 through LocalHeaderRefreshListener, and a bottom pull asks for currentPage +
 * 1 here. When the tab becomes visible, it loads page 1 if the list is empty; otherwise it
 * re-binds the adapter through LocalNewsHandler.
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

public class LocalNewsFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener {
    PullToRefreshView refreshView;
    ListView listView;
    LinearLayout noDataLayout;

    SchoolNewsAdapter adapter;
    /**
     * Shared with LocalNewsCallback, LocalNewsHandler and LocalItemClickListener; tapped row
     * positions index into it, so it must keep the order the adapter shows.
     */
    ArrayList<SchoolNewsInfo> newsList = new ArrayList<SchoolNewsInfo>();
    SchoolNewsMessage newsMessage;

    /**
     * Both flags are set before a request and cleared by LocalNewsCallback when its reply or
     * failure arrives.
     */
    boolean headerLoading = false;
    boolean footerLoading = false;
    /**
     * Message code sent to LocalNewsHandler; it must match that handler's case 1001.
     */
    private final int refreshMessage = 1001;
    /**
     * Last page number the server reported; 0 until the first successful reply, so a bottom pull
     * before then asks for page 1.
     */
    int currentPage;
    private BaseApplication app;
    private String cityId;
    /**
     * LocalNewsCallback shows its failure toast only while this is true; onResume sets it, and
     * each hint change after attachment clears it.
     */
    boolean visible = false;

    /**
     * Bound to the looper of the thread that creates the fragment, so its messages run after the
     * current call returns.
     */
    private Handler handler = new LocalNewsHandler(this);

    AdapterView.OnItemClickListener itemClickListener = new LocalItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.error("shz", "LocalNewsFragment -- onCreate()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.error("shz", "LocalNewsFragment -- onCreateView()");
        View view = inflater.inflate(R.layout.school_newstory_fragment, null);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_layout);

        refreshView = (PullToRefreshView) view.findViewById(R.id.news_fragment_refreshview);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(new LocalHeaderRefreshListener(this));
        listView = (ListView) view.findViewById(R.id.news_fragment_listview);
        listView.setOnItemClickListener(itemClickListener);
        // Starts empty and is attached to the list only by LocalNewsCallback or LocalNewsHandler.
        adapter = new SchoolNewsAdapter(getActivity());

        if (getUserVisibleHint()) {
            loadNews("1");
        }
        return view;
    }




    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.error("shz", "LocalNewsFragment -- setUserVisibleHint() isVisibleToUser = " + isVisibleToUser);
        // The pager marks its page visible before the fragment is attached: onCreateView loads it then.
        if (getActivity() == null) {
            return;
        }
        visible = false;
        if (isVisibleToUser) {
            if (newsList.size() > 0) {
                handler.sendEmptyMessage(refreshMessage);
            } else {
                loadNews("1");
            }
        } else {
            if (newsList.size() > 0) {
                handler.sendEmptyMessage(refreshMessage);
            }
        }

    }

    // Reads the city id of the current user
    private void readCityId() {
        app = (BaseApplication) getActivity().getApplication();
        UserMessage userMessage = app.getUserMessage(getActivity());
        if (userMessage != null) {
            cityId = userMessage.getCityId();
        }

    }



    /**
     * Reads cityId again on each call. If no user message exists, cityId keeps its previous value,
     * which is null at first. LocalNewsCallback dismisses the progress dialog on every reply and
     * on failure.
     */
    final void loadNews(String pageNumber) {
        readCityId();
        DialogManager.getInstance().showProgress(getActivity(),
                getResources().getString(R.string.loading_txt_info));
        NetClient client = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        DebugLog.error("shz", "LocalNewsFragment cityId = " + cityId);
        // currentpage is sent as a string: "1" for a first load or top pull, or the incremented
        // currentPage for a bottom pull.
        params.put("cityId", cityId);
        params.put("currentpage", pageNumber);
        client.postJson(getActivity(), "http://203.0.113.10:8080/app_new/service.do?key=areaNewsQuery", params,
                new LocalNewsCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        DebugLog.error("shz", "LocalNewsFragment - onFooterRefresh");
        // The page is advanced before the request. A successful reply overwrites it with the
        // server's page; a failed one steps it back.
        currentPage++;
        // Set after the increment and before loadNews so LocalNewsCallback appends the reply
        // instead of replacing the list.
        footerLoading = true;
        loadNews(String.valueOf(currentPage));
    }

    /**
     * Returns the hosting activity, which is null while the fragment is detached.
     */
    @Override
    protected FragmentActivity getSelfActivity() {
        return getActivity();
    }

}
