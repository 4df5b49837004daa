/*
 * Checks the stock response before an order is created. A flag of "0" with a "list" object whose
 * hasStock is "1" calls createGroupOrder. A hasStock of "0" closes the dialogs and shows a
 * zero-stock toast.
 */
package com.jalnenor.ui.groupbuy;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonHelper;
import com.jalnenor.widget.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

class StockCheckCallback extends DecryptResponseHandler {

    final GroupBuyDetailActivity activity;

    StockCheckCallback(GroupBuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String response, String flag) {
        super.success(response, flag);
        try {
            JSONObject from = new JSONObject(response);
            if (!CommonUtils.isBlank(flag) && flag.equals("0")) {
                if (from != null) {
                    JSONObject list = JsonHelper.getJsonObject(from, "list");
                    if (list != null) {
                        String hasStock = list.getString("hasStock");
                        // Any other hasStock value, a missing list object or a parse failure leads
                        // to no further action. None of these paths calls dismissAll.
                        if (!CommonUtils.isBlank(hasStock) && hasStock.equals("1")) {
                            // The progress dialog stays open here while createGroupOrder runs.
                            activity.createGroupOrder();
                        } else if (!CommonUtils.isBlank(hasStock) && hasStock.equals("0")) {
                            DialogManager.getInstance().dismissAll();
                            activity.showToast("库存为0");
                        }
                    }
                }
            } else {
                DialogManager.getInstance().dismissAll();
                activity.showToast("请求失败!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // A network failure here shows the toast without calling dismissAll.
        activity.showToast("网络连接失败!");
        super.onFailure(error, content);
    }
}
