/*
 * Routes clicks on the TransferDetialMsgActivity detail screen by view id: going back, opening the
 * owner's page, toggling the favourite, and the confirm action. The confirm action is a phone
 * check for classId "10" and a card submit for classId "11". It also handles enlarging either
 * image, sharing, deleting after a confirmation dialog, and contacting the seller by SMS or
 * dialer. It reads the activity's package-visible fields directly and leaves network work to
 * activity methods, whose callbacks update the screen later.
 */
package com.jalnenor.ui.findoldgoods;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.findoldgoods.verify.PhoneVerifier;
import com.jalnenor.ui.mine.FriendPageActivity;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.DialogUtil;

class TransferDetailClickListener implements View.OnClickListener{

    TransferDetialMsgActivity activity;
    TransferDetailClickListener(TransferDetialMsgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                ActivityManager.getInstance().finishTopActivity();
                // The right slide animation is applied after finishing, so going back animates the
                // opposite way to the left slide used when opening similar items.
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
                break;
            case R.id.photo:
                // The owner's page opens only when the user, their uid and ownerId are all
                // present. A viewer who is the owner gets a toast instead, and missing data does
                // nothing.
                if (activity.user != null && !CommonUtils.isBlank(activity.user.getUid()) && !CommonUtils.isBlank(activity.ownerId)) {
                    if (!activity.user.getUid().equals(activity.ownerId)) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("userid", activity.ownerId);
                        activity.startActivityForIntent(FriendPageActivity.class, mIntent);
                    } else {
                        activity.showToast("你不能在此访问自己的主页，试试点别的小伙伴吧");
                    }
                }
                break;
            case R.id.collect_button:
                // With no user message, the login screen is requested and uid stays null, so the
                // toggle below is skipped. The toggle also requires a non-empty goodsId.
                String uid=null;
                if (activity.baseApplication.getUserMessage(activity.getSelfActivity()) != null) {
                    uid = activity.baseApplication.getUserMessage(activity.getSelfActivity()).getUid();
                }else{
                    activity.transformLogin();
                }
                if (activity.goodsId != null && !"".equals(activity.goodsId) && uid != null && !"".equals(uid)) {
                    activity.toggleCollect(uid, activity.goodsId);
                }
                break;
            case R.id.confirm:
                if ("10".equals(activity.classId)) {
                    DebugLog.info(activity.logTag, "号卡"+activity.phone);
                    if (!CommonUtils.isBlank(activity.phone)) {
                        // The confirm button is locked before the phone check so that repeated
                        // taps do not start another check. PhoneVerifier receives the same button.
                        activity.confirmButton.setClickable(false);
                        PhoneVerifier.verifyPhone(activity,activity.phone, activity.confirmButton,null);
                    }
                } else if ("11".equals(activity.classId)) {
                    DebugLog.info(activity.logTag, "充值卡号"+activity.cardNo);
                    if (!CommonUtils.isBlank(activity.cardNo)) {
                        // Without a signed-in user, the login screen opens and break leaves the
                        // switch, so no card is submitted.
                        if (activity.baseApplication.getUserMessage(activity.getSelfActivity()) == null) {
                            activity.transformLogin();
                            break;
                        }
                        final String phoneNumber = activity.baseApplication.getUserMessage(activity.getSelfActivity()).getUserPhoneNumber();
                        // The signed-in user's own phone number is sent together with the card
                        // number and an empty third argument.
                        activity.submitPrepaidCard(phoneNumber, activity.cardNo,"");
                    }
                }
                break;
            case R.id.look_icon1:
                // Indices 0 and 1 select the first and second image for the enlarged view.
                activity.showBigImage(0);
                break;
            case R.id.look_icon2:
                activity.showBigImage(1);
                break;
            case R.id.share_button:
                // A new share dialog is built by shareHelper and shown on every tap.
                activity.shareHelper.showDefaultShareDialog().show();
                break;
            case R.id.delete_button:
                // Deletion waits for the dialog's confirm. DeleteConfirmListener keeps this
                // listener so that it can reach the activity's goodsId and user.
                Dialog ad = DialogUtil.createNetDialog(activity.getSelfActivity(), "提示", "确认删除此信息",
                        new DeleteConfirmListener(this));
                ad.show();
                break;
            case R.id.message_button:
                //发短信
                Uri smsToUri = Uri.parse("smsto:" + activity.phone);
                // The seller's phone is the number used for both the SMS and the dial intent.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
                // The SMS body embeds whatever text locationText shows at the moment of the tap.
                sendIntent.putExtra("sms_body", "您好，我对您在动感校园发布的" + activity.locationText.getText().toString()
                        + "很感兴趣，我希望能获得更多信息。");
                activity.startActivity(sendIntent);
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
                break;
            case R.id.call_button:
                //拔打电话
                Uri uri = Uri.parse("tel:" + activity.phone);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
