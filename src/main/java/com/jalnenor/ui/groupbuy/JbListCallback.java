/*
 * Handles the jb list response that opens the picker. On a flag of "0" with a "list" array, each
 * entry becomes a map of areaNum, areaName and jbNum, and these maps replace activity.items. The
 * callback then shows a dialog from createDialog and sets an AreaStockAdapter over items on
 * listView. Setting selectedIndex to 0 makes DetailPickerItemClickListener send the next tap to
 * loadJbNum.
 */
package com.jalnenor.ui.groupbuy;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.groupbuy.adapter.AreaStockAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonHelper;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JbListCallback extends DecryptResponseHandler {
    final GroupBuyDetailActivity activity;

    JbListCallback(GroupBuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String response, String flag) {
        super.success(response, flag);
        try {
            JSONObject json = new JSONObject(response);
            if (!CommonUtils.isBlank(flag) && flag.equals("0")) {
                if (json != null) {
                    JSONArray listArray = JsonHelper.getJsonArray(json, "list");
                    if (listArray != null) {
                        activity.items = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < listArray.length(); i++) {
                            JSONObject entry = listArray.getJSONObject(i);
                            Map<String, String> row = new HashMap<String, String>();
                            row.put("areaNum", entry.getString("areaNum"));
                            row.put("areaName", entry.getString("areaName"));
                            row.put("jbNum", entry.getString("jbNum"));
                            activity.items.add(row);
                        }
                        // Any progress dialog is closed before the picker dialog is shown. Unlike
                        // AreaListCallback, this callback creates the dialog instead of refilling
                        // one that is already open.
                        DialogManager.getInstance().dismissAll();
                        activity.createDialog().show();
                        AreaStockAdapter adapter = new AreaStockAdapter(
                                activity.getSelfActivity(), activity.items);
                        activity.listView.setAdapter(adapter);
                        activity.selectedIndex = 0;
                        activity.selectable = true;
                    } else {
                        // With no list array only a toast appears. No picker dialog is created, so
                        // selectable and selectedIndex keep their earlier values.
                        activity.showToast("暂无数据");
                    }
                }
            } else {
                activity.showToast("请求失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast("请求失败");
        }
        // dismissAll runs after every branch, including the parse-failure path.
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        DialogManager.getInstance().dismissAll();
        activity.showToast("网络连接失败!");
        super.onFailure(error, content);
    }
}
