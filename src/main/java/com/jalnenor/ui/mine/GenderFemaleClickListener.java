/*
 * Sets UserUpdateActivity's sex label to the female text and then closes the sex dialog; nothing
 * is submitted at this point.
 */
package com.jalnenor.ui.mine;

import android.view.View;

class GenderFemaleClickListener implements View.OnClickListener {
    final UserUpdateActivity activity;

    GenderFemaleClickListener(UserUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sexText.setText("性别：女");
        activity.sexDialog.dismiss();
    }
}
