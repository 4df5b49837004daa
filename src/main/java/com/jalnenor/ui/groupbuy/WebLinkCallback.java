package com.jalnenor.ui.groupbuy;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import org.json.JSONException;
import org.json.JSONObject;

class WebLinkCallback extends DecryptResponseHandler {
    final GroupBuyDetailActivity activity;

    WebLinkCallback(GroupBuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String response, String result) {
        super.success(response, result);
        try {
            JSONObject json = new JSONObject(response);
            if (!CommonUtils.isBlank(result) && result.equals("0")) {
                if (json != null) {
                    String urlString = json.getString("url");
                    if (urlString != null
                            && urlString.indexOf("http://") <= -1
                            && urlString.indexOf("https://") <= -1) {
                        urlString = "http://" + urlString;
                    }
                    activity.selectable = true;
                    DialogManager.getInstance().dismissAll();
                    activity.goToOrderPage(urlString);
                }
            } else {
                DialogManager.getInstance().dismissAll();
                activity.showToast("请求失败");
            }
        } catch (JSONException e) {
            // A parse failure only prints the stack trace. Dialogs stay as they are and no toast
            // is shown.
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
