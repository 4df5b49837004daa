/*
 * Image-load callback held by BusinessActivity; onImageLoaded ignores both the drawable and the
 * URL, so a finished load triggers nothing here.
 */
package com.jalnenor.ui.business;

import android.graphics.drawable.Drawable;

import com.jalnenor.imagecache.ImageLoader;

class AdImageCallback implements ImageLoader.LoadCallback {
    final BusinessActivity activity;

    AdImageCallback(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl) {
    }
}
