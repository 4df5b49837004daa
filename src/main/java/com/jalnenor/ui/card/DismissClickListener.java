/*
 * Closes the binding screen's dialog when its dismiss button is clicked, with no other change to
 * state.
 */
package com.jalnenor.ui.card;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final CardBindActivity activity;

    DismissClickListener(CardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
