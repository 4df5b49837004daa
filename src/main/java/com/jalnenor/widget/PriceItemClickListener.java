/*
 * Sends the tapped price-list entry to the owner's handler, then closes the owner's dialog.
 */
package com.jalnenor.widget;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class PriceItemClickListener implements AdapterView.OnItemClickListener {

    final DialogManager owner;

    PriceItemClickListener(DialogManager manager) {
        owner = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.items, the list showPriceList was given.
        String item = owner.items.get(position);
        if (owner.handler != null) {
            Message msg = new Message();
            // what 2 carries the chosen text in obj.
            msg.what = 2;
            msg.obj = item;
            owner.handler.sendMessage(msg);
        }
        // The dialog closes even when no handler is set, so a tap always ends the list.
        owner.dialog.dismiss();
        owner.dialog.cancel();
    }
}
