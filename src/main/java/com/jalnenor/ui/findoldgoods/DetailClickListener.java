/*
 * Routes taps on the wanted-post detail screen to the activity. Back closes the screen with a
 * slide animation, and collect needs a logged-in user. Share opens the share dialog, and delete
 * asks for confirmation first. Message and call hand the owner's phone to the system SMS and
 * dialer apps. The inner confirmation callback sends the delete only when a current user is set.
 */
package com.jalnenor.ui.findoldgoods;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;

/**
 * Single click handler for the wanted-post detail screen, dispatching on the clicked view's id;
 * ids not listed here do nothing.
 */
class DetailClickListener implements View.OnClickListener {

    final BuyDetialMsgActivity activity;

    DetailClickListener(BuyDetialMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ActivityManager.getInstance().finishTopActivity();
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
                break;
            case R.id.collect_button:
                // 收藏和取消收藏，未登录时先去登录
                UserMessage user = activity.baseApplication.getUserMessage(activity.getSelfActivity());
                // A user object without a uid counts as logged out, so the tap goes to login
                // instead of collecting.
                if (user == null || CommonUtils.isBlank(user.getUid())) {
                    activity.transformLogin();
                } else if (!CommonUtils.isBlank(activity.id)) {
                    activity.collectGoods(user.getUid(), activity.id);
                }
                break;
            case R.id.share_button:
                activity.shareHelper.showDefaultShareDialog().show();
                break;
            case R.id.delete_button:
                // 确认后才删除
                Dialog dialog = DialogUtil.createNetDialog(activity.getSelfActivity(), "提示", "确认删除此信息",
                        new DeleteClickCallback());
                dialog.show();
                break;
            case R.id.message_button:
                // 发短信
                Uri smsToUri = Uri.parse("smsto:" + activity.ownerPhone);
                // The smsto URI fills in the recipient; the prefilled body quotes the post title
                // currently shown.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
                sendIntent.putExtra("sms_body", "您好，我对您在动感校园发布的" + activity.titleText.getText().toString()
                        + "很感兴趣，我希望能获得更多信息。");
                activity.startActivity(sendIntent);
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
                break;
            case R.id.call_button:
                // 拨打电话：只打开拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.ownerPhone));
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 确认删除自己发布的帖子
     */
    class DeleteClickCallback implements DialogUtil.ClickCallback {
        @Override
        public void onClick() {
            // Without a current user, confirming does nothing.
            if (activity.currentUser != null) {
                activity.deleteGoods(activity.id, activity.currentUser.getUid());
            }
        }
    }
}
