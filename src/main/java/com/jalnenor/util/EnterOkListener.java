/*
 * OK handler for createEnterDialog; closes whatever DialogUtil.enterDialog currently holds.
 */
package com.jalnenor.util;

import android.view.View;

final class EnterOkListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        DialogUtil.enterDialog.dismiss();
    }
}
