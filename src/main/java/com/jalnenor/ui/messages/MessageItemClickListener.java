/*
 * Row click handler for the message list. It marks the tapped message read in both its store and
 * the in-memory list, refreshes the adapter, then opens the message. A link that MobileInfoCache
 * accepts as a URL opens in a web view. Anything else is shown in MessageDetailActivity with
 * deletion enabled, started with request code 200 so the list reloads when the user comes back.
 */
package com.jalnenor.ui.messages;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.model.ClientMessages;
import com.jalnenor.model.NoticeMsgModel;
import com.jalnenor.ui.main.dashboard.NoticeMsgDao;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.MobileInfoCache;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final PushMessageActivity activity;

    MessageItemClickListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // A notice row is fetched from NoticeMsgDao by its content id, flagged read, and written
        // back under its own stored id.
        if (activity.type.equals("4")) {// 更新通知的读取状态
            ClientMessages message = activity.messages.get(pos);
            NoticeMsgModel noticeModelWithoutContent = NoticeMsgDao.findNotice(activity.getSelfActivity(), message.getContentId());
            noticeModelWithoutContent.setIsRead("1");
            message.setIsRead("1");
            NoticeMsgDao.updateNotice(activity.getSelfActivity(), noticeModelWithoutContent, noticeModelWithoutContent.getId());
        } else {// 跟新消息的读取状态
            // Other categories are marked read in messageStore by content id.
            activity.messageStore.markRead(activity.messages.get(pos).getContentId());
            activity.messages.get(pos).setIsRead("1");
        }
        activity.adapter.setMessages(activity.messages);
        activity.adapter.notifyDataSetChanged();
        String url = activity.messages.get(pos).getContentLink();
        String title = activity.messages.get(pos).getContentTitle();
        String time = activity.messages.get(pos).getTime();
        String contentId = activity.messages.get(pos).getContentId();
        String source = activity.messages.get(pos).getSource();
        // For non-URL content the link field itself carries the message body, which is passed on
        // as msgContent.
        if (!MobileInfoCache.isUrl(url)) {
            Intent intent = new Intent(activity.getSelfActivity(), MessageDetailActivity.class);
            intent.putExtra("msgTitle", title);
            intent.putExtra("msgTime", time);
            intent.putExtra("msgContent", url);
            intent.putExtra("id", contentId);
            intent.putExtra("canDelete", "1");
            intent.putExtra("source", source);
            activity.startActivityForResult(intent, 200);
        } else if (url != null && title != null && MobileInfoCache.isUrl(url)) {
            AppUtil.openWebView(activity.getSelfActivity(), url, title, false, false);
        }
    }
}
