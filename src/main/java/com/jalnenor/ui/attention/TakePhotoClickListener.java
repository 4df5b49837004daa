/*
 * Dialog choice callback that, when AddQuestion has a photoPicker, calls pickImage with the
 * activity and the constant 4097, and does nothing otherwise.
 */
package com.jalnenor.ui.attention;

import com.jalnenor.util.DialogUtil;

class TakePhotoClickListener implements DialogUtil.ClickCallback {
    final AddQuestion addQuestion;

    TakePhotoClickListener(AddQuestion addQuestion) {
        this.addQuestion = addQuestion;
    }

    @Override
    public void onClick() {
        if (addQuestion.photoPicker != null) {
            addQuestion.photoPicker.pickImage(addQuestion, 4097);
        }
    }
}
