package com.jalnenor.ui.findoldgoods;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;

/**
 * Result of a picture upload of the transfer form. The picture address in the reply becomes pic1
 * or pic2 of the post (first or second picture); the progress dialog closes either way.
 */
class UploadCallback extends DecryptResponseHandler {
    final PublishFragment fragment;
    final boolean isFirstPic;

    UploadCallback(PublishFragment fragment, boolean isFirstPic) {
        super();
        this.fragment = fragment;
        this.isFirstPic = isFirstPic;
    }

    @Override
    public void success(String content, String code) {
        super.success(content, code);
        DialogManager.getInstance().dismissAll();
        DebugLog.info("upload", content);
        String picUrl = JsonUtils.getUploadUrl(content);
        if (!CommonUtils.isBlank(picUrl)) {
            if (isFirstPic) {
                fragment.pic1Id = picUrl;
            } else {
                fragment.pic2Id = picUrl;
            }
            fragment.showToast("图片上传成功");
        } else {
            fragment.showToast("图片上传失败");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        DialogManager.getInstance().dismissAll();
        fragment.showToast("图片上传失败");
        super.onFailure(error, content);
    }
}
