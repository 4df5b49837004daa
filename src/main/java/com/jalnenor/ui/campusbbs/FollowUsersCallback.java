/*
 * Handles the follower-list response for CampusOtherActivity. Decrypted JSON content is parsed
 * with Gson into FollowUserBean objects and rebuilt into activity.dataList as maps keyed avatar,
 * title and userid. Those maps are then drawn into a row of at most five avatar slots, and each
 * shown avatar view carries its user id as its tag. The same dataList is cleared by
 * HallFollowCallback before the list is loaded again. Non-JSON content is ignored, and a failure
 * runs only the superclass handling.
 */
package com.jalnenor.ui.campusbbs;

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
    final CampusOtherActivity activity;

    FollowUsersCallback(CampusOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String content, String errorCode) {
        super.success(content, errorCode);
        DebugLog.info("content",content+"content");
        if (JsonUtils.isJson(content)) {
            try {
                Gson gson = new Gson();
                ArrayList<FollowUserBean> users = gson.fromJson(content, new FollowUserListTypeToken(this).getType());

                // Clearing first makes each response replace the previous list instead of
                // appending to it.
                activity.dataList.clear();
                for (int i = 0; i < users.size(); i++) {
                    FollowUserBean bean = users.get(i);
                    HashMap<String, String> itemData = new HashMap<String, String>();

                    itemData.put("avatar", bean.getUSER_AVATAR());
                    itemData.put("title", bean.getUSER_NAME());
                    // Concatenating with "" turns the id into the String that the map requires.
                    itemData.put("userid", bean.getUSER_ID() + "");
                    activity.dataList.add(itemData);
                }

                // The two arrays line up slot by slot: index i of imageList and index i of
                // textViewList show the same user.
                View[] imageList = new View[]{activity.headImage1, activity.headImage2, activity.headImage3, activity.headImage4, activity.headImage5};
                TextView[] textViewList = new TextView[]{activity.textView1, activity.textView2, activity.textView3, activity.textView5, activity.textView6};
                activity.hideHeadViews();

                // With six or more users, only the first five get slots, and headImage6 and
                // textView7 are shown as well. For example, with 8 users, slots 0 to 4 are filled
                // and users 5 to 7 stay only in dataList.
                if (activity.dataList.size() >= 6) {

                    for (int i = 0; i < 5; i++) {
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.take_photo_new).display(imageList[i], activity.dataList.get(i).get("avatar"));
                        imageList[i].setTag(activity.dataList.get(i).get("userid"));
                        textViewList[i].setText(activity.dataList.get(i).get("title"));
                        DebugLog.info("tag",activity.dataList.get(i).get("userid")+"----");
                        imageList[i].setVisibility(View.VISIBLE);
                        textViewList[i].setVisibility(View.VISIBLE);
                    }
                    activity.headImage6.setVisibility(View.VISIBLE);
                    activity.textView7.setVisibility(View.VISIBLE);

                } else if (activity.dataList.size() < 6) {

                    // With fewer than six users, every user gets a slot. For example, 3 users fill
                    // slots 0 to 2, and 5 users fill all five slots without showing headImage6.
                    for (int i = 0; i < activity.dataList.size(); i++) {
                        DebugLog.info("tag",activity.dataList.get(i).get("avatar")+"+++"+i);
                        BitmapHelper2.getBitmapUtilsWithPlaceholder(activity, R.drawable.take_photo_new).display(imageList[i], activity.dataList.get(i).get("avatar"));
                        textViewList[i].setText(activity.dataList.get(i).get("title"));
                        imageList[i].setTag(activity.dataList.get(i).get("userid"));
                        imageList[i].setVisibility(View.VISIBLE);
                        textViewList[i].setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                // Any parse or view error is only printed. Entries already added to dataList stay,
                // and the button below is still re-enabled.
                e.printStackTrace();
            }
            // Re-enabled for every JSON response, whether or not parsing succeeded.
            activity.attentionButton.setClickable(true);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);

    }
}
