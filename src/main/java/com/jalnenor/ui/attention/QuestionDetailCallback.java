/*
 * Fills the QuestionAnswer page from the question-detail reply. After closing dialogs, a reply
 * with tag "0" and valid JSON is parsed into a QuestionDetail stored on the page. Its fields drive
 * the pin icon, avatar, counters, content text and optional image. The answers are then rewritten
 * for display and handed to a new AnswerAdapter, while any other reply or a network failure only
 * shows a toast.
 */
package com.jalnenor.ui.attention;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.AnswerDetail;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.attention.adapter.AnswerAdapter;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

/**
 * response for question detail
 */

class QuestionDetailCallback extends DecryptResponseHandler {

    final QuestionAnswer answerPage;

    QuestionDetailCallback(QuestionAnswer answerPage) {
        this.answerPage = answerPage;
    }

    @Override
    public void success(String response, String tag) {
        super.success(response, tag);
        DialogManager.getInstance().dismissAll();
        if (!CommonUtils.isBlank(tag) && tag.equals("0") && !CommonUtils.isBlank(response) && JsonUtils.isValidJson(response)) {
            Gson gson = new Gson();
            answerPage.detail = gson.fromJson(response, new QuestionDetailTypeToken(this).getType());
            // The pin icon is hidden only when isStick is "0"; a null detail or a blank isStick
            // leaves it visible.
            if (answerPage.detail != null && !CommonUtils.isBlank(answerPage.detail.getIsStick())) {
                if (answerPage.detail.getIsStick().equals("0")) {
                    answerPage.topIcon.setVisibility(View.INVISIBLE);
                } else {
                    answerPage.topIcon.setVisibility(View.VISIBLE);
                }

            } else {
                answerPage.topIcon.setVisibility(View.VISIBLE);
            }
            // A null detail stops processing here, after the icon has already been made visible.
            if (answerPage.detail == null) {
                return;
            }
            BitmapHelper2.getBitmapUtilsWithPlaceholder(answerPage, R.drawable.take_photo_new).display(answerPage.userPhoto, answerPage.detail.getAvatar());
            answerPage.goodText.setText(answerPage.detail.getPraiseCount());
            // The praise count string seeds pendingCount, which AnswerLikeCallback increments
            // after each like; Integer.parseInt throws NumberFormatException on non-numeric text.
            answerPage.pendingCount = Integer.parseInt(answerPage.detail.getPraiseCount());
            answerPage.userNameText.setText(answerPage.detail.getUserName());
            answerPage.userNameText.setVisibility(View.VISIBLE);
            answerPage.contentText.setText(answerPage.detail.getConsultContent());
            answerPage.eyeText.setText(answerPage.detail.getReadCount());
            answerPage.sayText.setText(answerPage.detail.getAnswerCount());
            answerPage.answers = answerPage.detail.getAnswers();
            // An empty answer list hides the ListView, and this method does not show it again;
            // AnswerPostCallback makes it visible after a post.
            if (answerPage.answers.size() == 0) {
                answerPage.answerList.setVisibility(View.GONE);
            }
            final String imgurl = answerPage.detail.getContentImgUrl();
            if (!CommonUtils.isBlank(imgurl)) {
                answerPage.imageContent.setVisibility(View.VISIBLE);
                BitmapHelper2.getBitmapUtilsWithPlaceholder(answerPage, R.drawable.defauld).display(answerPage.imageContent, imgurl);
            } else {
                answerPage.imageContent.setVisibility(View.GONE);
            }


            // The click listener is attached even when the image is hidden, carrying whatever
            // imgurl held, possibly blank.
            answerPage.imageContent.setOnClickListener(new BigImageClickListener(this, imgurl));
            answerPage.answers = answerPage.detail.getAnswers();
            for (int i = 0; i < answerPage.answers.size(); i++) {
                AnswerDetail answer = answerPage.answers.get(i);
                // Answers with isDelete 1 keep their slot, but their content is replaced by a
                // notice that the reply was removed for breaking relevant regulations.
                if (answer != null && !CommonUtils.isBlank("" + answer.getIsDelete()) && answer.getIsDelete() == 1) {
                    DebugLog.info("PushRequestServer", "1");
                    answer.setAnswerContent("该回复因违反相关法规，已被删除");
                    answer.setIsDelete(1);
                    answerPage.answers.set(i, answer);
                }
                //校园营业厅的特殊处理（根据answerType==1来判断）
                if (answer != null && !CommonUtils.isBlank(answer.getAnswerType()) && answer.getAnswerType().equals("1")) {
                    answer.setAnswerUserName("校园营业厅");
                }
            }
            // The adapter is rebuilt on each detail load from the rewritten answers, the question
            // author's user id, the group type and the current user.
            answerPage.answerAdapter = new AnswerAdapter(answerPage.answers, answerPage, answerPage.detail.getUserId(), answerPage.groupType, answerPage.user);
            answerPage.answerList.setAdapter(answerPage.answerAdapter);
        } else {
            answerPage.showToast("貌似网络有点不好，检查一下吧(^_^)");
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        super.onFailure(t, content);
        DialogManager.getInstance().dismissAll();
        answerPage.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
