/*
 * Handles the reply to liking an answer on the QuestionAnswer page. On tag "0" it records the like
 * in preferences, bumps the shown like count and sets canLoad and isSending; any other tag or a
 * failure shows a network toast. The like button is made clickable again in every outcome.
 */
package com.jalnenor.ui.attention;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.PreferenceHelper;

/**
 * response for answer_like
 * 点赞回调
 */

class AnswerLikeCallback extends DecryptResponseHandler {

    final QuestionAnswer answerPage;

    AnswerLikeCallback(QuestionAnswer answerPage) {
        this.answerPage = answerPage;
    }

    @Override
    public void success(String response, String tag) {
        super.success(response, tag);
        answerPage.goodText.setClickable(true);
        if (!CommonUtils.isBlank(tag) && tag.equals("0")) {
            // The preference entry sits under "group_answer_zan", keyed by the user's uid combined
            // with the page's cid.
            PreferenceHelper.saveValue(answerPage.getSelfActivity(), "group_answer_zan", answerPage.user.getUid() + answerPage.cid, true);  // save to preference
            answerPage.pendingCount = answerPage.pendingCount + 1;
            answerPage.canLoad = false;
            answerPage.isSending = true;
            answerPage.goodText.setText("" + answerPage.pendingCount);
            answerPage.goodText.setClickable(true);
        } else {
            answerPage.showToast("貌似网络有点不好，检查一下吧(^_^)");
        }
    }

    @Override
    public void onFailure(Throwable t, String content) {
        answerPage.goodText.setClickable(true);
        super.onFailure(t, content);
        answerPage.showToast("貌似网络有点不好，检查一下吧(^_^)");
    }
}
