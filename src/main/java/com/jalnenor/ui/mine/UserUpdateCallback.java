/*
 * Handles the reply to a profile update. The "list" field of the decrypted JSON is parsed into
 * UserInfo entries. A non-empty list leads either to retryUpload, when an image path is set, or to
 * result 4097 and finishing the top activity. An empty list, or a JSON parse error, shows the
 * submit button again, hides the loading layout and makes the form views clickable again.
 */
package com.jalnenor.ui.mine;

import android.view.View;

import com.google.gson.Gson;
import com.jalnenor.bean.user.UserInfo;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserUpdateCallback extends DecryptResponseHandler {
    final UserUpdateActivity activity;

    UserUpdateCallback(UserUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        super.onFailure(throwable, message);
        activity.onSubmitFailed();
    }

    @Override
    public void success(String json, String status) {
        super.success(json, status);
        DebugLog.info("data", json);
        // Starts as an empty list so that a JSONException leaves the size at 0 and takes the
        // branch below that restores the form.
        List<UserInfo> list = new ArrayList<UserInfo>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!CommonUtils.isBlank(json) && !json.equals("")) {
                String resconten = jsonObject.getString("list");
                Gson gson = new Gson();
                list = gson.fromJson(resconten, new UserListTypeToken(this).getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            // With an image path set, retryUpload runs and the activity stays open; without one,
            // the activity finishes at once.
            if (!CommonUtils.isBlank(activity.imagePath)) {
                activity.retryUpload();
            } else {
                activity.setResult(4097, null);
                ActivityManager.getInstance().finishTopActivity();
            }
        } else {
            activity.submitButton.setVisibility(View.VISIBLE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.rootLayout.setClickable(true);
            activity.avatarView.setClickable(true);
            activity.nicknameEdit.setClickable(true);
            activity.sexText.setClickable(true);
            activity.schoolText.setClickable(true);
            activity.departmentText.setClickable(true);
        }
    }
}
