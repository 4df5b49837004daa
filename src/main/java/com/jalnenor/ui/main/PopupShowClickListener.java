/*
 * Shows the static MainFragment.settingsDialog on click; the tab and push message entries dismiss
 * it after acting.
 */
package com.jalnenor.ui.main;

import android.view.View;

class PopupShowClickListener implements View.OnClickListener {
    final MainFragment host;

    PopupShowClickListener(final MainFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        MainFragment.settingsDialog.show();
    }
}
