/*
 * Submits the password to unbind one card on the binding screen. The card's list index, number,
 * type and school id are fixed when the listener is built.
 */
package com.jalnenor.ui.card;

import android.view.View;

import com.jalnenor.util.CommonUtils;

class PasswordSubmitListener implements View.OnClickListener {

    final CardBindActivity activity;
    final int index;
    final String cardNo;
    final String cardType;
    final String schoolId;

    PasswordSubmitListener(CardBindActivity activity, int index,
                           String cardNo, String cardType, String schoolId) {
        this.activity = activity;
        this.index = index;
        this.cardNo = cardNo;
        this.cardType = cardType;
        this.schoolId = schoolId;
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isBlank(activity.passwordEdit.getText().toString())) {
            activity.showToast("密码不能为空");
        } else {
            // Before the request it shows loading and hides and disables the field, so the
            // password cannot be sent again while unbindCard runs. The text is still read from the
            // field for the call.
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.passwordEdit.setVisibility(View.GONE);
            activity.passwordEdit.setEnabled(false);
            activity.unbindCard(index, cardNo, cardType,
                    activity.passwordEdit.getText().toString(), schoolId);
        }
    }
}
