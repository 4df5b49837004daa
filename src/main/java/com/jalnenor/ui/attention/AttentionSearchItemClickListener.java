/*
 * Opens a friend's page for a tapped search row, reading the "userid" entry from that row's map in
 * filteredList. It refuses with a toast when that id equals the logged-in uid, and does nothing
 * when no user message is available.
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;

import java.util.HashMap;

class AttentionSearchItemClickListener implements AdapterView.OnItemClickListener {
    final AttentionSearchActivity activity;

    AttentionSearchItemClickListener(AttentionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        UserMessage userMessage = activity.baseApplication.getUserMessage(activity);
        if (userMessage != null) {
            // A blank userid counts as another user, so the page is still opened. The self check
            // compares strings, so uid 42 becomes "42" and matches a row id of "42".
            if (CommonUtils.isBlank((String) ((HashMap) activity.filteredList.get(position)).get("userid")) || !((String) ((HashMap) activity.filteredList.get(position)).get("userid")).equals(userMessage.getUid() + "")) {
                Intent intent = new Intent();
                intent.putExtra("userid", (String) ((HashMap) activity.filteredList.get(position)).get("userid"));
                activity.startActivityForIntent(FriendPageActivity.class, intent);
            } else {
                activity.showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
            }
        }

    }
}
