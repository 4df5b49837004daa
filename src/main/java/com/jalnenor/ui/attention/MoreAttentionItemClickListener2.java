/*
 * Opens a followed user's profile from the MoreAttention grid. It reads the tapped entry's
 * "userid" from friendList, the list that FollowListCallback2 fills, and compares it with the
 * signed-in uid. A match shows a toast, and any other id starts FriendPageActivity with that id as
 * the "userid" extra.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;

import java.util.HashMap;

class MoreAttentionItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
    final MoreAttention attention;

    MoreAttentionItemClickListener2(MoreAttention moreAttention) {
        attention = moreAttention;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UserMessage user = attention.baseApplication.getUserMessage(attention);
        // With no signed-in user, the tap does nothing.
        if (user != null) {
            if (attention.friendList.get(position) != null && !CommonUtils.isBlank((String) ((HashMap) attention.friendList.get(position)).get("userid")) && ((String) ((HashMap) attention.friendList.get(position)).get("userid")).equals(user.getUid() + "")) {
                attention.showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
            } else {
                Intent intent = new Intent();
                intent.putExtra("userid", (String) ((HashMap) attention.friendList.get(position)).get("userid"));
                attention.startActivityForIntent(FriendPageActivity.class, intent);
            }
        }
    }
}
