/*
 * Turns a tap on the push-type list into an activity start. It reads the activity's current
 * pushTypes at click time and passes the chosen type's id to the message list.
 */
package com.jalnenor.ui.messages;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 一级推送类型列表的点击：打开该类型的消息列表（PushMessageActivity，extra "type" 为类型ID）。
 * 行号与 PushTypeAdapter 显示的类型一致（pushTypes 中的同一位置）。
 */
class TypeItemClickListener implements AdapterView.OnItemClickListener {

    final PushMessageTypeActivity activity;

    TypeItemClickListener(PushMessageTypeActivity pushMessageTypeActivity) {
        this.activity = pushMessageTypeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size are ignored, so a tap on a row outside pushTypes
        // cannot throw IndexOutOfBoundsException.
        if (position < this.activity.pushTypes.size()) {
            Intent intent = new Intent();
            intent.putExtra("type", this.activity.pushTypes.get(position).getfTypeId());
            this.activity.startActivityForIntent(PushMessageActivity.class, intent);
        }
    }
}
