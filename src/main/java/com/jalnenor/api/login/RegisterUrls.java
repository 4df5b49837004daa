/*
 * Returns a fixed registration address made of the base URL followed by a suffix that sets control
 * to false.
 */
package com.jalnenor.api.login;

public class RegisterUrls {
    public static String registerUrl(String phoneNumber, String password, String nickName, String schoolId) {
        String baseRegisterUrl = "http://www.portal.example/mzone/client_test/?t=client_regreg";
        String p1 = "";
        String p2 = "&control=false";
        return baseRegisterUrl + p1 + p2;
    }
}
