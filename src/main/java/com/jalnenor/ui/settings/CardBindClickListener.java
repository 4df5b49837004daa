/*
 * Opens a card screen for result with request code 1, choosing CardBindActivity when
 * pendingAccount is "1" and CardBindingActivity otherwise, and plays the left slide transition.
 */
package com.jalnenor.ui.settings;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.card.CardBindActivity;
import com.jalnenor.ui.card.CardBindingActivity;

class CardBindClickListener implements View.OnClickListener {
    final AccountManagerActivity activity;

    CardBindClickListener(AccountManagerActivity accountManagerActivity) {
        this.activity = accountManagerActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // After BindStatusListener has run, pendingAccount holds "1" or "2".
        if (this.activity.pendingAccount.equals("1")) {
            this.activity.startActivityForResult(new Intent(this.activity.getSelfActivity(), CardBindActivity.class), 1);
            // overridePendingTransition must follow startActivityForResult to apply to this
            // transition.
            this.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
            return;
        }
        this.activity.startActivityForResult(new Intent(this.activity.getSelfActivity(), CardBindingActivity.class), 1);
        this.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
