/*
 * Back-button handler for the shop detail screen. It sets result code 200 when dataChanged is true
 * and selectedCity is false, and 100 otherwise, then finishes the top activity with the right-side
 * slide animations.
 */
package com.jalnenor.ui.business;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;

class BackClickListener implements View.OnClickListener {
    final BusinessDetailActivity activity;

    BackClickListener(BusinessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ZanCallback sets dataChanged after a like succeeds, so 200 reaches the caller only after
        // a recorded like on this screen.
        if (activity.dataChanged && !activity.selectedCity) {
            Intent intent = new Intent();
            intent.putExtra("data", "dddddd");
            activity.setResult(200, intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", "dddddd");
            activity.setResult(100, intent);
        }
        ActivityManager.getInstance().finishTopActivity();
        // Called after the finish so the closing uses right_in/right_out instead of the default
        // transition.
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
