/*
 * Image-load callback that sets a drawable only while imageView's tag still equals the load's URL
 * tag. A view rebound to another URL ignores the late result. A null view or blank tag drops it.
 * imageView must be assigned before the load.
 */
package com.jalnenor.ui.campusbbs.hall;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.jalnenor.imagecache.ImageLoader;
import com.jalnenor.util.CommonUtils;

class DrawableTagCallback implements ImageLoader.LoadCallback {
    ImageView imageView;

    @Override
    public void onImageLoaded(Drawable drawable, String urlTag) {
        if (imageView != null && imageView.getTag() != null && !CommonUtils.isBlank(imageView.getTag().toString())) {
            if (imageView.getTag().equals(urlTag)) {
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
