package com.jalnenor.ui.campusbbs;

import com.jalnenor.util.DialogUtil;

class QuestionCameraCallback implements DialogUtil.ClickCallback {
    final AddQuestionActivity activity;

    QuestionCameraCallback(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Calls pickPhoto with 4097. Does nothing while photoPicker is null.
        if (activity.photoPicker != null) {
            activity.photoPicker.pickPhoto(activity, 4097);
        }
    }
}
