/*
 * Back button of AttentionSearchActivity. It finishes the top activity through ActivityManager,
 * then applies the right_in/right_out transition so the screen slides out.
 */
package com.jalnenor.ui.campusbbs;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;

class AttentionSearchBackClickListener implements View.OnClickListener {
    final AttentionSearchActivity activity;

    AttentionSearchBackClickListener(AttentionSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityManager.getInstance().finishTopActivity();
        activity.overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }
}
