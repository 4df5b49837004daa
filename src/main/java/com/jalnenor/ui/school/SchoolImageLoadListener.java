/*
 * When an image loads, sends message 1 to the fragment's handler so the UI update runs there.
 * Nothing is sent if the drawable is null or the handler is not set.
 */
package com.jalnenor.ui.school;

import android.graphics.drawable.Drawable;

import com.jalnenor.imagecache.ImageLoader;

class SchoolImageLoadListener implements ImageLoader.LoadCallback {
    final SchoolFragment owner;

    SchoolImageLoadListener(SchoolFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
        if(drawable != null && this.owner.handler != null) {
            this.owner.handler.sendEmptyMessage(1);
        }

    }
}
