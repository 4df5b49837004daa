/*
 * Opens ChatBigImageActivity for a question image, passing under "picUrl" the URL captured when
 * QuestionDetailCallback attached this listener.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;

import com.jalnenor.ui.im.ChatBigImageActivity;

class BigImageClickListener implements View.OnClickListener {
    final QuestionDetailCallback outer;
    final String picUrl;

    BigImageClickListener(QuestionDetailCallback outer, String picUrl) {
        this.outer = outer;
        this.picUrl = picUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("picUrl", picUrl);
        outer.answerPage.startActivityForIntent(ChatBigImageActivity.class, intent);
    }
}
