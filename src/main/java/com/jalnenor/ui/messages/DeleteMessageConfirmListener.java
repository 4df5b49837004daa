/*
 * Confirm action for a long-pressed list row: it deletes the message at the stored position from
 * its backing store, removes it from the in-memory list and refreshes the adapter.
 */
package com.jalnenor.ui.messages;

import com.jalnenor.ui.main.dashboard.NoticeMsgDao;
import com.jalnenor.util.DialogUtil;

class DeleteMessageConfirmListener implements DialogUtil.ClickCallback {

    final MessageItemLongClickListener parent;
    final int position;

    DeleteMessageConfirmListener(MessageItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick() {
        // The id is read before the row is removed, because removing first would shift the next
        // row into this position.
        String id = parent.activity.messages.get(position).getContentId();
        // Notices (type "4") live in NoticeMsgDao; other categories are deleted from messageStore
        // by content id.
        if (parent.activity.type.equals("4")) {
            NoticeMsgDao.deleteNotice(parent.activity.getSelfActivity(), id);
        } else {
            parent.activity.messageStore.deleteByContentId(id);
        }
        parent.activity.messages.remove(position);
        parent.activity.adapter.setMessages(parent.activity.messages);
        parent.activity.adapter.notifyDataSetChanged();
    }
}
