/*
 * Fetches one page of the adviceList for the stored user's school and area. It posts them
 * encrypted together with the page number, logs both outcomes and hands the decrypted reply to the
 * optional callback.
 */
package com.jalnenor.ui.login.req;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;

import java.util.HashMap;

public class MsgPullReq {

    public static void pullMsg(Context context, int currentPage, ResultCallback callback) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        UserMessage userMessage = application.getUserMessage(context);
        // schoolCode is filled only in the branch that also uses the city id; in every other case
        // it stays "" while areaCode becomes "-1".
        String schoolCode = "" ;
        String areaCode;
        if(userMessage != null && application.getVersionCode() != 0){
            areaCode = userMessage.getCityId();
            schoolCode = userMessage.getSchoolID();
        }else if(application.getVersionCode() == 0){
            areaCode = "-1";
        }else{
            areaCode = "-1";
        }
        HashMap<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("sysType","1");
        objectMap.put("schoolCode", schoolCode);
        objectMap.put("areaCode", areaCode);
        // currentPage is sent as an Integer exactly as the caller gives it; this method does no
        // range check.
        objectMap.put("currentPage", currentPage);


        String url= "http://203.0.113.10:8080/mzone_app_new/service.do?key=adviceList";
        NetClient nc = new NetClient();
        nc.postJsonEncrypted(context, url, objectMap, new DecryptResponseHandler() {

            @Override
            public void onFailure(Throwable error, String json) {
                super.onFailure(error, json);
                DebugLog.info("fail", json);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String content, String code) {
                super.success(content, code);
                // The full decrypted reply is written to DebugLog.
                DebugLog.info("success", code + "----" + content);
                if (callback != null) {
                    callback.success(code, content);
                }
            }
        });
    }
}
