/*
 * Handles the card-state query for CardActivity. With cards found, it shows the logged-out header,
 * then starts login for one card or opens the chooser for several. Otherwise it clears the cached
 * cards, shows the unbound header and usually opens the binding screen. Each response, success or
 * failure, consumes pendingResultCode.
 */
package com.jalnenor.ui.card;

import android.content.Intent;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.card.resp.CardListResp;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

class CardStateQueryCallback implements ResultCallback {

    final CardActivity activity;

    CardStateQueryCallback(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String resultFlag, String rsp) {
        DialogManager.getInstance().dismissAll();
        if (!CommonUtils.isBlank(resultFlag) && resultFlag.equals("1")) {
            activity.setLoginView(null, "unlogin");

            activity.cardListBeans = CardListResp.getCardList(rsp);
            DebugLog.info("newCardList", activity.cardListBeans == null ? 0 : activity.cardListBeans.size());

            // A null or empty list leaves only the logged-out header, with no dialog.
            if (activity.cardListBeans != null) {
                if (activity.cardListBeans.size() == 1) {
                    activity.cardNo = activity.cardListBeans.get(0).getCARDNO();
                    activity.callLogin(activity.cardListBeans.get(0).getCARDNO(), "").show();
                } else if (activity.cardListBeans.size() > 1) {
                    activity.showCardList(activity.cardListBeans).show();
                }
            }
        } else {
            // 此处实时清除cardListBeans
            if (activity.cardListBeans != null) {
                activity.cardListBeans.clear();
            }
            activity.setLoginView(null, "unbind");
            // Skipped when pendingResultCode is 11, the same code BindDoneClickListener passes to
            // setResult. Any other value opens the binding screen with request code 10.
            if (activity.pendingResultCode != 11) {
                Intent intent = new Intent(activity.getSelfActivity(), CardBindingActivity.class);
                activity.startActivityForResult(intent, 10);
                activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        }
        // Reset after every response, so the check against 11 applies to one query only.
        activity.pendingResultCode = 0;
    }

    @Override
    public void fail() {
        DialogManager.getInstance().dismissAll();
        Toast.makeText(activity.activity, "网络连接超时", Toast.LENGTH_SHORT).show();
        activity.pendingResultCode = 0;
    }
}
