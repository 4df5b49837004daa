/*
 * A settings dialog entry for push messages: when app.getVersionCode() is 0 it shows the visitor
 * login dialog. Otherwise it starts PushMessageTypeActivity from the given context. On both paths
 * the dialog's message_image2 and the fragment's message_image indicators are hidden, and the
 * dialog is dismissed last.
 */
package com.jalnenor.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.messages.PushMessageTypeActivity;
import com.jalnenor.util.DialogUtil;

class PushMessageClickListener implements View.OnClickListener {
    final MainFragment host;
    final BaseApplication app;
    final Context context;

    PushMessageClickListener(final MainFragment host, final BaseApplication app, final Context context) {
        this.host = host;
        this.app = app;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (app.getVersionCode() == 0) {
            DialogUtil.createVisitorLoginDialog(
                    context).show();
            MainFragment.settingsDialog.findViewById(R.id.message_image2)
                    .setVisibility(View.GONE);
            host.rootView.findViewById(R.id.message_image)
                    .setVisibility(View.GONE);
        } else {
            Intent intent = new Intent(context, PushMessageTypeActivity.class);
            context.startActivity(intent);
            MainFragment.settingsDialog.findViewById(R.id.message_image2)
                    .setVisibility(View.GONE);
            host.rootView.findViewById(R.id.message_image)
                    .setVisibility(View.GONE);
        }
        // Dismissing keeps the dialog's views, so message_image2 stays hidden the next time the
        // dialog is shown.
        MainFragment.settingsDialog.dismiss();
    }
}
