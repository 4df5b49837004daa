/*
 * Handles the message entry in the main menu dialog. A visitor (application version code 0) gets
 * the visitor login dialog; anyone else is sent to PushMessageTypeActivity. On both paths, the
 * message badge in the static MainActivity.mainDialog and the one in the activity are hidden and
 * the dialog is dismissed, so mainDialog must exist before this listener fires.
 */
package com.jalnenor.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.messages.PushMessageTypeActivity;
import com.jalnenor.util.DialogUtil;

class MessageClickListener implements View.OnClickListener {

        final MainActivity mainActivity;
        final BaseApplication application;
        final Context context;

    MessageClickListener(MainActivity mainActivity, BaseApplication application, Context context) {
        this.mainActivity = mainActivity;
        this.application = application;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (application
                .getVersionCode() == 0) {
            DialogUtil
                    .createVisitorLoginDialog(context).show();
            MainActivity.mainDialog.findViewById(R.id.message_image2).setVisibility(View.GONE);
            mainActivity.findViewById(R.id.message_image).setVisibility(View.GONE);
        } else {
            // 跳转消息界面
            Intent messageIntent = new Intent(context, PushMessageTypeActivity.class);
            context.startActivity(messageIntent);
            MainActivity.mainDialog.findViewById(R.id.message_image2).setVisibility(View.GONE);
            mainActivity.findViewById(R.id.message_image).setVisibility(View.GONE);

        }
        // Runs after either branch, so the menu dialog closes whether the user was sent to login
        // or to messages.
        MainActivity.mainDialog.dismiss();
    }
}
