/*
 * Returns one photo slot to the upload placeholder and hides the clicked remove control.
 */
package com.jalnenor.ui.business;

import android.view.View;
import android.widget.ImageView;

import com.jalnenor.R;

class PhotoRemoveClickListener implements View.OnClickListener {
   PhotoRemoveClickListener(CommentAdd commentAdd, int index) {
      this.commentAdd = commentAdd;
      this.index = index;
   }

   private final CommentAdd commentAdd;
   private final int index;

   @Override
   public void onClick(View v) {
      // index must be a valid position in photoViews; the scale type, the placeholder image and
      // the tag "0" are all reset together for that slot.
      commentAdd.photoViews.get(index).setScaleType(ImageView.ScaleType.CENTER_CROP);
      commentAdd.photoViews.get(index)
         .setImageDrawable(commentAdd.getResources().getDrawable(R.drawable.up_load));
      commentAdd.photoViews.get(index).setTag("0");
      v.setVisibility(View.GONE);
   }
}
