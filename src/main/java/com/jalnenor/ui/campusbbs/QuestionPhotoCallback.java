package com.jalnenor.ui.campusbbs;

import com.jalnenor.util.DialogUtil;

class QuestionPhotoCallback implements DialogUtil.ClickCallback {
    final AddQuestionActivity activity;

    QuestionPhotoCallback(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.photoPicker != null) {
            // The file returned by capturePhoto replaces photoFile. Nothing happens while photoPicker
            // is null.
            activity.photoFile = activity.photoPicker.capturePhoto(activity.photoFile, activity, activity.photoPath, activity.picturesDir, 4096);
        }
    }
}
