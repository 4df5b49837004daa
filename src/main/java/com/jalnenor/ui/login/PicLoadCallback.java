/*
 * Bitmap load callback for the start-screen picture. Only a completed load records the bean's
 * image name and URL in the pic preferences, and its jump URL, jump flag and description in
 * loadPicPrefs. PicAdCallback's name comparison therefore sees the new image only after it has
 * been displayed. Because a failed load stores nothing, a later reply with the same name still
 * triggers a load. Start and progress are only logged.
 */
package com.jalnenor.ui.login;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.jalnenor.bean.login.PicBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.SaveUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

class PicLoadCallback extends BitmapLoadCallBack<View> {

    final PicAdCallback owner;
    final PicBean bean;

    PicLoadCallback(PicAdCallback owner, PicBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                                BitmapDisplayConfig config, BitmapLoadFrom from) {
        DebugLog.verbose(owner.activity.TAG, "onLoadCompleted");
        SaveUtils.putShareValue(owner.activity, "pic", "imgName", bean.getImgName());
        SaveUtils.putShareValue(owner.activity, "pic", "url", bean.getUrl());
        SharedPreferences.Editor edit = owner.activity.loadPicPrefs.edit();
        edit.putString("jumpurl", bean.getJumpUrl());
        edit.putString("isjump", bean.getIsJump());
        edit.putString("description", bean.getDescription());
        // commit writes the three loadPicPrefs keys synchronously, after all of them have been
        // put.
        edit.commit();
    }

    @Override
    public void onLoadFailed(View arg0, String arg1, Drawable arg2) {

    }

    @Override
    public void onLoadStarted(View container, String uri,
                              BitmapDisplayConfig config) {
        DebugLog.info("pic", "onLoadStarted");
    }

    @Override
    public void onLoading(View container, String uri, BitmapDisplayConfig config,
                          long total, long current) {
        DebugLog.info("pic", "onLoading");
    }

}
