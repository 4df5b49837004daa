/*
 * Opens the chat screen with another user once their profile has loaded, and shows a long toast
 * while activity.loaded is false. The extras are the user's phone, name, avatar and id, plus their
 * isregtalk value as the xmpp key, all read from user.getRescontent().
 */
package com.jalnenor.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalnenor.ui.im.ChatMainActivity;

class OthersChatClickListener implements View.OnClickListener {
    final OthersActivity activity;

    OthersChatClickListener(OthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.loaded) {
            Toast.makeText(activity, "不可以聊天", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("cphonenum", activity.user.getRescontent().getMphone());
            intent.putExtra("cname", activity.user.getRescontent().getUsername());
            intent.putExtra("cimageurl", activity.user.getRescontent().getAvatar());
            intent.putExtra("cid", activity.user.getRescontent().getUid());
            intent.putExtra("cxmppkey", activity.user.getRescontent().getIsregtalk());
            activity.startActivityForIntent(ChatMainActivity.class, intent);
        }
    }
}
