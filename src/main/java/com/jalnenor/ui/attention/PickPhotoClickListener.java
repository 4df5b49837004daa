/*
 * Dialog choice callback that, when AddQuestion has a photoPicker, calls capturePhoto with the
 * current temp file, photo path and pictures directory, storing the returned file back as
 * tempPhotoFile.
 */
package com.jalnenor.ui.attention;

import com.jalnenor.util.DialogUtil;

class PickPhotoClickListener implements DialogUtil.ClickCallback {
    final AddQuestion addQuestion;

    PickPhotoClickListener(AddQuestion addQuestion) {
        this.addQuestion = addQuestion;
    }

    @Override
    public void onClick() {
        if (addQuestion.photoPicker != null) {
            addQuestion.tempPhotoFile = addQuestion.photoPicker.capturePhoto(addQuestion.tempPhotoFile, addQuestion, addQuestion.photoPath, addQuestion.picturesDir, 4096);
        }
    }
}
