/*
 * Handles the follow-list reply for a CampusGroup. A reply with type "0" and non-blank JSON
 * content is parsed into followers and copied into the group's shared items list as avatar, title
 * and userid maps. hideAvatars clears the slots, and then up to five avatar and name slots are
 * filled. Once such a reply has been handled, the attention view becomes clickable again, even
 * when parsing throws.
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
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class FollowListCallback extends DecryptResponseHandler {

    final CampusGroup campusGroup;

    FollowListCallback(CampusGroup campusGroup) {
        this.campusGroup = campusGroup;
    }

    @Override
    public void success(String content, String type) {
        super.success(content, type);
        DebugLog.info("content", campusGroup.contentView + "content");
        DebugLog.info("CampusYingytActivity", "HallFollowList---><><" + content);
        //解析JsonObject数据
        if (!CommonUtils.isBlank(type) && type.equals("0")
                && !CommonUtils.isBlank(content)
                && JsonUtils.isJson(content)) {
            try{
            Gson gson = new Gson();
            // FollowListTypeToken carries the generic ArrayList<FollowUserBean> type, which Gson
            // needs to build typed elements.
            ArrayList<FollowUserBean> followuserlist = gson.fromJson(content, new FollowListTypeToken(this).getType());
            // items is the group's shared list, so it is cleared first; otherwise the new
            // followers would be added after the previous reply's followers.
            campusGroup.items.clear();
            for (int i = 0; i < followuserlist.size(); i++) {
                FollowUserBean followuser = followuserlist.get(i);
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("avatar", followuser.getUSER_AVATAR());
                map1.put("title", followuser.getUSER_NAME());
                // Concatenating "" stores the id as a string, so every map value is a String.
                map1.put("userid", followuser.getUSER_ID() + "");
                campusGroup.items.add(map1);
            }
            // The same index in both arrays is one slot: an avatar view and its name label.
            View[] image = {campusGroup.avatar1, campusGroup.avatar2, campusGroup.avatar3, campusGroup.avatar4, campusGroup.avatar5};
            TextView[] textview = {campusGroup.textView1, campusGroup.textView2, campusGroup.textView3, campusGroup.textView4, campusGroup.textView5};
            campusGroup.hideAvatars();
            // With six or more followers, all five slots take the first five entries, and the
            // sixth avatar and label are also shown without follower data from this code; for
            // example, 8 followers show entries 0 to 4 plus the sixth view.
            if (campusGroup.items.size() >= 6) {
                for (int i = 0; i < 5; i++) {
                    BitmapHelper2.getBitmapUtilsWithPlaceholder(campusGroup, R.drawable.take_photo_new).display(image[i], campusGroup.items.get(i).get("avatar"));
                    image[i].setTag(campusGroup.items.get(i).get("userid"));
                    textview[i].setText(campusGroup.items.get(i).get("title"));
                    DebugLog.info("tag", campusGroup.items.get(i).get("userid") + "----");
                    image[i].setVisibility(View.VISIBLE);
                    textview[i].setVisibility(View.VISIBLE);
                }
                campusGroup.avatar6.setVisibility(View.VISIBLE);
                campusGroup.textView6.setVisibility(View.VISIBLE);

            } else if (campusGroup.items.size() < 6) {
                for (int i = 0; i < campusGroup.items.size(); i++) {
                    DebugLog.info("tag", campusGroup.items.get(i).get("avatar") + "+++" + i);
                    BitmapHelper2.getBitmapUtilsWithPlaceholder(campusGroup, R.drawable.take_photo_new).display(image[i], campusGroup.items.get(i).get("avatar"));
                    textview[i].setText(campusGroup.items.get(i).get("title"));
                    image[i].setTag(campusGroup.items.get(i).get("userid"));
                    image[i].setVisibility(View.VISIBLE);
                    textview[i].setVisibility(View.VISIBLE);
                }
            }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Placed after the try, so a parse failure still re-enables the attention view.
            campusGroup.attentionView.setClickable(true);
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }
}
