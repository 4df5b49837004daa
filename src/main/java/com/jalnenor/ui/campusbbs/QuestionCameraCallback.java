/*
 * Dialog click callback that starts image selection for AddQuestionActivity through the activity's
 * photoPicker, passing the activity itself.
 */
package com.jalnenor.ui.campusbbs;

import com.jalnenor.util.DialogUtil;

class QuestionCameraCallback implements DialogUtil.ClickCallback {
    final AddQuestionActivity activity;

    QuestionCameraCallback(AddQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Calls pickImage with 4097. Does nothing while photoPicker is null.
        if (activity.photoPicker != null) {
            activity.photoPicker.pickImage(activity, 4097);
        }
    }
}
