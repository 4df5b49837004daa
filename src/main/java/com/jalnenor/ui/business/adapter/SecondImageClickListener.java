/*
 * When the second image slot of a comment is tapped, opens the comment's second picture full size
 * through the adapter's showBigImage.
 */
package com.jalnenor.ui.business.adapter;

import android.view.View;

import java.util.ArrayList;

/** 第二张商家评论图片点击 */
class SecondImageClickListener implements View.OnClickListener {

    final ArrayList      pictures;

    final CommentAdapter2 adapter;

    SecondImageClickListener(CommentAdapter2 adapter, ArrayList pictures) {
        this.adapter = adapter;
        this.pictures = pictures;
    }

    @Override
    public void onClick(View v) {
        // 获取第二张图片的Url
        if (pictures != null && pictures.size() > 1) {
            // Needs at least two pictures; with fewer, the tap does nothing.
            adapter.showBigImage((String) pictures.get(1));
        }
    }

}
