/*
 * Receives the HTTP response for one photo upload started by CommentAdd.ImageUploader, whose index
 * picks which of the three photo views gets the result. The path stored as that view's tag is what
 * CancelClickListener checks to decide whether anything was entered.
 */
package com.jalnenor.ui.business;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Stores the uploaded image's path as the tag of the matching photo view.
 */
class CommentImageUploadHandler extends AsyncHttpResponseHandler {
    final CommentAdd.ImageUploader target;

    CommentImageUploadHandler(CommentAdd.ImageUploader target) {
        this.target = target;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        DebugLog.info("CommentAdd", response);
        DialogManager.getInstance().dismissAll();
        String upLoadPath = JsonUtils.parseUploadUrl(response);
        // When the parser yields no path, the response is reported like a network failure and the
        // view's tag is left as it was.
        if (!upLoadPath.equals("")) {
            DebugLog.info("CommentAdd", "上传的图片" + upLoadPath + "$$$$$" + target.index);
            target.commentAdd.photoViews.get(target.index).setTag(upLoadPath);
            target.commentAdd.showToast("上传成功");
        } else {
            target.commentAdd.showToast("图片上传失败");
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DebugLog.info("CommentAdd", content + "ddddddd");
        DialogManager.getInstance().dismissAll();
        target.commentAdd.showToast("图片上传失败");
    }
}
