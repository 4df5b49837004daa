/*
 * Dialog key listener that reports the back key as consumed, so back cannot dismiss a dialog that
 * uses it; every other key returns false and keeps its default handling.
 */
package com.jalnenor.ui.login;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final StartActivity activity;

    BackKeyListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
