/*
 * Fills the question detail screen from a response. A non-"0" status, a blank body or invalid JSON
 * each end in the same network toast. Otherwise the body is parsed into QuestionDetail and stored
 * in the activity's detail. That detail sets the pinned icon, avatar, praise count, name, content,
 * read and answer counts, and the optional content image. Answers are then rewritten in place,
 * deleted ones getting replacement text and type "1" ones a fixed author name, before an
 * AnswerAdapter is built over them and bound to the list.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.AnswerDetail;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.campusbbs.hall.AnswerAdapter;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class QuestionDetailCallback extends DecryptResponseHandler {
    final QuestionAnswerActivity activity;

    QuestionDetailCallback(QuestionAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String response, String status) {
        super.success(response, status);
        DialogManager.getInstance().dismissAll();
        if ((CommonUtils.isBlank(status))
                || (!status.equals("0"))) {
            activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
            return;
        }
        if ((CommonUtils.isBlank(response))
                || (!JsonUtils.isValidJson(response))) {
            activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
            return;
        }
        Gson gson = new Gson();
        activity.detail = gson.fromJson(response, new QuestionDetailTypeToken(this).getType());
        // Only isStick "0" hides the pin icon; a blank or other value leaves it visible.
        if (activity.detail != null && !CommonUtils.isBlank(activity.detail.getIsStick()) && activity.detail.getIsStick().equals("0")) {
            activity.topIcon.setVisibility(View.INVISIBLE);
        } else {
            activity.topIcon.setVisibility(View.VISIBLE);
        }
        BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.take_photo_new).display(activity.userPhoto, activity.detail.getAvatar());
        activity.goodText.setText(activity.detail.getPraiseCount());
        // praiseCount must parse as an integer, and this parsed count is what ZanCallback
        // increments after a successful like.
        activity.count = Integer.parseInt(activity.detail.getPraiseCount());
        activity.userNameText.setText(activity.detail.getUserName());
        activity.userNameText.setVisibility(View.VISIBLE);
        activity.contentText.setText(activity.detail.getConsultContent());
        activity.eyeText.setText(activity.detail.getReadCount());
        activity.sayText.setText(activity.detail.getAnswerCount());
        activity.answers = activity.detail.getAnswers();
        // Only the empty case changes visibility; a non-empty list is not made visible here.
        if (activity.answers.size() == 0) {
            activity.answerList.setVisibility(View.GONE);
        }
        final String mContentImgUrl = activity.detail.getContentImgUrl();
        if (!CommonUtils.isBlank(mContentImgUrl)) {
            activity.contentImage.setVisibility(View.VISIBLE);
            BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.defauld).display(activity.contentImage, mContentImgUrl);
        } else {
            activity.contentImage.setVisibility(View.GONE);
        }

        // The listener is set even with no image URL, but the view is then gone and cannot be
        // tapped.
        activity.contentImage.setOnClickListener(new PicClickListener(this,mContentImgUrl));
        activity.answers = activity.detail.getAnswers();

        for (int i = 0; i < activity.answers.size(); i++) {
            AnswerDetail answerDetail = activity.answers.get(i);
            // A value of 1 gets replacement text but keeps its flag, so AnswerItemClickListener
            // still blocks replies to it.
            if (answerDetail != null && !CommonUtils.isBlank(answerDetail.getIsDelete() + "") && answerDetail.getIsDelete() == 1) {
                DebugLog.info("PushRequestServer", "1");
                answerDetail.setAnswerContent("该回复因违反相关法规，已被删除");
                answerDetail.setIsDelete(1);
                activity.answers.set(i, answerDetail);
            }
            if (answerDetail != null && !CommonUtils.isBlank(answerDetail.getAnswerType()) && answerDetail.getAnswerType().equals("1")) {
                answerDetail.setAnswerUserName("校园营业厅");
            }
        }

        // Besides the answers, the adapter receives the question author's id, the group type and
        // the current user.
        activity.answerAdapter = new AnswerAdapter(activity.answers, activity, activity.detail.getUserId(), activity.groupType, activity.user);

        activity.answerList.setAdapter(activity.answerAdapter);

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DialogManager.getInstance().dismissAll();
        activity.showToast("貌似网络有点不好，检查一下吧(^_^)");

    }

}
