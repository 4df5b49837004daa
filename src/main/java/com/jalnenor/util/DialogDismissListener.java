/*
 * Click handler whose only effect is to dismiss the Dialog passed to its constructor.
 */
package com.jalnenor.util;

import android.app.Dialog;
import android.view.View;

 final class DialogDismissListener implements View.OnClickListener {
        final Dialog dialog;
        DialogDismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
