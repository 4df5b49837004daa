/*
 * Receives the decrypted reply to loadList's request. On success and on failure it dismisses all
 * dialogs, which closes the progress shown by loadList. Only a non-blank return code "0" passes
 * the response to onListLoaded.
 */
package com.jalnenor.ui.findoldgoods;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

class OldGoodsListCallback extends DecryptResponseHandler {

    final NumberCardFragment fragment;

    OldGoodsListCallback(NumberCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void success(String response, String returnCode) {
        super.success(response, returnCode);
        DebugLog.info("NumberCardBuyFragment", "转让求购列表" + response);
        DialogManager.getInstance().dismissAll();

        // Any other code leaves items and the list unchanged.
        if (!CommonUtils.isBlank(returnCode) && returnCode.equals("0")) {
            fragment.onListLoaded(response);
        } else if (!CommonUtils.isBlank(returnCode) && returnCode.equals("0")) {
        }

    }

    @Override
    public void onFailure(Throwable error, String content) {
        DialogManager.getInstance().dismissAll();
        // On failure, onListLoaded is not called, so the list keeps its previous rows.
        super.onFailure(error, content);

    }
}
