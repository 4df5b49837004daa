package com.jalnenor.ui.business.into;

import com.jalnenor.util.DialogUtil;

/**
 * Confirm button of the photo dialog. It replaces cameraFile with whatever capturePhoto returns.
 */
class PhotoPickConfirmListener implements DialogUtil.ClickCallback {
  final PhotoPickClickListener owner;

  PhotoPickConfirmListener(PhotoPickClickListener listener) {
    owner = listener;
  }

  @Override
  public void onClick() {
    // Skipped entirely when there is no image helper.
    if (owner.activity.imageHelper != null) {
      // 4096 is the request code for this result
      owner.activity.cameraFile = owner.activity.imageHelper.capturePhoto(owner.activity.cameraFile, owner.activity, owner.activity.cameraPath, owner.activity.picturesDir, 4096);
    }
  }
}
