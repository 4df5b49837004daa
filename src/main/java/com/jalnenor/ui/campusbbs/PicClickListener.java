/*
 * Opens the large-image screen with the question's content image URL as "picUrl" when clicked,
 * reaching the activity through the QuestionDetailCallback that created it.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;

import com.jalnenor.ui.im.ChatBigImageActivity;

class PicClickListener implements View.OnClickListener {

    final QuestionDetailCallback owner;
    final String picUrl;

    PicClickListener(QuestionDetailCallback owner, String picUrl) {
        this.owner = owner;
        this.picUrl =picUrl;

    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        it.putExtra("picUrl",picUrl);
        owner.activity.startActivityForIntent(ChatBigImageActivity.class,it);

    }
}
