package com.jalnenor.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnenor.R;
import com.jalnenor.util.AppConfig2;
import com.jalnenor.util.AppInfo;
import com.jalnenor.util.SaveUtils;
import com.jalnenor.util.xmpp.XmppTool;
import com.service.log.Logger;
import com.service.pushservice.PushServiceHelper;

/**
 * 用于检测app删除
 */
public class UninstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.d("UninstallReceiver", "action = " + action);
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            Logger.d("UninstallReceiver", "isReplacing = " + isReplacing);
            if (!isReplacing) {// 实际应用的删除，不包括覆盖安装
                int screenWidth = AppInfo.getScreenWidth(context);
                int screenHeight = AppInfo.getScreenHeight(context);
                String telNumber = XmppTool.username;
                if (!"".equals(telNumber)) {
                    PushServiceHelper serverHelper = new PushServiceHelper(context, screenWidth, screenHeight, telNumber, AppConfig2.emptyString, AppConfig2.pageSize, R.drawable.app_icon, null);
                    Object isOpen = SaveUtils.getShareValue(context, "isOpen");
                    if (null == isOpen) {
                        SaveUtils.putShareValue(context, "isOpen", true);
                        isOpen = true;
                    }
                    serverHelper.setIsNeedPush((Boolean) isOpen);
                    serverHelper.bindService();
                }

            }
        }
    }
}
