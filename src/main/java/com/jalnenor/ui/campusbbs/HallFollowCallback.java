/*
 * Handles the response to a follow or unfollow request for CampusOtherActivity's hall. The JSON is
 * parsed into HallUpdateBean. On a rescode of 0, the page flips between followed and not followed,
 * using activity.touchEnabled as the direction of the request, updates the shown popularity count,
 * and reloads the follower row. Any other rescode only shows a long toast about the three-hall
 * follow limit. Non-JSON content does nothing.
 */
package com.jalnenor.ui.campusbbs;

import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.HallUpdateBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;

class HallFollowCallback extends DecryptResponseHandler {
    final CampusOtherActivity activity;

    HallFollowCallback(CampusOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String content, String errorCode) {
        super.success(content, errorCode);
        DebugLog.info("tag",content);
        if (JsonUtils.isJson(content)) {
            Gson gson = new Gson();

            HallUpdateBean hallBean = gson.fromJson(content, new HallUpdateTypeToken(this).getType());
            DebugLog.info("success", content);
            if (hallBean.getRescode() == 0) {

                // When touchEnabled is true, the request was a follow, so the page switches to the
                // followed state. When it is false, the request was an unfollow.
                if (activity.touchEnabled) {
                    activity.showToast("谢谢您关注我，可以来“我的”里找我哦O(∩_∩)O");
                    activity.touchEnabled = false;
                    // The count is derived from the hall's FOLLOWNUM string. For example, "12"
                    // displays "人气：13" and is stored back as "13"; an unfollow would give 11. A
                    // non-numeric value makes Integer.parseInt throw.
                    activity.numberText.setText("人气：" + (Integer.parseInt(activity.hall.getFOLLOWNUM()) + 1));
                    activity.hall.setFOLLOWNUM((Integer.parseInt(activity.hall.getFOLLOWNUM()) + 1) + "");
                    activity.attentionButton.setText("取消关注");
                    activity.attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention_old, 0, 0, 0);
                } else if (!activity.touchEnabled) {
                    activity.showToast("您已经取消关注我了555（ˇ＾ˇ）");
                    activity.numberText.setText("人气：" + (Integer.parseInt(activity.hall.getFOLLOWNUM()) - 1));
                    activity.hall.setFOLLOWNUM((Integer.parseInt(activity.hall.getFOLLOWNUM()) - 1) + "");
                    activity.touchEnabled = true;
                    activity.attentionButton.setText("关      注");
                    activity.attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention, 0, 0, 0);

                }
                activity.attentionButton.setClickable(true);

                // The follower data is cleared and its views hidden before loadFollowList, so the
                // row is rebuilt after the follow state changes.
                activity.dataList.clear();
                activity.hideHeadViews();
                activity.loadFollowList();

            } else {
                Toast.makeText(activity, "您已经关注了3个营业厅，如果再次关注，需取消其他关注营业厅", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);

    }
}
