/*
 * Handles the reply to MyWebView.loadShareInfo. Either outcome first dismisses all DialogManager
 * dialogs, which removes the progress dialog shown for the request. On success the body is parsed
 * into a ShareBean. Only a parsed bean together with code "0" fills the activity's share fields
 * and opens the share dialog; every other case shows the failure toast.
 */
package com.jalnenor.ui.webview;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.ui.webview.bean.ShareBean;
import com.jalnenor.util.JsonBinder;
import com.jalnenor.widget.DialogManager;

class ShareInfoCallback extends DecryptResponseHandler {
    final MyWebView myWebView;

    ShareInfoCallback(MyWebView myWebView) {
        this.myWebView = myWebView;

    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        myWebView.showToast("请求失败");
        DialogManager.getInstance().dismissAll();

    }

    @Override
    public void success(String body, String code) {
        super.success(body, code);

        DialogManager.getInstance().dismissAll();

        ShareBean shareBean = null;

        // Parse errors are printed and leave shareBean null, so an unreadable body ends in the
        // failure toast instead of an exception.
        try {
            shareBean = JsonBinder.fromJson(body, ShareBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (shareBean != null && "0".equals(code)) {
            myWebView.shareTitle = shareBean.getTITLE_NAME();
            myWebView.shareImageUrl = shareBean.getPIC_URL();
            myWebView.shareUrl = shareBean.getSHARE_URL();
            myWebView.shareDialog.showShareDialog(myWebView.shareTitle, myWebView.shareUrl, "", myWebView.shareImageUrl).show();
        } else {
            myWebView.showToast("请求失败");
        }

    }
}
