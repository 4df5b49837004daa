/*
 * Builds paged app-list GET addresses by writing the filters into a JSON object, logging it
 * unencoded, then URL-encoding it into the jsondata parameter. The two methods differ only in
 * which fields are fixed and which come from the caller.
 */
package com.jalnenor.api.search;

import com.jalnenor.log.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AppListUrls {
    public static String appListUrl(String parentId, String schoolId, String page, String type) {
        // The page size is fixed at 10 here, and every argument is inserted verbatim as a JSON
        // string value.
        String jsonData = "{\"typeid\":\"" + parentId + "\",\"schoolid\":\"" + schoolId + "\",\"page\":\"" + page + "\",\"limit\":\"10\",\"sort\":\"" + type + "\"}";

        DebugLog.debug("url-get", "http://www.portal.example/mzone/client_test/index.php?t=getapp_list&jsondata=" + jsonData);

        try {
            jsonData = URLEncoder.encode(jsonData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "http://www.portal.example/mzone/client_test/index.php?t=getapp_list&jsondata=" + jsonData;
    }

    public static String defaultAppListUrl(String page, String pageCount, String type) {
        // Here typeid and schoolid are pinned to "0" and the caller sets the page size; page 2,
        // pageCount 20 and type 1 give
        // {"typeid":"0","schoolid":"0","page":"2","limit":"20","sort":"1"} before encoding.
        String jsonData = "{\"typeid\":\"" + "0" + "\",\"schoolid\":\""
                + "0" + "\",\"page\":\"" + page + "\",\"limit\":\"" + pageCount + "\",\"sort\":\"" + type + "\"}";

        DebugLog.debug("url-get", "http://www.portal.example/mzone/client_test/index.php?t=getapp_list&jsondata=" + jsonData);

        try {
            jsonData = URLEncoder.encode(jsonData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "http://www.portal.example/mzone/client_test/index.php?t=getapp_list&jsondata=" + jsonData;
    }
}
