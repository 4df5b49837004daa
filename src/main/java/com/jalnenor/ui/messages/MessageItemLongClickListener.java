/*
 * Long-press handler for list rows that shows a delete confirmation bound to the pressed position.
 */
package com.jalnenor.ui.messages;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.util.DialogUtil;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PushMessageActivity activity;

    MessageItemLongClickListener(PushMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        DialogUtil.showConfirm(activity, "提示", "确认删除这条通知？(@_@a)",
                new DeleteMessageConfirmListener(this, position)).show();
        // Returning true consumes the long press, so no row click fires after it.
        return true;
    }
}
