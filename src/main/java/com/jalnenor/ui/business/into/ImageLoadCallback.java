/*
 * Receives the image loader's result for the shop header image; its body is empty, so the drawable
 * and URL are ignored here.
 */
package com.jalnenor.ui.business.into;

import android.graphics.drawable.Drawable;

import com.jalnenor.imagecache.ImageLoader;

class ImageLoadCallback implements ImageLoader.LoadCallback {
  final BusinessDetailCallback owner;

  ImageLoadCallback(BusinessDetailCallback callback) {
    owner = callback;
  }

  @Override
  public void onImageLoaded(Drawable image, String url) {
  }
}
