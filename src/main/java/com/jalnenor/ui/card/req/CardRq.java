/*
 * Wraps the card service calls used by the card screens. Each static method puts its arguments
 * into a fresh map and sends it with a new NetClient as encrypted JSON to a service URL that
 * differs only in its key parameter. The decrypted outcome goes to the given ResultCallback: a
 * failure becomes fail(), and a reply becomes success(code, content). No state is kept between
 * calls. A null callback still sends the request but drops its result.
 */
package com.jalnenor.ui.card.req;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.http.NetClient;

import java.util.HashMap;
import java.util.Map;

public class CardRq {

    /**
     * 获取一卡通菜单数据
     */
    public static void getCardGridData(Context context, String schoolId, final ResultCallback callback) {
        // Asks for the card menu entries of one school; only schoolId is sent.
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("schoolId", schoolId);
        // A new NetClient is made for every request; this class keeps none between calls.
        NetClient netClient = new NetClient();
        netClient.postJsonEncrypted(context, "http://203.0.113.10:8080/mzone_app_new/service.do?key=ecardGrid", requestParams, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String result) {
                // The base handler runs first and the callback second, so whatever the base does
                // is finished before the caller is told.
                super.onFailure(error, result);
                if (callback != null)
                    callback.fail();
            }

            @Override
            public void success(String content, String code) {
                super.success(content, code);
                // The handler supplies (content, code) but ResultCallback takes (code, content),
                // so the arguments are swapped here. CardUnbindCallback, for example, reads its
                // first argument as the response code.
                if (callback != null)
                    callback.success(code, content);
            }
        });
    }


    /**
     * 获取绑定了的卡片列表
     */
    public static void getCardList(Context context, String mphone, final ResultCallback callback) {
        // Looks up the cards bound to a phone number, sent under the mPhone key.
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("mPhone", mphone);
        NetClient netClient = new NetClient();
        // This uses the same failure and success forwarding as getCardGridData, and every method
        // below repeats the pattern.
        netClient.postJsonEncrypted(context, "http://203.0.113.10:8080/mzone_app_new/service.do?key=ecardBindInfo", requestParams, new DecryptResponseHandler() {

            @Override
            public void onFailure(Throwable error, String result) {
                super.onFailure(error, result);
                if (callback != null)
                    callback.fail();
            }

            @Override
            public void success(String content, String code) {
                super.success(content, code);
                if (callback != null)
                    callback.success(code, content);
            }
        });
    }

    /**
     * 登录到一卡通
     */
    public static void cardLogin(Context context, String cardnum, String cardPwd, String schoold, String mphone, final ResultCallback callback) {
        // The arguments run card number, password, school, then phone, unlike bindCard, which
        // takes the phone first. All of them are Strings, so mixing up the order still compiles
        // but sends wrong values.
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("mPhone", mphone);
        requestParams.put("cardNo", cardnum);
        requestParams.put("passWord", cardPwd);
        requestParams.put("schoolId", schoold);
        // signType is a fixed value, the same one bindCard sends.
        requestParams.put("signType", "synCard");
        NetClient netClient = new NetClient();
        netClient.postJsonEncrypted(context, "http://203.0.113.10:8080/mzone_app_new/service.do?key=getUserInfoByEcard", requestParams, new DecryptResponseHandler() {
            @Override
            public void onFailure(Throwable error, String result) {
                super.onFailure(error, result);
                if (callback != null)
                    callback.fail();
            }

            @Override
            public void success(String content, String code) {
                super.success(content, code);
                if (callback != null)
                    callback.success(code, content);
            }
        });

    }


    /**
     * 绑定卡信息
     */
    public static void bindCard(Context context, String mphone, String cardnum, String cardPwd, String username, String schoold, final ResultCallback callback) {
        // Sends the same fields as cardLogin plus userName.
        Map<String, Object> requestParams = new HashMap<String, Object>();

        requestParams.put("mPhone", mphone);
        requestParams.put("cardNo", cardnum);
        requestParams.put("passWord", cardPwd);
        requestParams.put("userName", username);
        requestParams.put("schoolId", schoold);
        requestParams.put("signType", "synCard");

        NetClient netClient = new NetClient();
        netClient.postJsonEncrypted(context, "http://203.0.113.10:8080/mzone_app_new/service.do?key=mobileBindEcard", requestParams, new DecryptResponseHandler() {

            @Override
            public void onFailure(Throwable error, String result) {
                super.onFailure(error, result);
                if (callback != null)
                    callback.fail();
            }

            @Override
            public void success(String content, String code) {
                super.success(content, code);
                if (callback != null)
                    callback.success(code, content);
            }
        });
    }


    /**
     * 一卡通解绑
     */
    public static void unBind(Context context, String mphone, String cardnum, String cardPwd, final ResultCallback callback) {
        // Unbinding sends only the phone, card number and password, with no school ID or signType.
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("mPhone", mphone);
        requestParams.put("cardNo", cardnum);
        requestParams.put("passWord", cardPwd);

        NetClient netClient = new NetClient();
        netClient.postJsonEncrypted(context, "http://203.0.113.10:8080/mzone_app_new/service.do?key=ecardUnbind", requestParams, new DecryptResponseHandler() {

            @Override
            public void onFailure(Throwable error, String result) {
                super.onFailure(error, result);
                if (callback != null)
                    callback.fail();
            }

            @Override
            public void success(String content, String code) {
                super.success(content, code);
                if (callback != null)
                    callback.success(code, content);
            }
        });
    }


    /**
     * 获取当日的流水信息
     */
    public static void getCurrentDay(Context context, String cookie, String schoolId, final ResultCallback callback) {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        // The cookie value is passed through unchanged under its own key together with schoolId.
        // No session lookup happens here.
        requestParams.put("iPlanetDirectoryPro", cookie);
        requestParams.put("schoolId", schoolId);
        NetClient netClient = new NetClient();
        netClient.postJsonEncrypted(context, "http://203.0.113.10:8080/mzone_app_new/service.do?key=getDayTrjn", requestParams, new DecryptResponseHandler() {

            @Override
            public void onFailure(Throwable error, String result) {
                super.onFailure(error, result);
                if (callback != null)
                    callback.fail();
            }

            @Override
            public void success(String content, String code) {
                super.success(content, code);
                if (callback != null)
                    callback.success(code, content);
            }
        });
    }


    /**
     * 根据日期获取对应流水信息
     */
    public static void getDate(Context context, String cookie, String schoolId, String beginDate, String endDate, final ResultCallback callback) {
        // beginDate and endDate are sent exactly as given. Their format and order are not checked
        // here, so callers must supply what the service expects.
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("iPlanetDirectoryPro", cookie);
        requestParams.put("schoolId", schoolId);
        requestParams.put("beginDate", beginDate);
        requestParams.put("endDate", endDate);
        NetClient netClient = new NetClient();
        netClient.postJsonEncrypted(context, "http://203.0.113.10:8080/mzone_app_new/service.do?key=getHistoryTrjn", requestParams, new DecryptResponseHandler() {

            @Override
            public void onFailure(Throwable error, String result) {
                super.onFailure(error, result);
                if (callback != null)
                    callback.fail();
            }

            @Override
            public void success(String content, String code) {
                super.success(content, code);
                if (callback != null)
                    callback.success(code, content);
            }
        });
    }


}
