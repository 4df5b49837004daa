/*
 * Wraps two password requests: getIdentiCode asks for a verification code for a phone, and
 * changePassWord submits a new password with the card details. Both post encrypted JSON and pass
 * the decrypted reply to the optional ResultCallback.
 */
package com.jalnenor.ui.login.req;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class ModifyPassWord {


    /**
     * 获取验证码
     * @param context 上下文
     * @param phone  手机号
     */
    public static void getIdentiCode(Context context, String phone,ResultCallback callback) {
        HashMap<String, Object> objectMap = new HashMap<String, Object>();
        // The phone is sent under the key mobile, the same key changePassWord uses.
        objectMap.put("mobile",phone);
        String url="http://203.0.113.10:8080/mzone_app_new/service.do?key=smsValidPwd";
        NetClient netClient = new NetClient();
        netClient.postJsonEncrypted(context,url, objectMap, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String json) {
                super.onFailure(error, json);
                if(callback!=null){
                    callback.fail();
                }
            }
            @Override
            public void success(String content, String code) {
                super.success(content, code);
                if(callback!=null){
                    callback.success(code,content);
                }
            }
        });
    }


    /**
     * 修改密码
     * @param context 上下文
     * @param phone 手机号
     * @param cardNum 卡号
     * @param cardType 卡类型
     * @param newPwd 新密码
     */
    public static void changePassWord(Context context, String phone,String cardType,String cardNum ,String newPwd,ResultCallback callback) {
        // The argument order is phone, cardType, cardNum, newPwd, which differs from the order of
        // the javadoc tags; both card fields are Strings, so swapped arguments compile without
        // error.
        HashMap<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("mobile",phone);
        objectMap.put("cardType",cardType);
        // The new password is placed in the body as given; any encryption comes only from
        // postJsonEncrypted.
        objectMap.put("newPwd",newPwd);
        objectMap.put("cardNum",cardNum);
        String url="http://203.0.113.10:8080/mzone_app_new/service.do?key=mmczBusiness";
        NetClient netClient = new NetClient();
        netClient.postJsonEncrypted(context,url, objectMap, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String json) {
                super.onFailure(error, json);
                if(callback!=null){
                    callback.fail();
                }
            }
            @Override
            public void success(String content, String code) {
                super.success(content, code);
                if(callback!=null){
                    callback.success(code,content);
                }
            }
        });
    }

}
