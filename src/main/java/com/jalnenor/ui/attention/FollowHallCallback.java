/*
 * Handles the reply to a follow or unfollow request for the current hall. A rescode of 0 flips the
 * follow state held in activity.isEnabled, adjusts the popularity count both on screen and on
 * activity.hall, and swaps the button text and icon. After a successful toggle it clears mapList
 * and reloads the follower list. Any other rescode shows a long toast about the three-hall follow
 * limit.
 */
package com.jalnenor.ui.attention;

import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.HallUpdateBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;

class FollowHallCallback extends DecryptResponseHandler {

    final CampusGroupOther activity;

    FollowHallCallback(CampusGroupOther activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(String content, String errorCode) {
        super.success(content, errorCode);
        DebugLog.info("tag", content);
        if (JsonUtils.isValidJson(content)) {
            Gson gson = new Gson();
            HallUpdateBean message = gson.fromJson(content, new HallUpdateTypeToken2(this).getType());
            DebugLog.info("success", content);
            if (message.getRescode() == 0) {
                // isEnabled true means the hall was not followed before this request, so success
                // means it is now followed and the count goes up; false means it was just
                // unfollowed and the count goes down.
                if (activity.isEnabled) {
                    activity.showToast("谢谢您关注我，可以来“我的”里找我哦O(∩_∩)O");
                    activity.isEnabled = false;
                    // FOLLOWNUM is text: "12" is shown as 12 + 1 = 13 and stored back as "13".
                    activity.memberCount.setText("人气：" + (Integer.parseInt(activity.hall.getFOLLOWNUM()) + 1));
                    activity.hall.setFOLLOWNUM((Integer.parseInt(activity.hall.getFOLLOWNUM()) + 1) + "");
                    activity.attentionButton.setText("取消关注");
                    activity.attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention_old, 0, 0, 0);
                } else if (!activity.isEnabled) {
                    activity.showToast("您已经取消关注我了555（ˇ＾ˇ）");
                    activity.memberCount.setText("人气：" + (Integer.parseInt(activity.hall.getFOLLOWNUM()) - 1));
                    activity.hall.setFOLLOWNUM((Integer.parseInt(activity.hall.getFOLLOWNUM()) - 1) + "");
                    activity.isEnabled = true;
                    activity.attentionButton.setText("关      注");
                    activity.attentionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention, 0, 0, 0);
                }
                // The button is made clickable again only on rescode 0; the limit branch does not
                // touch it.
                activity.attentionButton.setClickable(true);
                activity.mapList.clear();
                activity.hideHeaderViews();
                activity.loadFollowList();
            } else {
                Toast.makeText(activity, "您已经关注了3个营业厅，如果再次关注，需取消其他关注营业厅", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }


    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);

    }
}
