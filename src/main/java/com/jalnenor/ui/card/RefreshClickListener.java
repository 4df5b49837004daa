/*
 * Reloads the school list through CardActivity.loadSchools when the refresh view is clicked.
 */
package com.jalnenor.ui.card;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final CardActivity activity;

    RefreshClickListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadSchools();
    }
}
