/*
 * Sends the card-account requests: choosing a school, logging in with a card number and password,
 * binding a card to a phone number, and checking a phone number. Each builds a map and posts it
 * encrypted as JSON to its own service key on the same server. The decrypted reply goes to the
 * optional ResultCallback as fail() or success(code, content).
 */
package com.jalnenor.ui.login.req;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.AppUtil2;

import java.util.HashMap;

public class CardRq {

    /**
     * 选择学校
     * @param context 上下文
     * @param schoolId 所选择的学校Id
     */
    public static void schoolSelect(Context context, String schoolId,ResultCallback callback) {
        // Only the chosen schoolId is sent; the reply is also written to DebugLog on both paths.
        HashMap<String, Object> passBoday = new HashMap<>();
        passBoday.put("schoolId", schoolId);
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=ecardSelectSchoolNew";
        NetClient nc = new NetClient();
        nc.postJsonEncrypted(context, url, passBoday, new DecryptResponseHandler() {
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
                // Logs code and content joined by "----", so the full decrypted reply ends up in
                // the debug log.
                DebugLog.info("success", code + "----" + content);
                if (callback != null) {
                    callback.success(code, content);
                }
            }
        });
    }

    /**
     * loginusername is sent as cardNo and loginpassword as passWord; v_code comes from
     * AppUtil2.getVerifyCode and channel is fixed at "3".
     */
    public static void cardLogin(Context context, String loginusername, String loginpassword, String schoolId, ResultCallback callback) {
        HashMap<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("schoolId", schoolId);
        objectMap.put("cardNo", loginusername);
        objectMap.put("passWord", loginpassword);
        objectMap.put("v_code", AppUtil2.getVerifyCode(context));
        objectMap.put("channel", "3");
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=ecardLogin";
        NetClient nc = new NetClient();
        // objectMap is replaced by what putDeviceParams returns, and that result is the body that
        // gets posted.
        objectMap = AppUtil.putDeviceParams(objectMap, context, (BaseApplication) context.getApplicationContext());
        nc.postJsonEncrypted(context, url, objectMap, new DecryptResponseHandler() {

            @Override
            public void onFailure(Throwable error, String json) {
                super.onFailure(error, json);
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void success(String content, String code) {
                super.success(content, code);
                if (callback != null) {
                    callback.success(code, content);
                }
            }
        });
    }


    /**
     * Binds a card to a phone. Both the card password and the mobile password are sent, signType
     * is fixed to "synCard" and yzm is always an empty string.
     */
    public static void cardBind(Context context, String mPhone, String type, String cardUserName, String cardNo, String passWord, String schoolId,
                                String mobilePassWord,ResultCallback callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("schoolId", schoolId);
        param.put("cardNo", cardNo);
        param.put("passWord", passWord);
        param.put("mobilepassWord", mobilePassWord);
        param.put("mPhone", mPhone);
        param.put("type", type);
        param.put("cardUserName", cardUserName);
        param.put("signType", "synCard");
        param.put("yzm", "");

        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=ecardBind";
        NetClient netClient = new NetClient();

        netClient.postJsonEncrypted(context, url, param, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String json) {
                super.onFailure(error, json);
                if(callback != null){
                    callback.fail();
                }
            }

            @Override
            public void success(String content, String code) {
                super.success(content, code);
                if(callback != null){
                    callback.success(code,content);
                }
            }
        });

    }

    /**
     * Sends only the phone number, under mPhone, to the isJsCmssByEcp key; what the answer means
     * is left to the caller's callback.
     */
    public static void isJsCmssByEcp(Context context, String mPhone, ResultCallback callback) {
        HashMap<String, Object> passBoday = new HashMap<>();
        passBoday.put("mPhone", mPhone);
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=isJsCmssByEcp";
        NetClient nc = new NetClient();
        nc.postJsonEncrypted(context, url, passBoday, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String json) {
                super.onFailure(error, json);
                if (callback != null) {
                    callback.fail();
                }
            }
            @Override
            public void success(String content, String code) {
                super.success(content, code);
                if (callback != null) {
                    callback.success(code, content);
                }
            }
        });
    }
}
