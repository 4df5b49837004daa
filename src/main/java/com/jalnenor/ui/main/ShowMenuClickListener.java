/*
 * Click handler that shows the static dialog kept in MainActivity.mainDialog; the tapped view is
 * not consulted.
 */
package com.jalnenor.ui.main;

import android.view.View;

class ShowMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    ShowMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
         MainActivity.mainDialog.show();
    }
}
