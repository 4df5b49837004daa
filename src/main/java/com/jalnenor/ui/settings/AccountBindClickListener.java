/*
 * Routes a tap on the account bind row by the activity's pendingPassword code: "-1" starts
 * authorization, "0" asks for confirmation before unbinding, and any other value does nothing.
 */
package com.jalnenor.ui.settings;

import android.view.View;

import com.jalnenor.util.DialogUtil;

class AccountBindClickListener implements View.OnClickListener {
    final AccountManagerActivity activity;

    AccountBindClickListener(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.pendingPassword.equals("-1")) {
            this.activity.authorizeRenren();
        } else if (this.activity.pendingPassword.equals("0")) {
            // The confirm callback reaches the activity through this listener's field.
            DialogUtil.showConfirm(this.activity.getSelfActivity(), "提示", "解除人人网后,相关信息将被删除,您确定要解绑吗?", new UnbindConfirmCallback(this)).show();
        }
    }
}
