/*
 * Cancel handler for the attention dialog; closes whatever DialogUtil.noticeDialog holds and calls
 * nothing else.
 */
package com.jalnenor.util;

import android.view.View;

final class CancelDismissListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        DialogUtil.noticeDialog.dismiss();
    }
}
