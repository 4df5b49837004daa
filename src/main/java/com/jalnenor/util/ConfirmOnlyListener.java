/*
 * Dismisses the static DialogUtil.updateDialog before calling the callback's onClick; that field
 * must be set when the click arrives.
 */
package com.jalnenor.util;

import android.view.View;

final class ConfirmOnlyListener implements View.OnClickListener {
        final DialogUtil.ClickCallback callback;

        ConfirmOnlyListener(DialogUtil.ClickCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            DialogUtil.updateDialog.dismiss();
            callback.onClick();
        }
    }
