/*
 * Tapping the message icon shows the visitor login dialog when the application's version code is
 * 0, and otherwise opens PushMessageTypeActivity. On both paths it hides the my_message_image
 * indicator in host.rootView.
 */
package com.jalnenor.ui.main;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.messages.PushMessageTypeActivity;
import com.jalnenor.util.DialogUtil;

class MessageIconClickListener implements View.OnClickListener {
    final MainFragment host;

    MessageIconClickListener(final MainFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The application context is cast to BaseApplication, so the app must run with that
        // Application class.
        BaseApplication application = ((BaseApplication) host.getSelfActivity().getApplicationContext());
        if (application.getVersionCode() == 0) {
            DialogUtil.createVisitorLoginDialog(host.getSelfActivity())
                    .show();
            // Hidden on this path too, so the indicator clears even when only the login prompt
            // appears.
            host.rootView.findViewById(R.id.my_message_image).setVisibility(
                    View.GONE);
        } else {

            Intent intent = new Intent(host.getSelfActivity(),
                    PushMessageTypeActivity.class);
            host.getSelfActivity().startActivity(intent);
            host.rootView.findViewById(R.id.my_message_image).setVisibility(
                    View.GONE);
        }
    }
}
