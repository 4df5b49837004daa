/*
 * Routes taps on the card page's views to actions on the shared CardFragment, reading its
 * cardList, cardNumber, token, mobileUser and phoneNumber fields at tap time. Every case except
 * the back button first sends logged-out users to LoginActivity. Service entries then check
 * mobileUser and pass the token and a service key to openCardService. The avatar, profile button
 * and swipe-record entries choose a path from how many cards are bound: the binding screen, a
 * password dialog for the single card, or a card chooser.
 */
package com.jalnenor.ui.card;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.ui.main.MainTabActivity;

/**
 * 卡包主界面点击事件监听
 */
class CardClickListener implements View.OnClickListener {
    /**
     * The fragment whose state every branch reads and whose dialogs and screens it opens. This
     * listener keeps no state of its own, so one instance can serve all the views it switches on.
     */
    final CardFragment cardFragment;

    CardClickListener(CardFragment cardFragment) {
        this.cardFragment = cardFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A null or empty card list means no card is bound, so the user is sent to bind one.
            // With exactly one card, the password dialog opens straight away for cardNumber. With
            // several cards, the chooser lets the user pick one first.
            case R.id.modify_user_image_view_layout:
                //头像点击事件
                if(cardFragment.isLoggedOut()){
                    // The login check comes before any card lookup, so a logged-out user never
                    // reaches the binding screen or the card dialogs.
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                // 查询是否绑定校园卡
                if (cardFragment.cardList == null||(cardFragment.cardList!=null&&cardFragment.cardList.size()==0)) {
                    Intent intent = new Intent(cardFragment.getSelfActivity(), CardBindingActivity.class);
                    // Opened for a result under request code 10, the same code that
                    // CardQueryCallback2 and GridMenuClickListener use when they open binding
                    // screens, so all these results arrive with one code.
                    cardFragment.startActivityForResult(intent, 10);
                    // overridePendingTransition has to run right after the start call, because
                    // Android applies it to the transition just requested.
                    cardFragment.getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                } else if (cardFragment.cardList!=null&&cardFragment.cardList.size()==1) {
                    // This path uses cardNumber as already stored. CardQueryCallback2 and
                    // DefaultCardCallback set it when exactly one card is found, and
                    // CardItemClickListener sets it when a card is picked.
                    DebugLog.info("CardFragment",cardFragment.cardNumber+","+ String.valueOf(cardFragment.cardList));
                    // 密码登录
                    cardFragment.createPasswordDialog(cardFragment.cardNumber,"").show();
                } else if (cardFragment.cardList!=null&&cardFragment.cardList.size()>1) {
                    // 卡选择
                    cardFragment.createCardSelectDialog(cardFragment.cardList).show();
                } else {
                    cardFragment.loadCardListWithProgress(cardFragment.phoneNumber);
                }
                break;
            // Each service entry from here on follows the same pattern: a login check, a toast for
            // non-mobile users, and otherwise openCardService with the token and a fixed key such
            // as "nfixCard". Only the key differs between these cases.
            case R.id.nfixCard_layout:
                if(cardFragment.isLoggedOut()){
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                // mobileUser is checked only after login, so a logged-out non-mobile user sees the
                // login screen rather than this toast.
                if(!cardFragment.mobileUser){
                    cardFragment.showToast("不是移动用户，无法使用该功能");
                }else {
                    cardFragment.openCardService(cardFragment.token, "nfixCard");
                }
                break;
            case R.id.card_recharge_layout:
                //掌上充
                if(cardFragment.isLoggedOut()){
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                if(!cardFragment.mobileUser){
                    cardFragment.showToast("不是移动用户，无法使用该功能");
                }else {
                    // The recharge entry passes the key "Transfer" and the user-info entry passes
                    // "BasicInfo". The other service entries use the base of their view id as the
                    // key.
                    cardFragment.openCardService(cardFragment.token,"Transfer");
                }
                break;

            case R.id.payment_layout:
                //缴费中心
                if(cardFragment.isLoggedOut()){
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                if(!cardFragment.mobileUser){
                    cardFragment.showToast("不是移动用户，无法使用该功能");
                }else {
                    cardFragment.openCardService(cardFragment.token,"payment");
                }
                break;

            case R.id.subsidyTrjn_layout:
                //补贴流水
                if(cardFragment.isLoggedOut()){
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                if(!cardFragment.mobileUser){
                    cardFragment.showToast("不是移动用户，无法使用该功能");
                }else {
                    cardFragment.openCardService(cardFragment.token, "subsidyTrjn");
                }
                break;


            // This entry opens CardBindActivity whatever the card count, and it skips the
            // mobile-user check. The avatar path instead opens CardBindingActivity when no card
            // exists.
            case R.id.card_binding_layout:
                //校园卡绑定
                if(cardFragment.isLoggedOut()){
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                Intent intent = new Intent(cardFragment.getSelfActivity(), CardBindActivity.class);
                cardFragment.startActivityForResult(intent, 10);
                cardFragment.getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;

            case R.id.eaccinfo_layout:
                //电子账户信息
                if(cardFragment.isLoggedOut()){
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                if(!cardFragment.mobileUser){
                    cardFragment.showToast("不是移动用户，无法使用该功能");
                }else {
                    cardFragment.openCardService(cardFragment.token, "eaccinfo");
                }
                break;

            case R.id.modifyPwd_layout:
                //修改密码
                if(cardFragment.isLoggedOut()){
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                if(!cardFragment.mobileUser){
                    cardFragment.showToast("不是移动用户，无法使用该功能");
                }else {
                    cardFragment.openCardService(cardFragment.token, "modifyPwd");
                }
                break;
            case R.id.hangingSolutions:
                //挂失解决方案
                if(cardFragment.isLoggedOut()){
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                if(!cardFragment.mobileUser){
                    cardFragment.showToast("不是移动用户，无法使用该功能");
                }else {
                    cardFragment.openCardService(cardFragment.token,"hangingSolutions");
                }
                break;
            case R.id.reportloss_layout:
                if(cardFragment.isLoggedOut()){
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                if(!cardFragment.mobileUser){
                    cardFragment.showToast("不是移动用户，无法使用该功能");
                }else {
                    cardFragment.openCardService(cardFragment.token,"reportloss");

                }

                break;
            case R.id.usermessage_layout:
                //用户信息
                if(cardFragment.isLoggedOut()){
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                if(!cardFragment.mobileUser){
                    cardFragment.showToast("不是移动用户，无法使用该功能");
                }else {
                    cardFragment.openCardService(cardFragment.token, "BasicInfo");
                }
                break;

            // Uses the same card-count routing as the avatar tap, minus the debug log, so a change
            // to one branch needs the same change in the other.
            case R.id.modify_user_button:
                //查询个人信息
                if(cardFragment.isLoggedOut()){
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                if (cardFragment.cardList == null||(cardFragment.cardList!=null&&cardFragment.cardList.size()==0)) {
                    Intent intentModify = new Intent(cardFragment.getSelfActivity(), CardBindingActivity.class);
                    cardFragment.startActivityForResult(intentModify, 10);
                    cardFragment.getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                } else if (cardFragment.cardList!=null&&cardFragment.cardList.size()==1) {
                    cardFragment.createPasswordDialog(cardFragment.cardNumber,"").show();
                } else if (cardFragment.cardList!=null&&cardFragment.cardList.size()>1) {
                    cardFragment.createCardSelectDialog(cardFragment.cardList).show();
                } else {
                    cardFragment.loadCardListWithProgress(cardFragment.phoneNumber);
                }
                break;

            case R.id.consumer_records_layout:
                //刷卡记录
                if(cardFragment.isLoggedOut()){
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                    return;
                }
                if(!cardFragment.mobileUser){
                    cardFragment.showToast("不是移动用户，无法使用该功能");
                }else {
                    // Without a token the records screen does not open, and the tap starts the
                    // card login flow instead. Unlike the avatar path, a null or empty list here
                    // loads the card list for phoneNumber rather than opening the binding screen.
                    if(cardFragment.token==null||"".equals(cardFragment.token)){
                        if (cardFragment.cardList!=null&&cardFragment.cardList.size()==1) {
                            cardFragment.createPasswordDialog(cardFragment.cardNumber,"").show();
                        } else if (cardFragment.cardList!=null&&cardFragment.cardList.size()>1) {
                            cardFragment.createCardSelectDialog(cardFragment.cardList).show();
                        } else {
                            cardFragment.loadCardListWithProgress(cardFragment.phoneNumber);
                        }
                    }else {
                        // With a token, Main (whose day and month tabs TabPageChangeListener
                        // switches) starts without a result request.
                        Intent recordsIntent = new Intent(cardFragment.getSelfActivity(), Main.class);
                        cardFragment.startActivity(recordsIntent);
                        cardFragment.getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    }
                }
                break;

            // Unlike the other cases, a logged-out tap here opens login but leaves the alert
            // visible. Only a logged-in tap hides the alert with GONE, which also frees its layout
            // space.
            case R.id.alert_layout:
                if(cardFragment.isLoggedOut()) {
                    cardFragment.startActivityWithoutIntent(LoginActivity.class);
                }else {
                    cardFragment.alertLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.back_image_layout:
                // Goes back by switching MainTabActivity's static tabHost to its first tab, with
                // no login check.
                MainTabActivity.tabHost.setCurrentTab(0);
                break;
        }
    }
}
