/*
 * Click handler on WelComeActivity that calls startActivityForNoIntent with StartActivity, so the
 * welcome screen leads into startup.
 */
package com.jalnenor.ui.login;

import android.view.View;

class WelcomeStartClickListener implements View.OnClickListener {

    final WelComeActivity activity;

    WelcomeStartClickListener(WelComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForNoIntent(StartActivity.class);
    }

}
