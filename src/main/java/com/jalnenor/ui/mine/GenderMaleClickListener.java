/*
 * Male counterpart of GenderFemaleClickListener: it writes the male label into sexText and then
 * dismisses the sex dialog.
 */
package com.jalnenor.ui.mine;

import android.view.View;

class GenderMaleClickListener implements View.OnClickListener {
    final UserUpdateActivity activity;

    GenderMaleClickListener(UserUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sexText.setText("性别：男");
        activity.sexDialog.dismiss();
    }
}
