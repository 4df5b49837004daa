/*
 * Reads one page of notices from a reply, finds those newer than the last saved notice ID, and
 * posts a map to the Handler as message 8. In that map, "show" holds every notice sorted by type
 * and "cache" holds the new ones. With a nonzero showFlag, new notices also advance the saved
 * MaxID, make the image view visible and turn on the dialog's message badge. The page numbers are
 * saved to preferences on every code "0" reply, even when no list arrives.
 */
package com.jalnenor.ui.main.request;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jalnenor.bean.NoticeMsgBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for notice list request.
 */
final class NoticeCallback implements ResultCallback {

    private final Context context;
    private final int showFlag;
    private final ImageView imageView;
    private final Dialog dialog;
    private final Handler handler;

    NoticeCallback(Context context, int showFlag, ImageView imageView, Dialog dialog, Handler handler) {
        this.context = context;
        this.showFlag = showFlag;
        this.imageView = imageView;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void fail() {
    }

    @Override
    public void success(String code, String result) {
        DebugLog.info("GAG", result);
        if (code.equals("0")) {

            // These defaults of 1 are what gets saved if the page fields are missing. Keys are
            // read in order, so a JSONException keeps whatever was read before it; a missing
            // "list" leaves listData as "".
            int currentPage = 1;
            int totalPage = 1;
            String listData = "";
            try {
                JSONObject resData = new JSONObject(result);
                currentPage = resData.getInt("currentPage");
                totalPage = resData.getInt("totalpage");
                listData = resData.getString("list");
            } catch (JSONException e) {

                e.printStackTrace();
            }
            Gson gson = new Gson();

            // With listData "", Gson returns null, which skips sorting, the loop and the message,
            // so only the page numbers are saved.
            ArrayList<NoticeMsgBean> notices = gson.fromJson(listData,
                    new NoticeListType().getType());
            List<NoticeMsgBean> list = new ArrayList<NoticeMsgBean>();

            // IDs are Strings, so this sort is lexicographic: "10" sorts before "6" and "9". The
            // numeric checks below do not depend on this order.
            if (notices != null) {
                // 按照ID升序排序
                Collections.sort(notices, new NoticeIdComparator());
            }

            // 读取上次保存的最新MaxID
            String maxID = PreferenceHelper.getString(context, "newNotice",
                    "MaxID");
            // An empty stored value becomes "-1", so every notice whose parsed ID is 0 or more
            // counts as new.
            if (ParseUtils.isEmpty(maxID)) {
                maxID = "-1";
            }
            // Stored "5" with IDs "10", "6", "8" in that order writes "10" only, because "6" and
            // "8" are not above savedMaxID once it is "10".
            String savedMaxID = maxID;

            if (notices != null) {
                int size = notices.size();
                for (int i = 0; i < size; i++) {
                    NoticeMsgBean notice = notices.get(i);
                    String id = notice.getID();
                    // maxID is not updated inside the loop, so every notice above the stored value
                    // is collected. The MaxID left saved is the largest such ID by value. With
                    // showFlag 0, nothing is saved, no badge shows and the cache list stays empty.
                    if (ParseUtils.parseInt(id) > ParseUtils.parseInt(maxID)) {
                        // 接口提供的数据ID大于本地保存的最新数据ID
                        if (showFlag != 0) {
                            // 保存新的MaxID，记录新消息并显示提示
                            if (ParseUtils.parseInt(id) > ParseUtils.parseInt(savedMaxID)) {
                                PreferenceHelper.saveString(context, "newNotice",
                                        "MaxID", id);
                                savedMaxID = id;
                            }
                            list.add(notice);
                            imageView.setVisibility(View.VISIBLE);
                            MainDataLoader.showMessageBadge(dialog, true);
                        }
                    }
                }

                // 按照消息类型升序排序
                Collections.sort(notices, new NoticeTypeComparator());

                // notices has just been re-sorted in place by NEWS_TYPE, so "show" is in type
                // order, while "cache" keeps the order of the ID sort.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("show", notices);// 需要显示的消息列表
                map.put("cache", list);// 新消息列表

                Message msg = this.handler.obtainMessage();
                msg.obj = map;
                msg.what = 8;
                this.handler.sendMessage(msg);
            }
            PreferenceHelper.saveValue(context, "notice_currentPage",
                    currentPage);
            PreferenceHelper.saveValue(context, "notice_totalPage", totalPage);
        }
    }
}
