/*
 * Hides the card-binding screen's alert banner; GONE also frees the space it took in the layout.
 */
package com.jalnenor.ui.card;

import android.view.View;

class AlertCloseListener implements View.OnClickListener {

    final CardBindActivity activity;

    AlertCloseListener(CardBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertLayout.setVisibility(View.GONE);
    }
}
