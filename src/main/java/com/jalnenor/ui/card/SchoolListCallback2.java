/*
 * Turns the school-list response into a selection dialog. With result flag "2", Gson parses the
 * body into NewCardSchoolBean items, which are shown through showSchoolDialog.
 */
package com.jalnenor.ui.card;

import android.app.Dialog;

import com.google.gson.Gson;
import com.jalnenor.bean.card.NewCardSchoolBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

class SchoolListCallback2 implements ResultCallback {

    final CardActivity activity;

    SchoolListCallback2(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(String resultFlag, String rsp) {
        DialogManager.getInstance().dismissAll();

        DebugLog.info("content-rsp", rsp);
        if (!CommonUtils.isBlank(resultFlag)) {
            // Here "2" is the success flag, unlike the "1" the card callbacks check. Any other
            // flag only dismisses the loading dialog.
            if (resultFlag.equals("2")) {
                Gson gson = new Gson();
                ArrayList<NewCardSchoolBean> schoolList;
                // A TypeToken subclass keeps the generic element type, so Gson builds
                // NewCardSchoolBean objects rather than maps.
                Type type = new SchoolListTypeToken2(this).getType();

                schoolList = gson.fromJson(rsp, type);
                Dialog schoolDialog = activity.showSchoolDialog(schoolList);
                schoolDialog.show();
            }
        }
    }

    @Override
    public void fail() {
        DialogManager.getInstance().dismissAll();
        activity.showToast("网络连接超时");
    }
}
