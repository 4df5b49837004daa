/*
 * Fills the follower strip of the hall header from the follower-list reply. The JSON is parsed
 * into FollowUserBean objects, and each is copied into a map with avatar, title and userid keys in
 * activity.mapList. The first entries are then drawn into five fixed avatar and name slots. Any
 * exception during parsing or drawing is printed and swallowed. The follow button is made
 * clickable again afterwards for any valid JSON.
 */
package com.jalnenor.ui.attention;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.Attention.FollowUserBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

class FollowUsersCallback extends DecryptResponseHandler {

    final CampusGroupOther activity;

    FollowUsersCallback(CampusGroupOther activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void success(String content, String errorCode) {
        super.success(content, errorCode);
        DebugLog.info("content", content + "content");
        if (JsonUtils.isValidJson(content)) {
            try {
                Gson gson = new Gson();
                ArrayList<FollowUserBean> followList = gson.fromJson(content, new FollowUserListTypeToken(this).getType());
                // mapList is cleared first, so each reply replaces the list instead of appending
                // to it.
                activity.mapList.clear();
                for (int i = 0; i < followList.size(); i++) {
                    FollowUserBean data = followList.get(i);
                    HashMap<String, String> listMap = new HashMap<String, String>();
                    listMap.put("avatar", data.getUSER_AVATAR());
                    listMap.put("title", data.getUSER_NAME());
                    // USER_ID is turned into text by concatenation, so every map value is a
                    // String.
                    listMap.put("userid", data.getUSER_ID() + "");
                    activity.mapList.add(listMap);
                }
                // The two arrays pair slot by slot: avatar1 with headText1, avatar4 with headText5
                // and avatar5 with headText6.
                View[] avatar = {activity.avatar1, activity.avatar2,
                        activity.avatar3, activity.avatar4, activity.avatar5};
                final TextView[] headText = {activity.headText1,
                        activity.headText2, activity.headText3,
                        activity.headText5, activity.headText6};
                // hideHeaderViews is called before the loops, which then set visible only the
                // slots they fill.
                activity.hideHeaderViews();
                // Six or more followers fill all five slots and also show avatar6 and headText7;
                // e.g. 8 followers show entries 0 to 4 plus those two views.
                if (activity.mapList.size() >= 6) {
                    for (int i = 0; i < 5; i++) {
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.take_photo_new).
                                display(
                                        avatar[i],
                                        activity.mapList.get(i)
                                                .get("avatar"));
                        // The user id text is stored as the avatar view's tag.
                        avatar[i].setTag(activity.mapList.get(i).get("userid"));
                        headText[i].setText(activity.mapList.get(i)
                                .get("title"));
                        DebugLog.info("tag", activity.mapList.get(i).get(
                                "userid")
                                + "----");
                        avatar[i].setVisibility(View.VISIBLE);
                        headText[i].setVisibility(View.VISIBLE);

                    }
                    activity.avatar6.setVisibility(View.VISIBLE);
                    activity.headText7.setVisibility(View.VISIBLE);

                } else if (activity.mapList.size() < 6) {
                    for (int i = 0; i < activity.mapList.size(); i++) {
                        DebugLog.info("tag", activity.mapList.get(i).get(
                                "avatar")
                                + "+++" + i);
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.take_photo_new).
                                display(avatar[i],
                                        activity.mapList.get(i)
                                                .get("avatar"));
                        headText[i].setText(activity.mapList.get(i)
                                .get("title"));
                        avatar[i].setTag(activity.mapList.get(i).get("userid"));
                        avatar[i].setVisibility(View.VISIBLE);
                        headText[i].setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after the try block, so the button is re-enabled even when parsing or
            // drawing threw.
            activity.attentionButton.setClickable(true);
        }
    }


    @Override
    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
    }
}
