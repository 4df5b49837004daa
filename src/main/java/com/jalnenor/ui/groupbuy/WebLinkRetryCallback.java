/*
 * Handles an order page response in the same way as WebLinkCallback. A flag of "0" yields the url
 * field, with a scheme added if it has none, and goToOrderPage is called after selectable is set
 * back to true and all dialogs close.
 */
package com.jalnenor.ui.groupbuy;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

class WebLinkRetryCallback extends DecryptResponseHandler {
    final GroupBuyDetailActivity activity;

    WebLinkRetryCallback(GroupBuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String response, String flag) {
        super.success(response, flag);
        try {
            JSONObject json = new JSONObject(response);
            if (!CommonUtils.isBlank(flag) && flag.equals("0")) {
                if (json != null) {
                    String urlString = json.getString("url");
                    if (urlString != null
                            && urlString.indexOf("http://") <= -1
                            && urlString.indexOf("https://") <= -1) {
                        urlString = "http://" + urlString;
                    }
                    // selectable is reset here so that DetailPickerItemClickListener, which
                    // cleared it on the tap, accepts the next tap.
                    activity.selectable = true;
                    DialogManager.getInstance().dismissAll();
                    activity.goToOrderPage(urlString);
                }
            } else {
                DialogManager.getInstance().dismissAll();
                activity.showToast("请求失败");
            }
        } catch (JSONException e) {
            // A parse failure only prints the stack trace. Dialogs stay open and no toast is
            // shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        DialogManager.getInstance().dismissAll();
        activity.showToast("网络连接失败!");
        super.onFailure(error, content);
    }
}
