/*
 * Handles one server page of notices. On code "0" it reads the paging fields and the list JSON,
 * sorts the beans, and keeps only those whose id is above the largest id cached in preferences. It
 * saves those through NoticeMsgDao and puts them in front of the activity's current messages. It
 * also stores the new largest id and the page numbers that loadMoreNotices later reads to decide
 * whether another page exists. Success and failure both end by finishing the header refresh, so
 * the pull indicator stops.
 */
package com.jalnenor.ui.messages;

import android.content.Context;

import com.google.gson.Gson;
import com.jalnenor.bean.NoticeMsgBean;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.ClientMessages;
import com.jalnenor.ui.main.dashboard.NoticeMsgDao;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class MessagePullCallback implements ResultCallback {
    final PushMessageActivity activity;
    final Context context;

    MessagePullCallback(PushMessageActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void success(String code, String result) {
        DebugLog.info("tag", code + "---通知消息---" + result);
        if (code.equals("0")) {
            String list = "";
            // If parsing fails, these defaults of page 1 of 1 and the empty list string are kept.
            int currentPage = 1, totalpage = 1;
            try {
                JSONObject jsonObject = new JSONObject(result);
                currentPage = jsonObject.getInt("currentPage");
                totalpage = jsonObject.getInt("totalpage");
                list = jsonObject.getString("list");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The TypeToken subclass carries the generic type ArrayList<NoticeMsgBean> so Gson can
            // build typed beans.
            Type type = new NoticeListTypeToken(this).getType();

            Gson gson = new Gson();
            ArrayList<NoticeMsgBean> beans = gson.fromJson(list, type);
            // A null result from Gson becomes an empty list, so the loop below runs zero times.
            if (beans == null)
                beans = new ArrayList<NoticeMsgBean>();

            // 对ID进行排序
            Collections.sort(beans, new NoticeIdComparator(this));

            // 获取有缓存的最大ID
            String maxID = PreferenceHelper.getString2(context, "newNotice", "MaxID");
            if (ParseUtils.isEmpty(maxID))
                maxID = "-1";
            DebugLog.info("ID", maxID + "--------------------------" + maxID);

            int beanssize = beans.size();
            // 过滤重复的ID，保存不重复的ID
            ArrayList<NoticeMsgBean> newBeans = new ArrayList<NoticeMsgBean>();
            String newMaxID = maxID;
            // Walking from the end of the sorted list, every bean whose parsed id exceeds the
            // cached maxID is kept. For example, a cached 5 with ids 3, 7 and 9 keeps 9 and then
            // 7, and saves 9 as the new MaxID.
            for (int i = beanssize - 1; i >= 0; i--) {
                NoticeMsgBean bean = beans.get(i);
                String beanID = bean.getID();
                DebugLog.info("ID", beanID + "--------------------------");
                if (ParseUtils.parseInt(beanID) > ParseUtils.parseInt(maxID)) {
                    newBeans.add(bean);
                    if (ParseUtils.parseInt(beanID) > ParseUtils.parseInt(newMaxID)) {
                        newMaxID = beanID;
                        // The preference is rewritten each time a higher id is found, so after the
                        // loop it holds the largest new id.
                        PreferenceHelper.saveValue(context, "newNotice", "MaxID", beanID);
                    }
                }
            }

            NoticeMsgDao.saveNotices(activity.getSelfActivity() ,newBeans);
            // Converts the kept beans to models and then to list rows; the raw List cast bridges
            // the generic types between the two calls.
            List<ClientMessages> clientMessagesFromNotices = NoticeMsgDao.toClientMessages((List) NoticeMsgDao.toModels(newBeans));
            ArrayList<ClientMessages> mergedList = new ArrayList<ClientMessages>();
            // New notices go first, followed by the rows already shown.
            mergedList.addAll(clientMessagesFromNotices);
            mergedList.addAll(activity.messages);

            // 更新ui
            activity.messages.clear();
            // The activity's list object is refilled in place, so the other listeners keep reading
            // the same object through activity.messages; only notifyDataSetChanged is called, not
            // setMessages.
            activity.messages.addAll(mergedList);
            activity.adapter.notifyDataSetChanged();
            activity.showToast("已加载完所有数据，尽情围观吧(^_^)");

            // These are the counters loadMoreNotices compares before requesting the next page.
            PreferenceHelper.saveInteger(context, "notice_currentPage", Integer.valueOf(currentPage));
            PreferenceHelper.saveInteger(context, "notice_totalPage", Integer.valueOf(totalpage));
        } else {
            // Any code other than "0" is reported the same way as a network failure.
            activity.showToast("检查网络(^_^)");
        }
        activity.refreshView.onHeaderRefreshComplete();
    }

    @Override
    public void fail() {
        activity.showToast("检查网络(^_^)");
        activity.refreshView.onHeaderRefreshComplete();
    }
}
