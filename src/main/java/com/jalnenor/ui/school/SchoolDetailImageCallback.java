package com.jalnenor.ui.school;

import android.graphics.drawable.Drawable;

import com.jalnenor.imagecache.ImageLoader;

/**
 * Image-load callback tied to the detail activity; onImageLoaded receives the drawable and its URL
 * but changes nothing on the screen.
 */
class SchoolDetailImageCallback implements ImageLoader.LoadCallback {
    private final SchoolDetailActivity activity;

    SchoolDetailImageCallback(SchoolDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
    }
}
