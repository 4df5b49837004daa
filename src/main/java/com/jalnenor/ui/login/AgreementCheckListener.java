/*
 * Enables the register button only while the agreement box is checked. It swaps the button's
 * background between two drawables so the two states look different. It writes straight into the
 * activity's registerButton field, so that view must exist before the box can change.
 */
package com.jalnenor.ui.login;

import android.widget.CompoundButton;

import com.jalnenor.R;

/**
 * A check listener that makes the register button clickable only while the box is checked.
 */
class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    AgreementCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.registerButton.setClickable(true);
            activity.registerButton.setBackgroundResource(
                    R.drawable.selector_edittext_corners);
        } else {
            activity.registerButton.setClickable(false);
            activity.registerButton.setBackgroundResource(
                    R.drawable.register_edittext_corners_bg_nor);
        }
    }
}
