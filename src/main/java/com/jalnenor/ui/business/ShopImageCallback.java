/*
 * Image-load callback created by ShopDetailCallback. onImageLoaded ignores the drawable and URL,
 * so a finished shop image load triggers nothing here.
 */
package com.jalnenor.ui.business;

import android.graphics.drawable.Drawable;

import com.jalnenor.imagecache.ImageLoader;

class ShopImageCallback implements ImageLoader.LoadCallback {
    final ShopDetailCallback callback;

    ShopImageCallback(ShopDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String imageUrl) {
    }
}
