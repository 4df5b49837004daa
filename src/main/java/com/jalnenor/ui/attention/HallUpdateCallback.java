/*
 * Applies the reply to a follow or unfollow request on a CampusGroup. With rescode 0, it flips the
 * follow state and moves the popularity count by one in both the label and the hall object. It
 * then swaps the button text and icon, and clears and reloads the follower avatars. A non-zero
 * rescode shows a long toast about the followed-hall limit, and an invalid or failed reply shows a
 * network toast.
 */
package com.jalnenor.ui.attention;

import android.widget.Toast;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.HallUpdateBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

/**
 * Handles the follow/unfollow reply. isVisible (not yet followed) holds the state from before the request, which
 * decides which way the toggle goes.
 */
class HallUpdateCallback extends DecryptResponseHandler {

    final CampusGroup campusGroup;

    HallUpdateCallback(CampusGroup campusGroup) {
        this.campusGroup = campusGroup;
    }

    @Override
    public void success(String content, String type) {
        super.success(content, type);
        DebugLog.info("tag", content);
        DebugLog.info("CampusYingytActivity", "HallFollowUpdate----><><" + content);
        HallUpdateBean hallUpdate;
        //解析JsonObject数据
        if (!CommonUtils.isBlank(type) && type.equals("0")
                && !CommonUtils.isBlank(content)
                && JsonUtils.isJson(content)) {
            Gson gson = new Gson();
            hallUpdate = gson.fromJson(content, new HallUpdateTypeToken(this).getType());
            DebugLog.info("success", content);
            // Any non-zero rescode is treated as the follow limit; isVisible, the count and the
            // button stay unchanged.
            if (hallUpdate.getRescode() == 0) {
                if (campusGroup.isVisible) {
                    campusGroup.showToast("谢谢您关注我，可以来“我的”里找我哦O(∩_∩)O");
                    campusGroup.isVisible = false;
                    // For example, FOLLOWNUM "41" shows 42 and is stored back as "42", so the next
                    // toggle counts from the new value.
                    campusGroup.numView.setText("人气："
                            + (Integer.parseInt(campusGroup.hall.getFOLLOWNUM()) + 1));
                    campusGroup.hall.setFOLLOWNUM((Integer.parseInt(campusGroup.hall.getFOLLOWNUM()) + 1) + "");
                    campusGroup.attentionView.setText("取消关注");
                    campusGroup.attentionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention_old, 0, 0, 0);
                } else if (!campusGroup.isVisible) {
                    campusGroup.showToast("您已经取消关注我了555（ˇ＾ˇ）");
                    // The count moves down the same way: "42" shows and stores 41.
                    campusGroup.numView.setText("人气："
                            + (Integer.parseInt(campusGroup.hall.getFOLLOWNUM()) - 1));
                    campusGroup.hall.setFOLLOWNUM((Integer.parseInt(campusGroup.hall.getFOLLOWNUM()) - 1) + "");
                    campusGroup.isVisible = true;
                    campusGroup.attentionView.setText("关      注");
                    campusGroup.attentionView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_btn_attention, 0, 0, 0);
                }
                campusGroup.attentionView.setClickable(true);
                // Old followers are cleared and hidden before the reload, so stale avatars are not
                // shown while the request runs.
                campusGroup.items.clear();
                campusGroup.hideAvatars();
                campusGroup.loadFollowList();
            } else {
                Toast.makeText(campusGroup, "您已经关注了3个营业厅，如果再次关注，需取消其他关注营业厅",
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // Reached when the type is not "0" or the content is blank or not JSON.
            campusGroup.showToast("貌似网络有点不好，检查一下吧(^_^)");
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        campusGroup.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
