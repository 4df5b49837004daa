/*
 * Fetches advertisements for several ad slots from one advertisement endpoint. Each method
 * resolves an area code the same way and posts an encrypted JSON body holding the city, a slot id
 * in "place" and sometimes a "newsterCount". The decrypted reply is relayed to the optional
 * ResultCallback. The methods differ only in slot id, count and, for advertise, a NetClient built
 * with a context and a tag.
 */
package com.jalnenor.ui.login.req;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.http.NetClient;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseApplication;

import java.util.HashMap;

public class AdvertiseReq {


    /**
     * Requests ad slot "1" without a count. It is the only method here whose NetClient is built
     * with the context and the "BUSINESS_INDEX" tag; the others use the no-argument constructor,
     * so a change to that tag affects this slot alone.
     */
    public static void advertise(Context context,  ResultCallback callback) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        UserMessage userMessage = application.getUserMessage(context);
        String areaCode;
        // Area code rule shared by every method in this class: the stored user's city id is sent
        // only when a user exists and the version code is nonzero. Version code 0 gives "-1" even
        // with a stored user, and a missing user gives "-1" too, so for example no stored user and
        // version code 5 sends city "-1".
        if(userMessage != null && application.getVersionCode() != 0){
            areaCode = userMessage.getCityId();
        }else if(application.getVersionCode() == 0){
            areaCode = "-1";
        }else{
            areaCode = "-1";
        }
        // Slot ids are put as strings, while newsterCount in the later methods is an Integer, so
        // the JSON types of the two fields differ.
        HashMap<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("city",areaCode);
        objectMap.put("place", "1");
        // Every request in this class targets this URL; only the body tells the slots apart.
        String url= "http://203.0.113.10:8080/mzone_app_new/service.do?key=advertisement";
        NetClient nc = new NetClient(context, "BUSINESS_INDEX");
        nc.postJsonEncrypted(context, url, objectMap, new DecryptResponseHandler() {

            @Override
            public void onFailure(Throwable error, String json) {
                // The base handler's onFailure runs before the callback is told; the callback is
                // optional and skipped when null.
                super.onFailure(error, json);
                if(callback != null){
                    // fail() receives neither the Throwable nor the raw json, so callers cannot
                    // tell causes of failure apart; only the base handler sees them.
                    callback.fail();
                }
            }

            @Override
            public void success(String content, String code) {
                super.success(content, code);
                if(callback != null){
                    // success receives (content, code) but the callback is called as (code,
                    // content); swapping them here would break every caller that reads the code
                    // first.
                    callback.success(code,content);
                }
            }
        });
    }


    /**
     * Same request as advertise but for slot "4", through a NetClient built with no arguments.
     */
    public static void advertise2(Context context,  ResultCallback callback) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        UserMessage userMessage = application.getUserMessage(context);
        String areaCode;
        if(userMessage != null && application.getVersionCode() != 0){
            areaCode = userMessage.getCityId();
        }else if(application.getVersionCode() == 0){
            areaCode = "-1";
        }else{
            areaCode = "-1";
        }
        HashMap<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("city",areaCode);
        objectMap.put("place", "4");
        String url= "http://203.0.113.10:8080/mzone_app_new/service.do?key=advertisement";
        // Built without a context; postJsonEncrypted still receives the context as its first
        // argument.
        NetClient nc = new NetClient();
        nc.postJsonEncrypted(context, url, objectMap, new DecryptResponseHandler() {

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
     * Slot "3", asking for the 3 newest ads via newsterCount.
     */
    public static void advertise3(Context context,  ResultCallback callback) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        UserMessage userMessage = application.getUserMessage(context);
        String areaCode;
        if(userMessage != null && application.getVersionCode() != 0){
            areaCode = userMessage.getCityId();
        }else if(application.getVersionCode() == 0){
            areaCode = "-1";
        }else{
            areaCode = "-1";
        }
        HashMap<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("city",areaCode);
        objectMap.put("place", "3");
        objectMap.put("newsterCount", 3);
        String url= "http://203.0.113.10:8080/mzone_app_new/service.do?key=advertisement";
        NetClient nc = new NetClient();
        nc.postJsonEncrypted(context, url, objectMap, new DecryptResponseHandler() {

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
     * Slot "10" with newsterCount 3, per the inline comments the number of newest ads to return.
     */
    public static void adJuHui(Context context,  ResultCallback callback) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        UserMessage userMessage = application.getUserMessage(context);
        String areaCode;
        if(userMessage != null && application.getVersionCode() != 0){
            areaCode = userMessage.getCityId();
        }else if(application.getVersionCode() == 0){
            areaCode = "-1";
        }else{
            areaCode = "-1";
        }
        HashMap<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("city",areaCode);
        objectMap.put("place", "10");//广告位id
        objectMap.put("newsterCount", 3);//要获取最新的多少条 广告
        String url= "http://203.0.113.10:8080/mzone_app_new/service.do?key=advertisement";
        NetClient nc = new NetClient();
        nc.postJsonEncrypted(context, url, objectMap, new DecryptResponseHandler() {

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
     * Slot "11", trimmed to the 2 newest ads.
     */
    public static void hotAdJuHui(Context context,  ResultCallback callback) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        UserMessage userMessage = application.getUserMessage(context);
        String areaCode;
        if(userMessage != null && application.getVersionCode() != 0){
            areaCode = userMessage.getCityId();
        }else if(application.getVersionCode() == 0){
            areaCode = "-1";
        }else{
            areaCode = "-1";
        }
        HashMap<String, Object> objectMap = new HashMap<String, Object>();
        objectMap.put("city",areaCode);
        objectMap.put("place", "11");//广告位id
        objectMap.put("newsterCount", 2);//要获取最新的多少条 广告
        String url= "http://203.0.113.10:8080/mzone_app_new/service.do?key=advertisement";
        NetClient nc = new NetClient();
        nc.postJsonEncrypted(context, url, objectMap, new DecryptResponseHandler() {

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
     * Slot "8", trimmed to the single newest ad; the body map is named param here but holds the
     * same kind of entries.
     */
    public static void findOldAvd(Context context,  ResultCallback callback) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        UserMessage userMessage = application.getUserMessage(context);
        String areaCode;
        if(userMessage != null && application.getVersionCode() != 0){
            areaCode = userMessage.getCityId();
        }else if(application.getVersionCode() == 0){
            areaCode = "-1";
        }else{
            areaCode = "-1";
        }
        HashMap<String,Object> param = new HashMap<>();
        param.put("city",areaCode);
        param.put("place", "8");//广告位id
        param.put("newsterCount", 1);//要获取最新的多少条 广告
        String url= "http://203.0.113.10:8080/mzone_app_new/service.do?key=advertisement";
        NetClient netClient = new NetClient();
        netClient.postJsonEncrypted(context,url, param, new DecryptResponseHandler() {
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
     * Slot "5" without newsterCount, the same body shape as advertise and advertise2.
     */
    public static void schoolAd(Context context,  ResultCallback callback) {
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        UserMessage userMessage = application.getUserMessage(context);
        String areaCode;
        if(userMessage != null && application.getVersionCode() != 0){
            areaCode = userMessage.getCityId();
        }else if(application.getVersionCode() == 0){
            areaCode = "-1";
        }else{
            areaCode = "-1";
        }
        HashMap<String,Object> param = new HashMap<>();
        param.put("city",areaCode);
        param.put("place", "5");
        String url= "http://203.0.113.10:8080/mzone_app_new/service.do?key=advertisement";
        NetClient netClient = new NetClient();
        netClient.postJsonEncrypted(context,url, param, new DecryptResponseHandler() {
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
