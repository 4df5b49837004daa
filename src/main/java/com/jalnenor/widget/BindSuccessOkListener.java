package com.jalnenor.widget;

import android.os.Handler;
import android.view.View;

class BindSuccessOkListener implements View.OnClickListener {

    final DialogManager owner;

    final Handler handler;

    BindSuccessOkListener(DialogManager manager, Handler h) {
        owner = manager;
        handler = h;
    }

    @Override
    public void onClick(View v) {
        // Closes the bind-success dialog, then sends what 5 so the screen returns the bound card.
        owner.dialog.dismiss();
        owner.dialog.cancel();
        if (handler != null) {
            handler.sendEmptyMessage(5);
        }
    }
}
