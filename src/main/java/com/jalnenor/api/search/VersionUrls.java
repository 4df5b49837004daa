/*
 * Builds the version-check GET address from the app version and channel type, wrapped as JSON,
 * logged unencoded and then URL-encoded into jsondata.
 */
package com.jalnenor.api.search;

import com.jalnenor.log.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class VersionUrls {
    public static String versionCheckUrl(String version, String channelType) {
        // Example: version 1.2 and channel a give {"version_num":"1.2","channel_type":"a"} before
        // encoding.
        String jsonData = "{\"version_num\":\"" + version + "\",\"channel_type\":\"" + channelType + "\"}";

        DebugLog.debug("url-get", "http://www.portal.example/mzone/client_test/index.php?t=chk_version&jsondata=" + jsonData);

        try {
            jsonData = URLEncoder.encode(jsonData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "http://www.portal.example/mzone/client_test/index.php?t=chk_version&jsondata=" + jsonData;
    }
}
