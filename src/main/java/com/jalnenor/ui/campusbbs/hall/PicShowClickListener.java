/*
 * Shows an announcement's picture in the adapter's header view with a half-second fade-and-grow
 * animation. It loads the image, combines an alpha animation and a scale animation from the
 * center, runs them on the header layout and makes both header views visible. It also clears the
 * adapter's expanded flag. ShowAnimationListener lowers footerVisible while the animation runs.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.jalnenor.util.BitmapHelper2;

class PicShowClickListener implements View.OnClickListener {
    final HallAnnouncementAdapter adapter;
    final HallAnnouncementAdapter.HallViewHolder holder;
    final int position;

    PicShowClickListener(HallAnnouncementAdapter hallAnnouncementAdapter, HallAnnouncementAdapter.HallViewHolder hallViewHolder, int position) {
        adapter = hallAnnouncementAdapter;
        holder = hallViewHolder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.bottomImage.setClickable(false);
        adapter.expanded = false;
        BitmapHelper2.getIconBitmapUtils(adapter.activity).display(adapter.headerView, adapter.announcements.get(position).getPIC());
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500);
        // Scales from 0 to 1 on both axes around the view's centre, given by the 0.5 self-relative
        // pivots.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        // True makes both animations share the set's interpolator so fade and growth stay in step.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setAnimationListener(new ShowAnimationListener(this));
        holder.bottomImage.setClickable(true);
        adapter.headerLayout.startAnimation(animationSet);
        adapter.headerView.setVisibility(View.VISIBLE);
        adapter.headerLayout.setVisibility(View.VISIBLE);
    }
}
