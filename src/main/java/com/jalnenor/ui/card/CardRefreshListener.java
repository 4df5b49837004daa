/*
 * Any click on the attached view opens the fragment's school selection.
 */
package com.jalnenor.ui.card;

import android.view.View;

class CardRefreshListener implements View.OnClickListener {
    final CardFragment fragment;

    CardRefreshListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSchoolSelect();
    }
}
