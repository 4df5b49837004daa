/*
 * Converts a main-menu reply into Menu items through MainMenuConfig.toTouristMenus and posts them
 * to the Handler as message 10. The beans are sorted by ORDER_CODE before conversion, and the
 * current app version and the given type go into the conversion. Failures and nonzero codes post
 * nothing.
 */
package com.jalnenor.ui.main.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.jalnenor.bean.MainMenuBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.Menu;
import com.jalnenor.ui.main.dashboard.VersionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Callback for main menu request.
 */
final class MainMenuCallback implements ResultCallback {

    private final Context context;
    /**
     * Passed unchanged to MainMenuConfig.toTouristMenus.
     */
    private final int type;
    private final Handler handler;

    MainMenuCallback(Context context, int type, Handler handler) {
        this.context = context;
        this.type = type;
        this.handler = handler;
    }

    @Override
    public void fail() {
    }

    @Override
    public void success(String code, String result) {
        DebugLog.info("MainRequest", result + "-------------------");

        if (code.equals("0")) {
            int curVersionCode = new VersionHelper().getVersionCode(context);

            Gson gson = new Gson();

            ArrayList<MainMenuBean> menuList = gson.fromJson(result, new MainMenuListType().getType());

            // 根据ORDER_CODE升序排序
            Collections.sort(menuList, new MenuOrderComparator());

            // The conversion receives the beans already in ascending ORDER_CODE order.
            List<Menu> gridList = MainMenuConfig.toTouristMenus(menuList, type, curVersionCode);

            Message msg = this.handler.obtainMessage();
            msg.obj = gridList;
            msg.what = 10;
            this.handler.sendMessage(msg);
        }
    }
}
