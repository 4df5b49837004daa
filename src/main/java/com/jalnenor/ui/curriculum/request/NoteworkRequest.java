/*
 * Fetches one page of a course's notes/homework for a given user, using the same encrypted-POST
 * and callback relay pattern as the other request helpers.
 */
package com.jalnenor.ui.curriculum.request;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class NoteworkRequest {

    /**
     * Sends curriculum_id, current_page as an int, and user_id. On success the callback receives
     * (src, jsonString), and on error it gets fail() with no details. A null callback is skipped.
     */
    public static void getNoteworkList(Context context, String curriculumId, String user_id, int current_page, final ResultCallback callback){
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=newCurriculumFindOperationNotesListByCurriculumMainId";
        HashMap<String, Object> params = new HashMap<>();
        params.put("curriculum_id",curriculumId);
        params.put("current_page",current_page);
        params.put("user_id",user_id);
        NetClient client = new NetClient();
        client.postJsonEncrypted(context, url, params, new DecryptResponseHandler(){

            @Override
            public void success(String jsonString, String src) {
                super.success(jsonString, src);
                if (callback!=null){
                    callback.success(src,jsonString);
                }
            }

            @Override
            public void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if(callback!= null){
                    callback.fail();
                }
            }
        });
    }
}
