/*
 * Image-load callback that sets the drawable only when imageView's tag still equals the loaded
 * URL. This keeps a recycled view from showing an earlier row's image.
 */
package com.jalnenor.ui.attention.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalnenor.imagecache.ImageLoader;
import com.jalnenor.util.CommonUtils;

class PhotoLoadCallback implements ImageLoader.LoadCallback
{
	ImageView imageView;

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl)
	{
		// A null or blank tag leaves the view unchanged.
		if (imageView != null && imageView.getTag() != null && !CommonUtils.isBlank(imageView.getTag().toString()) && imageView.getTag().equals(imageUrl))
		{
			imageView.setImageDrawable(drawable);
		}
	}
}
