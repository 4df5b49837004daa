/*
 * Closes whichever dialog the DialogManager holds at click time, so it follows the most recent
 * show call.
 */
package com.jalnenor.widget;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final DialogManager owner;

    DialogDismissListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.dialog.cancel();
    }
}
