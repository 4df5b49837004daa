/*
 * Passed to ImageLoader for each ad picture. Its onImageLoaded ignores the drawable and url it
 * receives.
 */
package com.jalnenor.ui.business;

import android.graphics.drawable.Drawable;

import com.jalnenor.imagecache.ImageLoader;

class ImageLoadCallback implements ImageLoader.LoadCallback{

	final BusinessFragment fragment;
	ImageLoadCallback(BusinessFragment fragment){
		this.fragment =fragment;
	}
	
	@Override
	public void onImageLoaded(Drawable drawable, String url) {

	}

}
