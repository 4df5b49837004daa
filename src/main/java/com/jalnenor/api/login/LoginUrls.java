/*
 * Builds the auto-login GET address by wrapping the imsi in a small JSON object, logging that
 * readable form, then URL-encoding it into the jsondata parameter.
 */
package com.jalnenor.api.login;

import com.jalnenor.log.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginUrls {
    public static String autoLoginUrl(String imsi) {
        String jsonData = "{\"imsi\":\"" + imsi + "\"}";

        DebugLog.debug("url-get", "http://www.portal.example/mzone/client_test/index.php?t=autologin&jsondata=" + jsonData);

        try {
            // Example: imsi 123 gives {"imsi":"123"}, which is encoded as
            // %7B%22imsi%22%3A%22123%22%7D.
            jsonData = URLEncoder.encode(jsonData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "http://www.portal.example/mzone/client_test/index.php?t=autologin&jsondata=" + jsonData;
    }
}
