/*
 * Opens a friend's page when a search result in AttentionSearchActivity is tapped, passing that
 * row's "userid" to FriendPageActivity.
 */
package com.jalnenor.ui.campusbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;

class AttentionSearchItemClickListener implements AdapterView.OnItemClickListener {
    final AttentionSearchActivity activity;

    AttentionSearchItemClickListener(AttentionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserMessage messageUser = activity.baseApplication.getUserMessage(activity);
        // If baseApplication returns no user message, the tap is ignored entirely.
        if (messageUser != null) {
            // Compares the row's userid with the current user's uid as text. A match shows a toast
            // and does not open the user's own page. A blank userid never matches, so it is still
            // forwarded.
            if (!CommonUtils.isBlank(activity.resultList.get(position).get("userid")) && activity.resultList.get(position).get("userid").equals(messageUser.getUid() + "")) {
                activity.showToast("您不能在此访问自己的主页，试试点别的小伙伴吧");
            } else {
                Intent intent = new Intent();
                intent.putExtra("userid", activity.resultList.get(position).get("userid"));
                activity.startActivityForIntent(FriendPageActivity.class, intent);
            }
        }
    }
}
