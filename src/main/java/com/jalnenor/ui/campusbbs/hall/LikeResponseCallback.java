/*
 * Handles the reply to a like request sent by LikeClickListener. Any success reply makes the like
 * view clickable again. When the status is "0" and the body is valid JSON, it parses a ZanDate:
 * the success text raises the shown count by one and the already-liked text shows a toast. A
 * failure shows a network toast and also re-enables the view.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.bean.Attention.ZanDate;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

class LikeResponseCallback extends DecryptResponseHandler {
    final LikeClickListener clickListener;

    LikeResponseCallback(LikeClickListener likeClickListener) {
        clickListener = likeClickListener;
    }

    @Override
    public void success(String data, String responseStatus) {
        super.success(data, responseStatus);
        clickListener.holder.praise.setClickable(true);
        if (!CommonUtils.isBlank(responseStatus)
                && responseStatus.equals("0")
                && !CommonUtils.isBlank(data)
                && JsonUtils.isValidJson(data)) {
            // ZanDateTypeToken supplies the ZanDate type that Gson needs to build the result
            // object.
            ZanDate zandate = (ZanDate) new Gson().fromJson(data, new ZanDateTypeToken(this).getType());
            DebugLog.info("data", zandate.getRescontent());
            // Every result except the already-liked text takes this branch, including a blank
            // content. Only the success text then changes the count.
            if (zandate == null || CommonUtils.isBlank(zandate.getRescontent()) || !zandate.getRescontent().equals("已赞过")) {
                if (zandate != null && !CommonUtils.isBlank(zandate.getRescontent()) && zandate.getRescontent().equals("赞成功")) {
                    // Reads the current label as an int and writes back one more, so "12" becomes
                    // "13". The label must hold a plain integer for parseInt to succeed.
                    clickListener.holder.praise.setText(new StringBuilder(String.valueOf(Integer.parseInt(clickListener.holder.praise.getText().toString()) + 1)).toString());
                }
                clickListener.holder.praise.setClickable(true);
                return;
            }
            Toast.makeText(clickListener.adapter.activity, "已经赞过了", Toast.LENGTH_LONG).show();
            clickListener.holder.praise.setClickable(true);
        }
    }

    @Override
    public void onFailure(Throwable error, String message) {
        super.onFailure(error, message);
        Toast.makeText(clickListener.adapter.activity, "貌似网络有点不好，检查一下吧(^_^)", Toast.LENGTH_LONG).show();
        clickListener.holder.praise.setClickable(true);
    }
}
