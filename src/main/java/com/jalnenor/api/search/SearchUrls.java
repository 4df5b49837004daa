/*
 * Builds the keyword-search GET address by placing the keyword and page into a JSON object,
 * logging it unencoded, then URL-encoding it into the jsondata parameter.
 */
package com.jalnenor.api.search;

import com.jalnenor.log.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchUrls {
    public static String searchUrl(String content, String limit) {
        // The limit argument fills the page field; no separate limit entry is sent.
        String jsonData = "{\"keyword\":\"" + content + "\",\"page\":\"" + limit + "\"}";

        DebugLog.debug("url-get", "http://www.portal.example/mzone/client_test/index.php?t=getapp_search&jsondata=" + jsonData);

        try {
            jsonData = URLEncoder.encode(jsonData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "http://www.portal.example/mzone/client_test/index.php?t=getapp_search&jsondata=" + jsonData;
    }
}
