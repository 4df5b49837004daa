/*
 * Turns a paged news reply in JSON into a SchoolNewsMessage. The page counts come from totalpage
 * and currentpage, and each entry of list becomes a SchoolNewsInfo through parseNewsInfo, whose
 * introduction is the CONTENT field passed through stripHtml. A failure in one entry drops just
 * that entry, while a failure on the outer object leaves the message partly filled.
 */
package com.jalnenor.util;

import com.jalnenor.log.DebugLog;
import com.jalnenor.model.SchoolNewsInfo;
import com.jalnenor.model.SchoolNewsMessage;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolNewsParser {

    /**
     * 解析资讯
     *
     * @param response 资讯内容
     */
    public static SchoolNewsMessage parseNewsList(String response, boolean isRemote) {
        SchoolNewsMessage message = new SchoolNewsMessage();
        ArrayList<SchoolNewsInfo> newsInfoList = new ArrayList<SchoolNewsInfo>();
        try {
            JSONObject jsObj = new JSONObject(response);
            // A missing or non-integer field throws here and jumps to the catch, so the news list
            // is set only when the outer fields and the array are read without a JSONException.
            message.setTotalNum(jsObj.getInt("totalpage"));
            message.setCurrentNum(jsObj.getInt("currentpage"));
            JSONArray jsArr = jsObj.getJSONArray("list");
            int newsCount = jsArr.length();
            for (int i = 0; i < newsCount; i++) {
                SchoolNewsInfo newsInfo = parseNewsInfo(jsArr.getJSONObject(i));
                // Entries that parseNewsInfo rejects are skipped, so the list can be shorter than
                // the array.
                if (newsInfo != null)
                    newsInfoList.add(newsInfo);
            }
            message.setNewsInfoList(newsInfoList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    public static SchoolNewsInfo parseNewsInfo(JSONObject jsObj) {
        DebugLog.error("shz", "parseContentJson content = " + jsObj.toString());
        SchoolNewsInfo contentInfo = new SchoolNewsInfo();
        ArrayList<String> urls = new ArrayList<String>();
        try {
            // CONTENT, ID, PUBLISHTIME, TITLE, TYPE and IMAGE_PATH must be present; getString
            // throws for an absent key, and the whole entry becomes null.
            String content = jsObj.getString("CONTENT");
            contentInfo.setContent(content);
            contentInfo.setIntroduce(stripHtml(content));
            contentInfo.setId(jsObj.getString("ID") == null ? "ID" : jsObj.getString("ID"));
            contentInfo.setPubTime(jsObj.getString("PUBLISHTIME") == null ? "PUBLISHTIME" : jsObj.getString("PUBLISHTIME"));
            if(!jsObj.isNull("SCHOOL_ID"))
                contentInfo.setSchoolId(jsObj.getString("SCHOOL_ID") == null ? "SCHOOL_ID" : jsObj.getString("SCHOOL_ID"));
            // Both optional ids go through setSchoolId, so when both are present the CITY_ID value
            // is the one kept.
            if(!jsObj.isNull("CITY_ID"))
                contentInfo.setSchoolId(jsObj.getString("CITY_ID") == null ? "CITY_ID" : jsObj.getString("CITY_ID"));
            contentInfo.setTitle(jsObj.getString("TITLE") == null ? "TITLE" : jsObj.getString("TITLE"));
            contentInfo.setType(jsObj.getString("TYPE") == null ? "TYPE" : jsObj.getString("TYPE"));
            contentInfo.setImgUrl(jsObj.getString("IMAGE_PATH") == null ? "IMAGE_PATH" : jsObj.getString("IMAGE_PATH"));

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return contentInfo;
    }

    /**
     * Removes script and style blocks together with their contents before stripping the remaining
     * tags, because the generic tag pattern alone would leave the script or style text behind. For
     * example, "<p>Hi&nbsp;<b>there</b></p><script>x()</script>" becomes "Hithere". Among
     * entities, only &nbsp; is removed.
     */
    public static String stripHtml(String htmlStr) {
        String scriptRegex = "<script[^>]*?>[\\s\\S]*?<\\/script>"; // 定义script的正则表达式
        String styleRegex = "<style[^>]*?>[\\s\\S]*?<\\/style>"; // 定义style的正则表达式
        String htmlTag = "<[^>]+>"; // 定义HTML标签的正则表达式

        Pattern scriptPatten = Pattern.compile(scriptRegex, Pattern.CASE_INSENSITIVE); // 创建模式串
        Pattern stylePatten = Pattern.compile(styleRegex, Pattern.CASE_INSENSITIVE); // 创建模式串
        Pattern htmlPatten = Pattern.compile(htmlTag, Pattern.CASE_INSENSITIVE); // 创建模式串

        String noScriptString = scriptPatten.matcher(htmlStr).replaceAll(""); // 过滤script标签
        String noStyleString = stylePatten.matcher(noScriptString).replaceAll(""); // 过滤style标签
        String text = htmlPatten.matcher(noStyleString).replaceAll("").replaceAll("&nbsp;", ""); // 过滤html标签
        return text.trim(); // 返回文本字符串
    }

}
