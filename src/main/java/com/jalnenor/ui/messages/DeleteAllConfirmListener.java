/*
 * Confirm action that deletes every message of the list's category: it clears the store behind the
 * current type, then resets the activity's list and views to the empty state.
 */
package com.jalnenor.ui.messages;

import android.view.View;

import java.util.ArrayList;

import com.jalnenor.model.ClientMessages;
import com.jalnenor.ui.main.dashboard.NoticeMsgDao;
import com.jalnenor.util.DialogUtil;

class DeleteAllConfirmListener implements DialogUtil.ClickCallback {

    final DeleteAllClickListener parent;

    DeleteAllConfirmListener(DeleteAllClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick() {
        // Type "4" lists are backed by NoticeMsgDao and lose all notices; other types delete only
        // the rows matching the user's phone and this category.
        if (parent.activity.type.equals("4")) {
            NoticeMsgDao.deleteAllNotices(parent.activity.getSelfActivity());
        } else {
            parent.activity.messageStore.deleteByTelAndCategory(parent.activity.userPhone,
                    parent.activity.type);
        }
        parent.activity.refreshView.setVisibility(View.GONE);
        parent.activity.noDataLayout.setVisibility(View.VISIBLE);
        // A fresh empty list replaces the old one, so the adapter and later listeners see size
        // zero.
        parent.activity.messages = new ArrayList<ClientMessages>();
        parent.activity.adapter.setMessages(parent.activity.messages);
        parent.activity.adapter.notifyDataSetChanged();
        // Records the deleteAllNotice flag in the isNotice_delete preferences; commit writes
        // synchronously.
        parent.activity.deletePrefs.edit().putBoolean("deleteAllNotice", true).commit();
    }
}
