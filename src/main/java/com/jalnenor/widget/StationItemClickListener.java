package com.jalnenor.widget;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class StationItemClickListener implements AdapterView.OnItemClickListener {

    final DialogManager owner;

    StationItemClickListener(DialogManager manager) {
        owner = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes owner.items; each item is "station name,station code".
        String station = owner.items.get(position);
        if (owner.handler != null) {
            Message msg = new Message();
            // what 4 carries the boarding station text in obj.
            msg.what = 4;
            msg.obj = station;
            owner.handler.sendMessage(msg);
        }
        owner.dialog.dismiss();
        owner.dialog.cancel();
    }
}
