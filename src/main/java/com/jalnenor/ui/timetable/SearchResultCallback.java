/*
 * Handles the paged timetable search response on the search screen. On success it dismisses
 * dialogs, stops the refresh indicators and parses the "list" array into maps of the listed
 * fields. It then compares totalpage with currentPage and either reports that all data is loaded
 * or advances currentPage and enables load-more. On failure it builds one row from the activity's
 * faculty, major and class names and shows that instead.
 */
package com.jalnenor.ui.timetable;

import android.view.View;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonHelper;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 搜索课表结果响应处理 */
class SearchResultCallback extends DecryptResponseHandler {
    final TimeTableSearchActivity activity;

    SearchResultCallback(TimeTableSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // The parent handler runs before the fallback, which leaves the refresh view visible with
        // pull-to-refresh enabled.
        super.onFailure(error, content);
        DialogManager.getInstance().dismissAll();
        activity.showToast("网络连接失败!");
        activity.results = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("FACULTYNAME", activity.facultyName);
        map.put("PROFESSIONNAME", activity.professName);
        map.put("CLASSNAME", activity.className);
        // The fallback row carries only the three name fields the activity already holds, and
        // resultText is hidden.
        activity.results.add(map);
        activity.resultText.setVisibility(View.INVISIBLE);
        activity.listView.setAdapter(activity.adapter);
        activity.refreshView.stopRefresh();
        activity.refreshView.stopLoadMore();
        activity.refreshView.setVisibility(View.VISIBLE);
        activity.refreshView.setEnablePullTorefresh(true);
    }

    @Override
    public void success(String responseBody, String decodedByte) {
        super.success(responseBody, decodedByte);
        DebugLog.info("content", responseBody);
        DialogManager.getInstance().dismissAll();
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(responseBody);
            // The indicators stop before the blank check, so they stop for any response that
            // parses.
            activity.refreshView.stopRefresh();
            activity.refreshView.stopLoadMore();
            if (!CommonUtils.isBlank(responseBody)) {
                activity.refreshView.setVisibility(View.VISIBLE);
                activity.refreshView.setEnablePullTorefresh(true);
                activity.refreshView.setFooterViewVisable(false);
                if (jObject != null) {
                    JSONArray jsonArray = JsonHelper.getJsonArray(jObject, "list");
                    activity.totalPages = JsonHelper.getInt(jObject, "totalpage");
                    if (jsonArray != null) {
                        // Each page builds a new list that replaces results, so results holds only
                        // the rows of the latest page.
                        ArrayList<Map<String, String>> pageResults = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject j = jsonArray.getJSONObject(i);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("FACULTYNAME", j.getString("FACULTYNAME"));
                            map.put("PROFESSIONNAME", j.getString("PROFESSIONNAME"));
                            map.put("CLASSNAME", j.getString("CLASSNAME"));
                            map.put("OFF_LABEL", j.getString("OFF_LABEL"));
                            map.put("USERCOUNT", j.getString("USERCOUNT"));
                            map.put("ID", j.getString("ID"));
                            map.put("countNum", j.getString("countNum"));
                            map.put("OFF_LABEL", j.getString("OFF_LABEL"));
                            pageResults.add(map);
                        }
                        activity.results = pageResults;
                        // When totalPages equals currentPage this is the last page. An empty array
                        // then shows a no-data toast; otherwise resultText appears and load-more
                        // is turned off. For example, with totalpage 3 and currentPage 1, the else
                        // branch raises currentPage to 2 and enables load-more.
                        if (activity.totalPages == activity.currentPage) {
                            if (jsonArray.toString().equals("[]")) {
                                activity.showToast("暂无相关数据哦 o(＞＜)o:");
                                activity.resultText.setVisibility(View.INVISIBLE);
                            } else {
                                activity.resultText.setVisibility(View.VISIBLE);
                                activity.showToast("已加载完所有数据，尽情围观吧(^_^)");
                                activity.refreshView.setEnablePullLoadMoreDataStatus(false);
                                activity.refreshView.setFooterViewVisable(false);
                            }
                        } else {
                            activity.currentPage++;
                            activity.refreshView.setEnablePullLoadMoreDataStatus(true);
                            activity.refreshView.setFooterViewVisable(true);
                        }

                        // The list view is bound to the activity's adapter again after results is
                        // replaced.
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        // A null array only shows a toast, and results and currentPage are left
                        // unchanged.
                        activity.showToast("暂无相关数据哦 o(＞＜；)o o");
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors are logged, a toast is shown and the refresh indicators stop.
            e.printStackTrace();
            activity.refreshView.stopRefresh();
            activity.refreshView.stopLoadMore();
            activity.showToast("数据解析失败!");
        }

    }
}
