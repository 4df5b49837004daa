/*
 * Cancel handler for createNetDialog; only closes whatever DialogUtil.noticeDialog holds at click
 * time.
 */
package com.jalnenor.util;

import android.view.View;

final class DismissListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        DialogUtil.noticeDialog.dismiss();
    }
}
