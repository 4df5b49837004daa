/*
 * Click handler that opens PushMessageActivity through the owning activity's
 * startActivityForIntent, passing an Intent whose extra "type" is the string "4".
 */
package com.jalnenor.ui.messages;

import android.content.Intent;
import android.view.View;

class PushMessageTypeClickListener implements View.OnClickListener {

    final PushMessageTypeActivity activity;

    PushMessageTypeClickListener(PushMessageTypeActivity pushMessageTypeActivity) {
        this.activity = pushMessageTypeActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("type", "4");
        this.activity.startActivityForIntent(PushMessageActivity.class, intent);
    }
}
