/*
 * Reports the tapped station to the manager's handler as a message with what 5 and the item
 * string, then closes the current dialog.
 */
package com.jalnenor.widget;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class StartStationClickListener implements AdapterView.OnItemClickListener {

    final DialogManager  owner;

    StartStationClickListener(DialogManager  manager) {
        owner = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.items, so items must be the same list given to the adapter, as
        // showStationSimpleList sets them.
        String startStation = owner.items.get(position);
        Log.e("=====startStation==========",
                "=====startStation=========" + startStation);
        if (owner.handler != null) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = startStation;
            owner.handler.sendMessage(msg);
        }
        owner.dialog.dismiss();
        owner.dialog.cancel();
    }
}
