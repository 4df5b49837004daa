/*
 * Response handler for one image upload task. On success it parses the uploaded URL from the
 * response and stores it as the tag of the image view at the task's position in the activity's
 * imageViews. On any outcome it first dismisses open dialogs, then shows a toast.
 */
package com.jalnenor.ui.business.into;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.JsonUtils;
import com.jalnenor.widget.DialogManager;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ImageUploadResponseHandler extends AsyncHttpResponseHandler {
    final IntoCommentAdd.ImageUploadTask slot;

    ImageUploadResponseHandler(IntoCommentAdd.ImageUploadTask imageUploadTask) {
        this.slot = imageUploadTask;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        DialogManager.getInstance().dismissAll();
        DebugLog.info("IntoCommentAdd", response);
        String uploadedUrl = JsonUtils.parseUploadedUrl(response);
        // An empty parsed URL counts as a failed upload, and the image view's tag is left as it
        // was.
        if (uploadedUrl.equals("")) {
            this.slot.activity.showToast("图片上传失败");
            return;
        }
        DebugLog.info("IntoCommentAdd", "" + uploadedUrl + "$$$$" + this.slot.position);
        this.slot.activity.imageViews.get(this.slot.position).setTag(uploadedUrl);
        this.slot.activity.showToast("上传成功");
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        DialogManager.getInstance().dismissAll();
        DebugLog.info("IntoCommentAdd", content + "ddddddd");
        this.slot.activity.showToast("图片上传失败");
    }
}
