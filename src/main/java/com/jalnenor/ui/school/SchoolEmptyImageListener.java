/*
 * Image-load callback that does nothing with the result, for requests whose completion needs no
 * follow-up.
 */
package com.jalnenor.ui.school;

import android.graphics.drawable.Drawable;

import com.jalnenor.imagecache.ImageLoader;

class SchoolEmptyImageListener implements ImageLoader.LoadCallback {
    final SchoolManageActivity activity;

    SchoolEmptyImageListener(SchoolManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, String url) {
    }
}
