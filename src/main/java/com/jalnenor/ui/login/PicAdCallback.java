/*
 * Fetches the start-screen picture advertisement and decides whether to load it. A reply with code
 * "0" and a JSON body is parsed as PicBean and compared with the image name saved under the pic
 * preferences. When a load is needed, the image goes into startLoadingLayout with the start
 * drawable as placeholder. PicLoadCallback stores the new details once loading completes, and
 * failures are only logged.
 */
package com.jalnenor.ui.login;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.login.PicBean;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.BitmapHelper2;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.util.SaveUtils;

class PicAdCallback extends DecryptResponseHandler {

    final StartActivity activity;

    PicAdCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String data, String code) {
        super.success(data, code);
        DebugLog.verbose(activity.TAG, "resCode:" + data);
        try {
            if (!CommonUtils.isBlank(data) && code.equals("0") && JsonUtils.isJson(data)) {
                PicBean pic = new Gson().fromJson(data,
                        new PicBeanTypeToken(this).getType());
                String pic_old = SaveUtils.getShareJson(activity, "pic","imgName");
                DebugLog.verbose(activity.TAG, pic_old + "-----");
                // The load runs when the new name is non-blank and differs from a non-blank stored
                // name, or when nothing is stored yet; a matching name skips the download.
                if ((pic != null && !CommonUtils.isBlank(pic.getImgName())
                        && !CommonUtils.isBlank(pic_old) && !pic_old.equals(pic
                        .getImgName())) || CommonUtils.isBlank(pic_old)) {
                    DebugLog.verbose(activity.TAG, pic.getJumpUrl());
                    BitmapHelper2.getBitmapUtilsWithPlaceholder(
                            activity, R.drawable.start).display(activity.startLoadingLayout, pic.getUrl(),
                            new PicLoadCallback(this, pic));
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DebugLog.info("pic", content);
    }

}
