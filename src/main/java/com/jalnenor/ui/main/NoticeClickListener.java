/*
 * A click handler built for one notice, holding its content, title, ID, type, time and source. On
 * click it marks the stored notice as read through NoticeMsgDao and then opens it. Type "1" passes
 * content and title to AppUtil.openWebView. Type "2" opens MessageDetailActivity with the title,
 * time, content and source as extras.
 */
package com.jalnenor.ui.main;

import android.content.Intent;
import android.view.View;

import com.jalnenor.model.NoticeMsgModel;
import com.jalnenor.ui.main.dashboard.NoticeMsgDao;
import com.jalnenor.ui.messages.MessageDetailActivity;
import com.jalnenor.util.AppUtil;

class NoticeClickListener implements View.OnClickListener {
    final MainFragment host;
    final String content;
    final String title;
    final String messageId;
    final String type;
    final String time;
    final String source;

    NoticeClickListener(final MainFragment host, final String content, final String title, final String messageId, final String type, final String time, final String source) {
        this.host = host;
        this.content = content;
        this.title = title;
        this.messageId = messageId;
        this.type = type;
        this.time = time;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens, not even marking the notice read, unless both content and title are
        // non-null; type must then be non-null as well.
        if (content != null && title != null) {

            NoticeMsgModel noticeMsgModel = NoticeMsgDao.findNotice(host.getSelfActivity(), messageId);
            // A notice not found in the database is left unmarked, but it is still opened.
            if (noticeMsgModel != null) {
                noticeMsgModel.setIsRead("1");
                NoticeMsgDao.updateNotice(host.getSelfActivity(), noticeMsgModel, noticeMsgModel.getId());
            }

            // A type other than "1" or "2" is marked read and opens nothing.
            if (type.equals("1")) {
                AppUtil.openWebView(host.getSelfActivity(), content, title, false, false);
            } else if (type.equals("2")) {
                Intent intent = new Intent(host.getSelfActivity(), MessageDetailActivity.class);
                intent.putExtra("msgTitle", title);
                intent.putExtra("msgTime", time);
                intent.putExtra("msgContent", content);
                intent.putExtra("canDelete", "2");
                intent.putExtra("source", source);
                host.startActivity(intent);
            }
        }
    }
}
