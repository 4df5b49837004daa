/*
 * Opens a notice message when its view is tapped and marks the stored copy as read. The listener
 * captures the message fields when it is created. On click it looks the notice up by messageId
 * through NoticeMsgDao, sets its read flag to "1" and saves it under the model's own id. Type "1"
 * opens content as a URL in the web view, type "2" passes the fields to MessageDetailActivity as
 * extras, and any other type only updates the read flag.
 */
package com.jalnenor.ui.main;

import android.content.Intent;
import android.view.View;

import com.jalnenor.model.NoticeMsgModel;
import com.jalnenor.ui.main.dashboard.NoticeMsgDao;
import com.jalnenor.ui.messages.MessageDetailActivity;
import com.jalnenor.util.AppUtil;

/**
 * 公告消息
 *
 * @Description: 点击事件
 */
class MessageItemClickListener implements View.OnClickListener {
    /**
     * 消息内容
     */
    final String content;
    /**
     * 消息标题
     */
    final String title;
    /**
     * 消息Id
     */
    final String messageId;
    /**
     * 消息类型
     */
    final String messageType;
    /**
     * 消息时间
     */
    final String time;
    /**
     * 消息来源
     */
    final String source;
    private final MainActivity activity;

    MessageItemClickListener(MainActivity activity, String content, String title, String messageId, String messageType, String time, String source) {
        this.activity = activity;
        this.content = content;
        this.title = title;
        this.messageId = messageId;
        this.messageType = messageType;
        this.time = time;
        this.source = source;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens unless both content and title are non-null. After that, messageType is
        // dereferenced, so it must be non-null too.
        if (content != null && title != null) {
            NoticeMsgModel msgModel = NoticeMsgDao
                    .findNotice(activity.getSelfActivity(), messageId);
            // A notice missing from storage skips the update, but navigation still goes ahead.
            if (msgModel != null) {
                msgModel.setIsRead("1");
                NoticeMsgDao.updateNotice(activity.getSelfActivity(), msgModel, msgModel.getId());
            }
            if (messageType.equals("1")) {
                AppUtil.openWebView(activity.getSelfActivity(), content, title, false, false);
            } else if (messageType.equals("2")) {
                Intent detailIntent = new Intent(activity.getSelfActivity(),
                        MessageDetailActivity.class);
                detailIntent.putExtra("msgTitle", title);
                detailIntent.putExtra("msgTime", time);
                detailIntent.putExtra("msgContent", content);
                detailIntent.putExtra("canDelete", "2");
                detailIntent.putExtra("source", source);
                activity.startActivity(detailIntent);
            }
        }
    }

}
