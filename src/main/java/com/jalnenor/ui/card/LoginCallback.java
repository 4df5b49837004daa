/*
 * Processes the card-login response. On success it stores the session token and channel on both
 * the activity and the application. It then copies the response's card info into the model
 * CardInfo, saves it and switches the header to the logged-in view. Flag "2" means a wrong card
 * number or password, any other flag gives a generic failure toast, and a blank flag only
 * dismisses dialogs.
 */
package com.jalnenor.ui.card;

import android.widget.Toast;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.ui.login.resp.CardInfo;
import com.jalnenor.ui.login.resp.CardLoginResp;
import com.jalnenor.ui.login.resp.CardLoginRespBean;
import com.jalnenor.ui.login.resp.Trjn;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

class LoginCallback implements ResultCallback {

    final CardActivity activity;
    /**
     * The value stored globally as AppConfig.schoolId when login succeeds.
     */
    final String account;

    LoginCallback(CardActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void success(String resultFlag, String rsp) {
        DialogManager.getInstance().dismissAll();
        if (!CommonUtils.isBlank(resultFlag)) {
            if (resultFlag.equals("1")) {
                // Global state, so it is written only after the server accepts the login.
                AppConfig.schoolId = account;

                CardLoginRespBean respBean = CardLoginResp.getCardLoginResp(rsp);

                activity.token = respBean.getToken();
                activity.loginType = respBean.getChannel();
                activity.baseApplication.setToken(respBean.getToken());
                activity.baseApplication.setChannel(respBean.getChannel());
                CardInfo cardInfo = respBean.getCardInfo();
                Trjn record = respBean.getTrjn();
                // Without card info the token is still saved, but the header is not switched to
                // logged-in.
                if (cardInfo != null) {
                    com.jalnenor.model.CardInfo info = new com.jalnenor.model.CardInfo();
                    info.setBankbalance(cardInfo.getBankbalance());
                    info.setBankno(cardInfo.getBankno());
                    info.setCardbalance(cardInfo.getCardbalance());
                    info.setCardno(cardInfo.getCardno());
                    info.setDeptname(cardInfo.getDeptname());
                    info.setFrozen(cardInfo.getFrozen());
                    info.setName(cardInfo.getName());
                    info.setPretmpbalance(cardInfo.getPretmpbalance());
                    // Display fields and tmpbalance are set empty rather than copied from the
                    // response.
                    info.setShowbankbalance("");
                    info.setShowbankno("");
                    info.setShowcardno("");
                    info.setShowusertype("");
                    info.setSno(cardInfo.getSno());
                    info.setStandingname(cardInfo.getStandingname());
                    info.setState(cardInfo.getState());
                    info.setTmpbalance("");
                    // yue takes the transaction record's out value; without a record it is left
                    // unset.
                    if (record != null) {
                        info.setYue(record.getOut());
                    }
                    activity.baseApplication.saveCardInfo(activity.getSelfActivity(), info);
                    activity.setLoginView(info, "login");
                }
            } else if (resultFlag.equals("2")) {
                activity.showToast("一卡通验证失败,密码或卡号不正确");
            } else {
                activity.showToast("登录失败");
            }
        }
    }

    @Override
    public void fail() {
        // A network failure keeps the previous token and view.
        Toast.makeText(activity.activity, "网络连接超时", Toast.LENGTH_SHORT).show();
        DialogManager.getInstance().dismissAll();
    }
}
