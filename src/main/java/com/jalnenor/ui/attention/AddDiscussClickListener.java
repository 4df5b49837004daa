/*
 * Click handler that opens AddDiscussActivity via startActivityForIntent, passing discussId as the
 * string extra "id" (an id of 42 is sent as "42").
 */
package com.jalnenor.ui.attention;

import android.content.Intent;
import android.view.View;

class AddDiscussClickListener implements View.OnClickListener {

    final DiscussActivity activity;

    AddDiscussClickListener(DiscussActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("id", "" + activity.discussId);
        activity.startActivityForIntent(AddDiscussActivity.class, intent);
    }
}
