/*
 * Handles the response to a like request. The like view is made clickable again on every outcome.
 * On status "0", the like is recorded in preferences under the user id concatenated with the
 * question cid, and the count is incremented and shown.
 */
package com.jalnenor.ui.campusbbs;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.util.CommonUtils;

class ZanCallback extends DecryptResponseHandler {
    final QuestionAnswerActivity activity;

    ZanCallback(QuestionAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String content, String status) {
        super.success(content, status);
        activity.goodText.setClickable(true);
        if ((CommonUtils.isBlank(status))
                || (!status.equals("0"))) {
            activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
            return;
        }


        // ZanClickListener checks this same key, so the same user cannot like the same question
        // twice on this device.
        PreferenceHelper.saveValue(activity.getSelfActivity(),
                "group_answer_zan", (activity.user.getUid() + activity.cid),
                true);
        activity.count++;
        activity.enabled = false;
        activity.loading = true;
        activity.goodText.setText("" + activity.count);
        activity.goodText.setClickable(true);

    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.goodText.setClickable(true);
        super.onFailure(error, content);
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");

    }
}
