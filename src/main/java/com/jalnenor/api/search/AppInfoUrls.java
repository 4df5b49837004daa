/*
 * Builds the app-detail GET address: the app id is wrapped in a JSON object, logged unencoded,
 * then URL-encoded into the jsondata parameter.
 */
package com.jalnenor.api.search;

import com.jalnenor.log.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AppInfoUrls {
    public static String appInfoUrl(String appId) {
        String jsonData = "{\"appid\":\"" + appId + "\"}";

        DebugLog.debug("url-get", "http://www.portal.example/mzone/client_test/index.php?t=getapp_info&jsondata=" + jsonData);

        try {
            // Every Java platform must support UTF-8, so the catch branch is not reached in
            // practice.
            jsonData = URLEncoder.encode(jsonData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "http://www.portal.example/mzone/client_test/index.php?t=getapp_info&jsondata=" + jsonData;
    }
}
