/*
 * Fills CampusOtherActivity's post header from the question-detail reply. Every success callback
 * first stops refresh and load-more, shows the refresh view, enables pull-to-refresh and hides the
 * footer. With code "0" and a JSON body, the body is parsed as a NewQuestion. A count of zero
 * switches to the empty layout. Otherwise the consult record becomes the activity's hallInfo and
 * its fields are bound to the header views. Any other code or body shows the network toast. A
 * transport failure stops both refresh states and shows the same toast.
 */
package com.jalnenor.ui.campusbbs;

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
import com.lidroid.xutils.BitmapUtils;

class QuestionDetailCallback2 extends DecryptResponseHandler {

    final CampusOtherActivity activity;

    QuestionDetailCallback2(CampusOtherActivity campusotheractivity) {
        activity = campusotheractivity;
    }

    @Override
    public void success(String responseStr, String responseCode) {
        // The parent handler runs before the dialogs are dismissed here, which is the reverse of
        // the failure path's order.
        super.success(responseStr, responseCode);
        DialogManager.getInstance().dismissAll();
        activity.refreshView.stopRefresh();
        activity.refreshView.stopLoadMore();
        activity.refreshView.setVisibility(View.VISIBLE);
        activity.refreshView.setEnablePullTorefresh(true);
        activity.refreshView.setFooterViewVisable(false);

        // All three checks must pass before parsing. A blank or non-"0" code, or a body that is
        // not JSON, goes straight to the toast.
        if (!CommonUtils.isBlank(responseCode) && responseCode.equals("0") && JsonUtils.isJson(responseStr)) {
            Gson gson = new Gson();
            NewQuestion newQuestion = gson.fromJson(responseStr, new QuestionTypeToken3(this).getType());
            // The count alone picks the layout. For example, a body with count 3 takes the else
            // branch, shows the post layout, and sets the label to 帖子（3）.
            if (newQuestion != null && newQuestion.getCount() == 0) {
                activity.noteNumText.setText("帖子（0）");
                activity.noCommentLayout.setVisibility(View.VISIBLE);
                activity.noteContentLayout.setVisibility(View.GONE);
            } else {
                activity.hallInfo = newQuestion.getConsult();
                activity.noteNumText.setText("帖子（" + newQuestion.getCount() + "）");
                activity.noteContentLayout.setVisibility(View.VISIBLE);
                activity.noCommentLayout.setVisibility(View.GONE);
                // A non-zero count with no consult object still shows the post layout, but the
                // header views keep whatever they held before.
                if (activity.hallInfo != null) {
                    BitmapUtils imageLoader = BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.take_photo_new);
                    imageLoader.display(activity.userPhoto, activity.hallInfo.getAvatar());
                    activity.userName.setText(activity.hallInfo.getUserName());
                    activity.timeText.setText(CommonUtils.formatCompactDateTime(activity.hallInfo.getConsultDate()));
                    activity.content1Text.setText(activity.hallInfo.getConsultContent());
                    activity.sayText.setText(activity.hallInfo.getAnswerCount());
                    activity.goodText.setText(activity.hallInfo.getPraiseCount());
                    activity.eyeText.setText(activity.hallInfo.getReadCount());
                    String isStick = activity.hallInfo.getIsStick();
                    // Only an isStick of "1" touches the top icon, making it visible. Any other
                    // value leaves the icon's visibility as it was.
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
    public void onFailure(Throwable error, String content) {
        // On failure, both refresh states stop, but the refresh view's visibility and footer keep
        // their earlier state.
        DialogManager.getInstance().dismissAll();
        activity.refreshView.stopRefresh();
        activity.refreshView.stopLoadMore();
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
        super.onFailure(error, content);
        DebugLog.info("attention", content + "++++++++");
    }
}
