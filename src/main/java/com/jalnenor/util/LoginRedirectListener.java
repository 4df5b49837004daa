/*
 * Closes the shared DialogUtil.visitorLoginDialog, then starts LoginActivity from the context
 * given at construction, so the login screen opens after the dialog is gone.
 */
package com.jalnenor.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnenor.ui.login.LoginActivity;

final class LoginRedirectListener implements View.OnClickListener {
        final Context context;

        LoginRedirectListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            DialogUtil.visitorLoginDialog.dismiss();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }
