/*
 * Submit handler for a discussion comment. Blank input only shows a toast; otherwise it builds the
 * request parameters and posts them as JSON through NetClient, with DiscussSubmitCallback handling
 * the reply.
 */
package com.jalnenor.ui.attention;

import android.view.View;
import android.widget.Toast;

import com.jalnenor.http.NetClient;
import com.jalnenor.model.UserMessage;

import java.util.HashMap;

class CommentSubmitListener implements View.OnClickListener {

    final AddDiscussActivity activity;

    CommentSubmitListener(AddDiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NetClient netClient;
        // Because the text is trimmed, input of only spaces counts as empty and is never sent.
        if (activity.commentInput.getText().toString().trim().length() == 0) {// 没有评论提示
            Toast.makeText(activity, "没有评论不可以提交", Toast.LENGTH_LONG).show();
        } else {
            netClient = new NetClient();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("id", activity.discussId);
            UserMessage userMessage = activity.baseApplication.getUserMessage(activity);
            if (userMessage != null) {
                // user_id is added only when a user is logged in; otherwise the request carries
                // just id and content.
                params.put("user_id", userMessage.getUid());
            }
            // The content is sent untrimmed, with any leading and trailing spaces included.
            params.put("content", activity.commentInput.getText().toString());
            netClient
                    .postJson(
                            activity,
                            "http://203.0.113.10:8080/mzone_app_new/service.do?key=HallReviewUpdate",
                            params,
                            new DiscussSubmitCallback(this));
        }
    }
}
