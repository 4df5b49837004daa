/*
 * Handles the reply that supplies the hall's post count and a preview of one consult entry.
 * Dialogs are dismissed first on success and on failure. The reply is parsed into NewQuestion only
 * when the error code is "0" and the JSON is valid; anything else shows a network toast. A zero or
 * missing count switches to the empty layout. Otherwise the count is shown, and the object
 * returned by getConsult fills the preview row.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.NewQuestion;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class QuestionCountCallback extends DecryptResponseHandler {
    final CampusGroupOther activity;

    QuestionCountCallback(CampusGroupOther activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(String content, String errorCode) {
        super.success(content, errorCode);
        DialogManager.getInstance().dismissAll();
        if (!CommonUtils.isBlank(errorCode) && errorCode.equals("0") && JsonUtils.isValidJson(content)) {
            Gson gson = new Gson();
            NewQuestion data = gson.fromJson(content, new QuestionCountTypeToken(this).getType());
            // A missing result or a count of zero shows the empty layout; any other result shows
            // the content layout with the count.
            if (data == null || data.getCount() == 0) {
                activity.noteNumText.setText("帖子（0）");
                activity.noCommentLayout.setVisibility(View.VISIBLE);
                activity.noteContentLayout.setVisibility(View.GONE);
            } else {
                activity.questionList = data.getConsult();
                // E.g. a count of 4 shows "帖子（4）", while the empty case shows "帖子（0）".
                activity.noteNumText.setText("帖子（" + data.getCount() + "）");
                activity.noteContentLayout.setVisibility(View.VISIBLE);
                activity.noCommentLayout.setVisibility(View.GONE);
                // The content layout is switched on even when getConsult returns null; in that
                // case the preview widgets keep whatever they held before.
                if (activity.questionList != null) {
                    BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.take_photo_new).
                            display(activity.userPhoto, activity.questionList.getAvatar());
                    activity.userNameText.setText(activity.questionList.getUserName());
                    activity.timeText.setText(activity.questionList.getConsultDate());
                    activity.contentText1.setText(activity.questionList.getConsultContent());
                    activity.sayText.setText(activity.questionList.getAnswerCount());
                    activity.goodText.setText(activity.questionList.getPraiseCount());
                    activity.eyeText.setText(activity.questionList.getReadCount());
                    String isStick = activity.questionList.getIsStick();
                    // A stick value of "1" shows topIcon; this callback never hides it again.
                    if (!CommonUtils.isBlank(isStick) && isStick.equals("1")) {
                        activity.topIcon.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
        }
    }

    @Override
    public void onFailure(Throwable t, String strMsg) {
        // Dialogs are dismissed before the superclass failure handling runs, and the message is
        // then logged under the attention tag.
        DialogManager.getInstance().dismissAll();
        super.onFailure(t, strMsg);
        DebugLog.info("attention", strMsg + "++++++++");
    }
}
