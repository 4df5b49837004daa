/*
 * Confirm action of the upload dialog. It starts TimeTableddClassActivity through the owning
 * listener's main activity, with the type extra set to shoudong.
 */
package com.jalnenor.ui.timetable;

import android.content.Intent;

import com.jalnenor.util.DialogUtil;

class UploadTimetableConfirmCallback implements DialogUtil.ClickCallback {
    final UploadTimetableClickListener owner;

    UploadTimetableConfirmCallback(UploadTimetableClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("type", "shoudong");
        owner.activity.startActivityForIntent(TimeTableddClassActivity.class, intent);
    }
}
