package com.jalnenor.ui.business.into;

import com.jalnenor.util.DialogUtil;

/**
 * Second button of the photo dialog; it starts picking an image from storage.
 */
class PhotoPickCancelListener implements DialogUtil.ClickCallback {
  final PhotoPickClickListener owner;

  PhotoPickCancelListener(PhotoPickClickListener listener) {
    owner = listener;
  }

  @Override
  public void onClick() {
    // Skipped entirely when there is no image helper.
    if (owner.activity.imageHelper != null) {
      // 4097 is the request code for this result
      owner.activity.imageHelper.pickImage(owner.activity, 4097);
    }
  }
}
