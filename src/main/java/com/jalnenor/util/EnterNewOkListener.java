/*
 * OK handler for createEnterNewDialog; closes whatever DialogUtil.enterDialog currently holds.
 */
package com.jalnenor.util;

import android.view.View;

final class EnterNewOkListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        DialogUtil.enterDialog.dismiss();
    }
}
