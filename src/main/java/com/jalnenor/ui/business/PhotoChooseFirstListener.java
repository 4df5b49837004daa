/*
 * First choice of the photo dialog: captures a camera photo through commentAdd.helper with request
 * code 4096 and stores the returned output path back on commentAdd; it does nothing without a
 * helper.
 */
package com.jalnenor.ui.business;

import com.jalnenor.util.DialogUtil;

class PhotoChooseFirstListener implements DialogUtil.ClickCallback {
   PhotoChooseFirstListener(PhotoPickClickListener owner) {
      this.owner = owner;
   }

   private final PhotoPickClickListener owner;

   @Override
   public void onClick() {
      //拍照
      if (owner.commentAdd.helper != null) {
         owner.commentAdd.outputPath = owner.commentAdd.helper.capturePhoto(owner.commentAdd.outputPath, owner.commentAdd,
            owner.commentAdd.photoPath, owner.commentAdd.picturesDir,
            4096);
      }
   }
}
