/*
 * Second choice of the photo dialog: asks commentAdd.helper to pick an image with request code
 * 4097, and does nothing if there is no helper.
 */
package com.jalnenor.ui.business;

import com.jalnenor.util.DialogUtil;

class PhotoChooseSecondListener implements DialogUtil.ClickCallback {
   PhotoChooseSecondListener(PhotoPickClickListener owner) {
      this.owner = owner;
   }

   private final PhotoPickClickListener owner;

   @Override
   public void onClick() {
      //图片选择
      if (owner.commentAdd.helper != null) {
         owner.commentAdd.helper.pickImage(owner.commentAdd, 4097);
      }
   }
}
