/*
 * Handles clicks on the friend page. A tap on the avatar opens a large-image screen showing the
 * user's custom avatar. A tap on the chat control opens the message screen with that user's phone,
 * name, avatar and id already filled in. Both branches read activity.userInfo at click time.
 */
package com.jalnenor.ui.mine;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.im.ChatBigImageActivity;
import com.jalnenor.ui.im.MessageActivity;

class FriendPageClickListener implements View.OnClickListener {
    final FriendPageActivity activity;

    FriendPageClickListener(FriendPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userphoto:// 查看原图
                // FriendPageUserCallback fills userInfo once the profile reply is accepted, so a
                // tap before then does nothing.
                if (activity.userInfo == null) {
                    break;
                }
                Intent intent_image = new Intent();
                intent_image.putExtra("picUrl", activity.userInfo.getCustomAvatar());
                activity.startActivityForIntent(ChatBigImageActivity.class, intent_image);
                break;
            case R.id.gtly: // 个人聊天
                if (activity.userInfo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("cphonenum", activity.userInfo.getMphone());
                    intent.putExtra("cname", activity.userInfo.getUsername());
                    intent.putExtra("cimageurl", activity.userInfo.getCustomAvatar());
                    intent.putExtra("cid", activity.userInfo.getUid());
                    // The xmpp key extra is fixed to "0" here, while OthersChatClickListener
                    // passes the user's own isregtalk value.
                    intent.putExtra("cxmppkey", "0");
                    activity.startActivityForIntent(MessageActivity.class, intent);
                }
                break;
        }
    }
}
