/*
 * Routes clicks from the card screen's service items, header buttons and alert banner by view id.
 * Most service items follow one rule: when activity.phoneMissing is true they call openCardApp
 * with the session token and a fixed function code. Otherwise they show a toast saying the user is
 * not a mobile subscriber. Items that need a card session use the cached cardListBeans to pick a
 * login prompt for a single card, a chooser for several, or the unbound-card flow. Binding screens
 * start with request code 10.
 */
package com.jalnenor.ui.card;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.main.MainActivity;

class CardMenuClickListener implements View.OnClickListener {

    final CardActivity activity;

    CardMenuClickListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            //个人信息
            case R.id.usermessage_layout:
                // Same gate as every service item below; only the function code passed to
                // openCardApp differs.
                if (activity.phoneMissing) {
                    activity.openCardApp(activity.token, "BasicInfo");
                } else {
                    activity.showToast("不是移动用户，无法使用该功能");
                }
                break;
            //充值
            case R.id.card_recharge_layout:
                if (activity.phoneMissing) {
                    activity.openCardApp(activity.token, "Transfer");
                } else {
                    activity.showToast("不是移动用户，无法使用该功能");
                }
                break;
            //消费记录
            case R.id.consumer_records_layout:
                // Consumer records need a card session: without a token the user must log in
                // first, and with one the record screen opens directly.
                if (activity.phoneMissing) {
                    // A null or empty token means no login has succeeded yet; LoginCallback is
                    // what sets it.
                    if (activity.token == null || "".equals(activity.token)) {
                        if (activity.cardListBeans != null && activity.cardListBeans.size() == 1) {
                            // Uses the cardNo preset when exactly one card was loaded, with an
                            // empty second argument.
                            activity.callLogin(activity.cardNo, "").show();
                        } else if (activity.cardListBeans != null && activity.cardListBeans.size() > 1) {
                            activity.showCardList(activity.cardListBeans).show();
                        } else {
                            // 未绑定卡
                            activity.initUnbindCard(activity.phoneNumber);
                        }
                    } else {
                        // Already logged in, so the screen opens straight away with the left-slide
                        // animation.
                        Intent intent = new Intent(activity.activity, Main.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                } else {
                    activity.showToast("不是移动用户，无法使用该功能");
                }
                break;
            //挂失
            case R.id.reportloss_layout:
                if (activity.phoneMissing) {
                    activity.openCardApp(activity.token, "reportloss");
                } else {
                    activity.showToast("不是移动用户，无法使用该功能");
                }
                break;
            //修改密码
            case R.id.modifyPwd_layout:
                if (activity.phoneMissing) {
                    activity.openCardApp(activity.token, "modifyPwd");
                } else {
                    activity.showToast("不是移动用户，无法使用该功能");
                }
                break;
            //电子账户信息
            case R.id.eaccinfo_layout:
                if (activity.phoneMissing) {
                    activity.openCardApp(activity.token, "eaccinfo");
                } else {
                    activity.showToast("不是移动用户，无法使用该功能");
                }
                break;
            //支付结算查询
            case R.id.payment_layout:
                if (activity.phoneMissing) {
                    activity.openCardApp(activity.token, "payment");
                } else {
                    activity.showToast("不是移动用户，无法使用该功能");
                }
                break;
            //解挂方案
            case R.id.hangingSolutions:
                if (activity.phoneMissing) {
                    activity.openCardApp(activity.token, "hangingSolutions");
                } else {
                    activity.showToast("不是移动用户，无法使用该功能");
                }
                break;
            //补办方案
            case R.id.nfixCard_layout:
                if (activity.phoneMissing) {
                    activity.openCardApp(activity.token, "nfixCard");
                } else {
                    activity.showToast("不是移动用户，无法使用该功能");
                }
                break;
            //补助流水
            case R.id.subsidyTrjn_layout:
                if (activity.phoneMissing) {
                    activity.openCardApp(activity.token, "subsidyTrjn");
                } else {
                    activity.showToast("不是移动用户，无法使用该功能");
                }
                break;
            //绑定卡管理
            case R.id.card_binding_layout:
                // The bind-management screen reports back with result code 11 from
                // BindDoneClickListener.
                Intent i = new Intent(activity, CardBindActivity.class);
                activity.startActivityForResult(i, 10);
                activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case R.id.modify_user_button:
                // Enters when the list is loaded and non-empty, e.g. size 1 gives a login prompt
                // and size 3 the chooser. A null or empty list opens CardBindingActivity to bind a
                // card.
                if (activity.cardListBeans != null &&
                        (activity.cardListBeans == null || activity.cardListBeans.size() != 0)) {
                    if (activity.cardListBeans != null && activity.cardListBeans.size() == 1) {
                        activity.callLogin(activity.cardNo, "").show();
                    } else if (activity.cardListBeans != null && activity.cardListBeans.size() > 1) {
                        activity.showCardList(activity.cardListBeans).show();
                    } else {
                        // 未绑定卡
                        activity.initUnbindCard(activity.phoneNumber);
                    }
                } else {
                    Intent intent = new Intent(activity.activity, CardBindingActivity.class);
                    activity.startActivityForResult(intent, 10);
                    activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                break;
            case R.id.modify_user_image_view_layout:
                // Same decision as the modify-user button, for the avatar area.
                if (activity.cardListBeans != null &&
                        (activity.cardListBeans == null || activity.cardListBeans.size() != 0)) {
                    if (activity.cardListBeans != null && activity.cardListBeans.size() == 1) {
                        activity.callLogin(activity.cardNo, "").show();
                    } else if (activity.cardListBeans != null && activity.cardListBeans.size() > 1) {
                        activity.showCardList(activity.cardListBeans).show();
                    } else {
                        // 未绑定卡
                        activity.initUnbindCard(activity.phoneNumber);
                    }
                } else {
                    Intent intent = new Intent(activity.activity, CardBindingActivity.class);
                    activity.startActivityForResult(intent, 10);
                    activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                break;
            case R.id.back_image_layout:
                // Back returns to MainActivity with the right-slide animation, the reverse of the
                // forward transitions.
                activity.startActivityForNoIntent(MainActivity.class);
                activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
                break;
            case R.id.alert_layout:
                // Closes the alert banner the same way AlertCloseListener does.
                activity.alertLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
