/*
 * Handles the area-list response and refills the group-buy picker that is already open. On a flag
 * of "0" with a "list" array, each entry becomes a map of areaNum, areaName and jbNum, and these
 * maps replace activity.items. A new AreaStockAdapter over that list is set on the activity's
 * listView. Setting selectedIndex to 1 and selectable to true makes DetailPickerItemClickListener
 * send the next tap to loadAreaInfo. A missing list, any other flag or unparsable JSON closes the
 * picker dialog and shows a toast instead.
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

class AreaListCallback extends DecryptResponseHandler {
    final GroupBuyDetailActivity activity;

    AreaListCallback(GroupBuyDetailActivity activity) {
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
                        // A new list replaces the old one, so the row positions tapped later in
                        // the picker follow this response's order.
                        activity.items = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < listArray.length(); i++) {
                            JSONObject entry = listArray.getJSONObject(i);
                            Map<String, String> row = new HashMap<String, String>();
                            // getString throws when an entry lacks any of these keys. Control then
                            // jumps to the catch, and items is left only partly filled.
                            row.put("areaNum", entry.getString("areaNum"));
                            row.put("areaName", entry.getString("areaName"));
                            row.put("jbNum", entry.getString("jbNum"));
                            activity.items.add(row);
                        }
                        AreaStockAdapter adapter = new AreaStockAdapter(
                                activity.getSelfActivity(), activity.items);
                        activity.listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        activity.selectedIndex = 1;
                        activity.selectable = true;
                    } else {
                        if (activity.dialog != null) {
                            activity.dialog.dismiss();
                        }
                        activity.showToast("暂无数据");
                    }
                }
            } else {
                if (activity.dialog != null) {
                    activity.dialog.dismiss();
                }
                activity.showToast("请求失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            activity.showToast("请求失败");
        }
        // This runs after every branch, including the JSON failure path, so any progress dialog
        // opened before the request is closed.
        DialogManager.getInstance().dismissAll();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        DialogManager.getInstance().dismissAll();
        activity.showToast("网络连接失败!");
        super.onFailure(error, content);
    }
}
