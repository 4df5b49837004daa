/*
 * Wraps the course comment and note/homework endpoints in static helpers. Each helper puts its
 * arguments into a HashMap and hands it to a fresh NetClient for an encrypted JSON POST. It then
 * relays the outcome through a DecryptResponseHandler subclass to the caller's ResultCallback. No
 * state is shared between calls, so they can be made in any order.
 */
package com.jalnenor.ui.curriculum.request;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class CommentRequest {
    /**
     * Fetches one page of a course's comment list, selected by current_page, which is put into the
     * map as an int rather than a String.
     */
    public static void getCommentList(final Context context, String curriculumId, int current_page, final ResultCallback callback){
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=newCurriculumFindCommentsListByCurriculumMainId";
        HashMap<String, Object> params = new HashMap<>();
        params.put("curriculum_id",curriculumId);
        params.put("current_page",current_page);

        NetClient client = new NetClient();
        client.postJsonEncrypted(context, url, params,new DecryptResponseHandler(){

            @Override
            public void onFailure(Throwable e, String msg) {
                // The base handler runs first. The caller then gets fail() with no details,
                // because e and msg are not passed on.
                super.onFailure(e, msg);
                // A null callback is allowed: the request is still sent and only the base handler
                // sees the result.
                if (callback!=null){
                    callback.fail();
                }
            }

            @Override
            public void success(String jsonString, String src) {
                super.success(jsonString, src);
                if (callback!=null){
                    // The callback receives its arguments as (src, jsonString), the reverse of the
                    // order in which this method receives them.
                    callback.success(src,jsonString);
                }
            }
        });
    }

    /**
     * Posts a comment. privateOrScore is a float here, so the private_or_score entry holds a Float
     * boxed from it.
     */
    public static void addComment(final Context context, String curriculumId, String userId, String content, String type,
                                  float privateOrScore, String piccode, final ResultCallback callback){
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=newCurriculumAddComUserCurriculum";
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("curriculum_id",curriculumId);
        params.put("type",type);
        params.put("private_or_score",privateOrScore);
        params.put("pic_path",piccode);
        params.put("content",content);


        NetClient client = new NetClient();
        client.postJsonEncrypted(context, url, params, new DecryptResponseHandler(){

            @Override
            public void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if (callback!=null){
                    callback.fail();
                }
            }

            @Override
            public void success(String jsonString, String src) {
                super.success(jsonString, src);
                if (callback!=null){
                    callback.success(src,jsonString);
                }
            }
        });
    }

    public static void addNotework(final Context context, String curriculumId, String userId, String content,
                                   String type, String privateOrSocre, String piccode, final ResultCallback callback){
        // Uses the same endpoint key and the same six fields as addComment. The one difference is
        // that private_or_score is taken as a String here rather than a float.
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=newCurriculumAddComUserCurriculum";
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("curriculum_id",curriculumId);
        params.put("type",type);
        params.put("private_or_score",privateOrSocre);
        params.put("pic_path",piccode);
        params.put("content",content);

        NetClient client = new NetClient();
        client.postJsonEncrypted(context, url, params, new DecryptResponseHandler(){

            @Override
            public void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                if (callback!=null){
                    callback.fail();
                }
            }

            @Override
            public void success(String jsonString, String src) {
                super.success(jsonString, src);
                if (callback!=null){
                    callback.success(src,jsonString);
                }
            }
        });
    }

    /**
     * Requests the newest comments for a course with no paging and no user id. The handler
     * overrides are declared in the opposite order to the methods above, which does not change
     * behaviour.
     */
    public static void getNewComment(Context context, String curriculumId, final ResultCallback callback){
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=newCurriculumFindNewCommentsByCurriculumMainId";
        HashMap<String, Object> params = new HashMap<>();

        params.put("curriculum_id", curriculumId);
        NetClient client = new NetClient();
        client.postJsonEncrypted(context, url, params, new DecryptResponseHandler(){
            @Override
            public void success(String jsonString, String src) {
                super.success(jsonString, src);
                if(callback!= null){
                    callback.success(src, jsonString);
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

    /**
     * Works like getNewComment but for notes/homework, and it also sends user_id alongside the
     * course id.
     */
    public static void getNewNoteWork(Context context, String curriculumId,String user_id, final ResultCallback callback){
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=newCurriculumFindNewOperationNotesByCurriculumMainId";
        HashMap<String, Object> params = new HashMap<>();

        params.put("curriculum_id", curriculumId);
        params.put("user_id",user_id);
        NetClient client = new NetClient();
        client.postJsonEncrypted(context, url, params, new DecryptResponseHandler(){
            @Override
            public void success(String jsonString, String src) {
                super.success(jsonString, src);
                if(callback!= null){
                    callback.success(src, jsonString);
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
