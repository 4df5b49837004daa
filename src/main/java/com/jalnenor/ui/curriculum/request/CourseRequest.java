/*
 * Static helpers for course search and classmate lists. Each one builds a parameter HashMap, posts
 * it encrypted through a new NetClient, and forwards the decrypted result to the ResultCallback as
 * (src, jsonString). On error it calls fail() instead. Nothing is cached or shared between calls.
 */
package com.jalnenor.ui.curriculum.request;

import android.content.Context;

import com.jalnenor.callback.ResultCallback;
import com.jalnenor.http.DecryptResponseHandler;
import com.jalnenor.http.NetClient;

import java.util.HashMap;

public class CourseRequest {
    /**
     * Every filter is sent as a String, including week and section_no. This request posts to the
     * same host and service path as CurriculumRequest.fetchCurriculumByTimeOrderName, which sends
     * the same key.
     */
    public static void searchCourse(final Context context, String year, String semester, String school_id,
                                    String curriculum_name, String week, String section_no, final ResultCallback callback){
        // Unlike the two classmate methods below, this call targets the mzone_dep service path
        // rather than mzone_app_new.
        String url = "http://203.0.113.10:8080/mzone_dep/service.do?key=newCurriculumFindCurriculumByTimeOrName";
        HashMap<String, Object> params = new HashMap<>();
        // Every filter is put even when it is null, so the map always holds all six keys.
        params.put("year",year);
        params.put("semester",semester);
        params.put("school_id",school_id);
        params.put("curriculum_name",curriculum_name);
        params.put("week",week);
        params.put("section_no",section_no);

        NetClient client = new NetClient();
        client.postJsonEncrypted(context, url, params,new DecryptResponseHandler(){

            @Override
            public void onFailure(Throwable e, String msg) {
                super.onFailure(e, msg);
                // fail() carries no error details, because e and msg reach only the base handler.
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
     * Fetches a short classmate preview for a course. Only the course id is sent, with no page
     * number, so any limit on the list's length comes from the endpoint.
     */
    public static void get5ClassMates(Context context, String curriculumId, final ResultCallback callback){
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=newCurriculumFindFiveUserListByCurriculumMainId";

        HashMap<String, Object> params = new HashMap<>();
        params.put("curriculum_id",curriculumId);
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
     * Paged form of the classmate list. Each call fetches the page given by current_page, so
     * callers step that value to load more.
     */
    public static void getMoreClassMates(Context context, String curriculumId, int current_page, final ResultCallback callback){
        String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=newCurriculumFindUserListByCurriculumMainId";
        HashMap<String, Object> params = new HashMap<>();
        params.put("curriculum_id",curriculumId);
        params.put("current_page",current_page);
        NetClient client = new NetClient();
        client.postJsonEncrypted(context, url, params, new DecryptResponseHandler(){

            @Override
            public void success(String jsonString, String src) {
                super.success(jsonString, src);
                // A null callback still lets the request run, and the result then reaches only the
                // base handler.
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
