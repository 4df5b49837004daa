/*
 * Click handler that first dismisses the shared static DialogUtil.updateDialog and then runs the
 * callback's onAction, so the action runs after the dialog has closed.
 */
package com.jalnenor.util;

import android.view.View;

final class CancelCallbackListener implements View.OnClickListener {
        final DialogUtil.ActionCallback callback;

        CancelCallbackListener(DialogUtil.ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            DialogUtil.updateDialog.dismiss();
            callback.onAction();
        }
    }
