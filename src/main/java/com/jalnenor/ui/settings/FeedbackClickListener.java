/*
 * Submit button handler that passes each tap to FeedBackActivity.submitFeedback;
 * FeedbackResultCallback makes the button clickable again when the reply arrives.
 */
package com.jalnenor.ui.settings;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedbackClickListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.submitFeedback();
    }
}
