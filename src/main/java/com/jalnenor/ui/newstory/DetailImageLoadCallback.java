/*
 * Sizes and shows a loaded news image on the detail screen: window width less 20dp, a height that
 * keeps the bitmap's height-to-width ratio, and 10dp left and top margins. A failed load changes
 * nothing.
 */
package com.jalnenor.ui.newstory;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalnenor.util.BitmapHelper2;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class DetailImageLoadCallback extends BitmapLoadCallBack<View> {
	final SchoolNewsDetailActivity owner;
	DetailImageLoadCallback(SchoolNewsDetailActivity owner) {
		this.owner=owner;
	}
	@Override
	public void onLoadCompleted(View container, final String uri,
								Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
		// Example: if getWindowWidth gives 1080 and dip2px(20) gives 60, width is 1020, and a
		// ratio of 0.75 then makes the height 765 after the int cast.
		int width = owner.getWindowWidth() - owner.dip2px(owner.getSelfActivity(), 20.0F);
		int height = (int) (BitmapHelper2.getHeightToWidthRatio(bitmap) * width);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				width, height);
		params.leftMargin = owner.dip2px(owner.getSelfActivity(), 10.0F);
		params.topMargin = owner.dip2px(owner.getSelfActivity(), 10.0F);

		owner.newsImage.setLayoutParams(params);
		owner.newsImage.setImageBitmap(bitmap);
	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {

	}
}
