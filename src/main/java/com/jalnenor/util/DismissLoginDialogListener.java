/*
 * Dismisses the shared static DialogUtil.visitorLoginDialog when clicked.
 */
package com.jalnenor.util;

import android.view.View;

final class DismissLoginDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DialogUtil.visitorLoginDialog.dismiss();
        }
    }
