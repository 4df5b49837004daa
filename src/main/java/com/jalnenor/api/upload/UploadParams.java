/*
 * Prepares an image upload: uploadUrl gives the target address, and buildUploadParams attaches the
 * file as a JPEG part named file_pic plus a jsondata text field.
 */
package com.jalnenor.api.upload;

import com.loopj.android.http.RequestParams;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class UploadParams {
    public static String uploadUrl() {
        return "http://www.portal.example/mzone/client_test/index.php?t=client_upload";
    }

    public static RequestParams buildUploadParams(String filePath, String fileName) {
        RequestParams params = new RequestParams();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            // If the file cannot be opened, the stack trace is printed and the params are returned
            // with the jsondata entry only.
            params.put("file_pic", fis, fileName, "image/jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Produces {"type":"im","ownid":" "}, with ownid holding a single space.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"type\":\"");
        sb.append("im");
        sb.append("\",\"ownid\":\"");
        sb.append(" ");
        sb.append("\"}");
        params.put("jsondata", sb.toString());
        return params;
    }
}
