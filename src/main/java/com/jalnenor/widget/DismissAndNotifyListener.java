/*
 * Closes the manager's current dialog, then sends an empty message with what 1 to the handler
 * given at construction, which must not be null.
 */
package com.jalnenor.widget;

import android.os.Handler;
import android.view.View;

class DismissAndNotifyListener implements View.OnClickListener {

    final DialogManager owner;

    final Handler handler;

    DismissAndNotifyListener(DialogManager  manager , Handler h) {
        owner = manager;
        handler = h;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
        owner.dialog.cancel();
        handler.sendEmptyMessage(1);
    }
}
