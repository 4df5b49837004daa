/*
 * Confirm callback for the unbind dialog: a click calls unbindRenren on the activity, reached
 * through the AccountBindClickListener that created this callback.
 */
package com.jalnenor.ui.settings;

import com.jalnenor.util.DialogUtil;

class UnbindConfirmCallback implements DialogUtil.ClickCallback {
    final AccountBindClickListener parent;

    UnbindConfirmCallback(AccountBindClickListener accountBindClickListener) {
        this.parent = accountBindClickListener;
    }

    @Override // com.jalnenor.util.DialogUtil.ClickCallback
    public void onClick() {
        this.parent.activity.unbindRenren();
    }
}
