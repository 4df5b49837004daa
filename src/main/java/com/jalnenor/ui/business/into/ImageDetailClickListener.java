/*
 * Click handler on the image detail screen that finishes any IntoSchoolImageActivity, then the
 * current top activity, and then starts a fresh IntoSchoolImageActivity from the detail screen
 * with an empty Intent.
 */
package com.jalnenor.ui.business.into;

import android.content.Intent;
import android.view.View;

import com.jalnenor.ui.ActivityManager;

class ImageDetailClickListener implements View.OnClickListener {
    final IntoImageDetail detail;

    ImageDetailClickListener(IntoImageDetail intoImageDetail) {
        this.detail = intoImageDetail;
    }

    @Override
    public void onClick(View view) {
        ActivityManager.getInstance().finishActivitiesByClass(IntoSchoolImageActivity.class);
        ActivityManager.getInstance().finishTopActivity();
        this.detail.startActivityForIntent(IntoSchoolImageActivity.class, new Intent());
    }
}
