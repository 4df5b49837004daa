/*
 * Handles the reply to a collect toggle in BuyDetialMsgActivity, where collectState "1" and "2"
 * are the two states and each successful reply flips between them. On code "0", the state, the
 * button image and a toast change together. A blank or other code, or a transport failure, leaves
 * the state unchanged and shows the failure toast.
 */
package com.jalnenor.ui.findoldgoods;

import com.jalnenor.R;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;

class CollectCallback extends DecryptResponseHandler {
    final BuyDetialMsgActivity activity;

    CollectCallback(BuyDetialMsgActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void success(String content, String code)
    {
        super.success(content, code);
        if (!CommonUtils.isBlank(code) && code.equals("0"))
        {
            // State "1" becomes "2" with the already_collect image, and "2" goes back to "1" with
            // the collect image. A blank or unknown state changes nothing, even on success.
            if (!CommonUtils.isBlank(activity.collectState) && activity.collectState.equals("1"))
            {
                activity.collectState = "2";
                activity.collectButton.setImageResource(R.drawable.already_collect);
                activity.showToast("\u6536\u85cf\u6210\u529f");
            } else
            if (!CommonUtils.isBlank(activity.collectState) && activity.collectState.equals("2"))
            {
                activity.collectState = "1";
                activity.collectButton.setImageResource(R.drawable.collect);
                activity.showToast("\u53d6\u6d88\u6536\u85cf\u6210\u529f");
            }
        } else
        {
            activity.showToast("\u6536\u85cf\u5931\u8d25\u8bf7\u91cd\u8bd5");
        }
    }

    public void onFailure(Throwable throwable, String content)
    {
        activity.showToast("\u6536\u85cf\u5931\u8d25\u8bf7\u91cd\u8bd5");
        super.onFailure(throwable, content);
    }
}
