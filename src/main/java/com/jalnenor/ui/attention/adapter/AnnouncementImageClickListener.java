/*
 * Opens a tapped row's picture in the shared full-size overlay. It marks canShowImage false and
 * loads the item's PIC into the adapter's bigImageView. It then starts a combined fade and zoom on
 * animationLayout and makes both views visible, while ImageAnimationListener toggles the adapter's
 * isAnimating flag around the run.
 */
package com.jalnenor.ui.attention.adapter;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.jalnenor.util.BitmapHelper2;

class AnnouncementImageClickListener implements View.OnClickListener{
	final AnnouncementAdapter adapter;
	final AnnouncementAdapter.AnnouncementViewHolder holder;
	final int position;
	AnnouncementImageClickListener(AnnouncementAdapter adapter, AnnouncementAdapter.AnnouncementViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		holder.bottomImage.setClickable(false);
		
		adapter.canShowImage = false;
		BitmapHelper2.getIconBitmapUtils(adapter.activity).display(adapter.bigImageView, adapter.announcements.get(position).getPIC());
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(500);
		
		// Scales from 0 to full size on both axes about the layout's centre (pivot 0.5, 0.5
		// relative to itself) over the same 500 ms as the fade, whose alpha goes from 0 to 1.
		ScaleAnimation animation = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(500);
		
		// Passing true shares one interpolator between the fade and the scale, so they run in
		// step.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(animation);
		Animation.AnimationListener listener=new ImageAnimationListener(this);
		animationSet.setAnimationListener(listener);
		
		holder.bottomImage.setClickable(true);
		adapter.animationLayout.startAnimation(animationSet);
		
		
		adapter.bigImageView.setVisibility(View.VISIBLE);
		adapter.animationLayout.setVisibility(View.VISIBLE);
		
	}
}
