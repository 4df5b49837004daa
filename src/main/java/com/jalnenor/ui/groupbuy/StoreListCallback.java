/*
 * Handles the store list for the chosen area, the last stage of the picker. On a "0" result with a
 * non-empty list, each entry becomes a map of num, stock, address and name in extraItems. A new
 * AreaStockAdapter over those maps replaces the list view's adapter inside the open dialog.
 * Setting selectedIndex to 2 and selectable to true makes DetailPickerItemClickListener treat the
 * next tap as a store choice. Empty data, any other result or unparsable JSON closes the picker
 * dialog and shows a toast.
 */
package com.jalnenor.ui.groupbuy;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.groupbuy.adapter.AreaStockAdapter;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StoreListCallback extends DecryptResponseHandler {
    final GroupBuyDetailActivity activity;

    StoreListCallback(GroupBuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String response, String result) {
        super.success(response, result);
        try {
            JSONObject json = new JSONObject(response);
            if (!CommonUtils.isBlank(result) && result.equals("0")) {
                if (json != null) {
                    JSONArray listArray = JsonHelper.getJsonArray(json, "list");
                    // list is read twice: as an array to iterate, and as its string form to test
                    // for emptiness. A value whose text is empty, or an array with no entries,
                    // takes the no-data branch.
                    String list = json.getString("list");
                    if (!list.toString().equals("") && listArray.length() > 0) {
                        // Stores go into extraItems rather than items, so the area rows that
                        // AreaListCallback built stay in items.
                        activity.extraItems = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < listArray.length(); i++) {
                            JSONObject entry = listArray.getJSONObject(i);
                            Map<String, String> row = new HashMap<String, String>();
                            row.put("num", entry.getString("num"));
                            // The stock text is kept verbatim. DetailPickerItemClickListener
                            // compares it with the no-stock text before it submits an order.
                            row.put("stock", entry.getString("stock"));
                            row.put("address", entry.getString("address"));
                            row.put("name", entry.getString("name"));
                            activity.extraItems.add(row);
                        }
                        AreaStockAdapter adapter = new AreaStockAdapter(
                                activity.getSelfActivity(), activity.extraItems);
                        activity.listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // No dismissAll is called on success, so the picker dialog stays open and
                        // shows the stores.
                        activity.selectedIndex = 2;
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
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // A network failure shows a toast without closing the picker dialog.
        activity.showToast("网络连接失败!");
        super.onFailure(error, content);
    }
}
