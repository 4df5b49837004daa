/*
 * Opens the photo source dialog for one photo slot, wires its two choices to the capture and pick
 * listeners, and records which slot was tapped in currentImageIndex.
 */
package com.jalnenor.ui.business;

import android.app.Dialog;
import android.view.View;

import com.jalnenor.util.DialogUtil;

class PhotoPickClickListener implements View.OnClickListener {
   PhotoPickClickListener(CommentAdd commentAdd, int index) {
      this.commentAdd = commentAdd;
      this.index = index;
   }

   /**
    * Package-visible so that the two choice listeners can reach the comment screen.
    */
   final CommentAdd commentAdd;
   private final int index;

   @Override
   public void onClick(View v) {
      Dialog dialog = DialogUtil.createPicDialog(commentAdd, new PhotoChooseFirstListener(this),
         new PhotoChooseSecondListener(this));
      dialog.show();
      commentAdd.currentImageIndex = index;
   }
}
