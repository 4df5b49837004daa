/*
 * Opens the photo source dialog for one image slot of the comment form: confirm takes a photo and
 * cancel picks one. Dialog.show returns at once, so position is stored as currentImageIndex before
 * either button can be tapped.
 */
package com.jalnenor.ui.business.into;

import android.app.Dialog;
import android.view.View;

import com.jalnenor.util.DialogUtil;

class PhotoPickClickListener implements View.OnClickListener {
  final IntoCommentAdd activity;
  final int position;

  PhotoPickClickListener(IntoCommentAdd commentAdd, int index) {
    activity = commentAdd;
    position = index;
  }

  @Override
  public void onClick(View view) {
    Dialog picDialog = DialogUtil.createPicDialog(activity, new PhotoPickConfirmListener(PhotoPickClickListener.this), new PhotoPickCancelListener(PhotoPickClickListener.this));
    picDialog.show();
    activity.currentImageIndex = position;
  }
}
