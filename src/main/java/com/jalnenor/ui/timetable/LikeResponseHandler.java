/*
 * Handles the reply to the introduction activity's like request. A failure becomes a timeout
 * toast, and each known result code becomes its own toast.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;

class LikeResponseHandler extends DecryptResponseHandler {

    final TimetableIntroductionActvity activity;

    LikeResponseHandler(TimetableIntroductionActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e, String responseString) {
        super.onFailure(e, responseString);
        activity.showToast("网络连接超时");
    }

    @Override
    public void success(String result, String info) {
        super.success(result, info);
        DebugLog.info("success-data", info + "--" + result);
        // Result codes: 0 failed, 1 liked, 2 already liked. Any other value shows nothing. On 1
        // the label shows zanCount + 1 without changing zanCount, so zanCount 7 gives the text +8
        // followed by the suffix.
        if (result.equals("0")) {
            activity.showToast("点赞失败咯，重试一下吧（ˇ＾ˇ）");
        } else if (result.equals("1")) {
            activity.showToast("点赞成功咯(^_^)");
            activity.zanText.setText("+" + (activity.zanCount + 1) + "赞");
        } else if (result.equals("2")) {
            activity.showToast("已点赞，请勿重复操作哦>_<|||");
        }
    }
}
