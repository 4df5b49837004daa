package com.jalnenor.ui.business.into;

import com.jalnenor.util.DialogUtil;

/**
 * Confirm button of the photo dialog. It replaces pendingUri with whatever capturePhoto returns.
 */
class PhotoPickConfirmListener implements DialogUtil.ClickCallback {
  final PhotoPickClickListener owner;

  PhotoPickConfirmListener(PhotoPickClickListener listener) {
    owner = listener;
  }

  @Override
  public void onClick() {
    // Skipped entirely when there is no data manager.
    if (owner.activity.dataManager != null) {
      // 4096 is the request code for this result
      owner.activity.pendingUri = owner.activity.dataManager.capturePhoto(owner.activity.pendingUri, owner.activity, owner.activity.cameraPath, owner.activity.picturesDir, 4096);
    }
  }
}
