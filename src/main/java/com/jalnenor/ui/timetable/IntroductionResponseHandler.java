/*
 * Handles the reply to the introduction activity's request. Both outcomes close the progress
 * dialog when the activity's showLoading flag is set, then clear the flag so later requests run
 * without a dialog. A non-blank success result goes to handleResponse.
 */
package com.jalnenor.ui.timetable;

import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

class IntroductionResponseHandler extends DecryptResponseHandler {

    final TimetableIntroductionActvity activity;

    IntroductionResponseHandler(TimetableIntroductionActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e, String responseString) {
        super.onFailure(e, responseString);
        // Because of the flag guard, dismissAll runs at most once per loading cycle.
        if(activity.showLoading) {
            DialogManager.getInstance().dismissAll();
            activity.showLoading = false;
        }
    }

    @Override
    public void success(String result, String info) {
        super.success(result, info);
        if(activity.showLoading) {
            DialogManager.getInstance().dismissAll();
            activity.showLoading = false;
        }
        DebugLog.info("success-data", info + "--" + result);
        if (!CommonUtils.isBlank(result)) {
            activity.handleResponse(result);
        }
    }
}
