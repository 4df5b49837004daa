/*
 * Handles the decrypted profile reply for the friend page. It clears the application's request
 * flag and dismisses dialogs. It accepts the body only when the status equals activity.requestKey
 * and the JSON is non-blank and valid. It then parses a UserBean, keeps its first list entry in
 * activity.userInfo, and fills the avatar, name, school line and gender icon. Any other reply
 * shows a toast.
 */
package com.jalnenor.ui.mine;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.user.UserBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

class FriendPageUserCallback extends DecryptResponseHandler {

    final FriendPageActivity activity;

    FriendPageUserCallback(FriendPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable throwable, String message) {
        super.onFailure(throwable, message);
        DialogManager.getInstance().dismissAll();
        activity.showToast(activity.getString(R.string.net_fail));
    }

    @Override
    public void success(String json, String status) {
        super.success(json, status);
        activity.baseApplication.setRequestFlag("");
        DialogManager.getInstance().dismissAll();
        // Comparing status with activity.requestKey accepts only a reply that carries the key the
        // activity holds. Any other reply falls through to the toast branch.
        if (!CommonUtils.isBlank(status) && status.equals(activity.requestKey)
                && !CommonUtils.isBlank(json) && JsonUtils.isValidJson(json)) {
            UserBean data = new Gson().fromJson(json, new FriendPageUserTypeToken(this).getType());
            activity.userInfo = data.getList().get(0);
            if (activity.userInfo != null) {
                BitmapHelper2.getBitmapUtilsWithPlaceholder(activity,
                        R.drawable.take_photo_new).display(activity.userPhotoView, activity.userInfo.getCustomAvatar());
                activity.nameView.setText(activity.userInfo.getUsername());
                activity.schoolNameView.setText("学校："+activity.userInfo.getSchool_name());
                // Sex "1" gets the male icon. Any other value gets the female icon, drawn in the
                // end (right) slot of the name view.
                if (activity.userInfo.getSex().equals("1")) {  // 按性别设置图标
                    activity.nameView.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.icon_male, 0);
                } else {
                    activity.nameView.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.icon_famale, 0);
                }
            }
        } else {
            activity.showToast("貌似网络有点不好，检查一下吧(^_^)");
        }
    }

}
