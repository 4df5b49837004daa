/*
 * Clears one image slot of the comment form. The slot at position gets the upload placeholder
 * drawable back, center-crop scaling and tag "0". The tapped remove view itself is then hidden.
 */
package com.jalnenor.ui.business.into;

import android.view.View;
import android.widget.ImageView;

import com.jalnenor.R;

class RemovePhotoClickListener implements View.OnClickListener {
  final IntoCommentAdd activity;
  final int position;

  RemovePhotoClickListener(IntoCommentAdd commentAdd, int index) {
    activity = commentAdd;
    position = index;
  }

  @Override
  public void onClick(View view) {
    activity.imageViews.get(position).setScaleType(ImageView.ScaleType.CENTER_CROP);
    activity.imageViews.get(position).setImageDrawable(activity.getResources().getDrawable(R.drawable.up_load));
    activity.imageViews.get(position).setTag("0");
    view.setVisibility(View.GONE);
  }
}
