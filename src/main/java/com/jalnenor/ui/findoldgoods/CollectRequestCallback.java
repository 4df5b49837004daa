/*
 * Toggles the favourite state of the item shown in TransferDetialMsgActivity once the server
 * replies with status "0". favType flips between "1" and "2", and the collect button icon and a
 * toast follow the new state. Any other status, or a failed request, shows a retry toast.
 */
package com.jalnenor.ui.findoldgoods;

import com.jalnenor.R;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;

class CollectRequestCallback extends DecryptResponseHandler {
    final TransferDetialMsgActivity activity;

    CollectRequestCallback(TransferDetialMsgActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void success(String object, String status) {
        super.success(object, status);
        if (!CommonUtils.isBlank(status) && status.equals("0")) {
            // A favType of "1" becomes "2" with the collected icon, and "2" goes back to "1". Any
            // other value, including blank, changes nothing and shows no toast.
            if (!CommonUtils.isBlank(activity.favType) && activity.favType.equals("1")) {
                activity.favType = "2";
                activity.collectButton.setImageResource(R.drawable.already_collect);
                activity.showToast("收藏成功");
            }else if (!CommonUtils.isBlank(activity.favType) && activity.favType.equals("2")) {
                activity.favType = "1";
                activity.collectButton.setImageResource(R.drawable.collect);
                activity.showToast("取消收藏成功");
            } 
        }else {
            activity.showToast("收藏失败请重试");
        }
    }
    @Override
    public void onFailure(Throwable error, String content) {
        activity.showToast("收藏失败请重试");
        super.onFailure(error, content);
    }
}
