package com.jalnenor.widget;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    final DialogManager owner;

    ProvinceItemClickListener(DialogManager manager) {
        owner = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are "name,cityId" like the rows ProvinceAdapter shows; an item without an id
        // (the "全部" entry) selects every city, cityId "0".
        String item = String.valueOf(parent.getItemAtPosition(position));
        String[] parts = item.split(",");
        String cityName = parts.length > 0 ? parts[0].trim() : item;
        String cityId = parts.length > 1 ? parts[1].trim() : "0";
        if (owner.handler != null) {
            Bundle data = new Bundle();
            data.putString("cityId", cityId);
            data.putString("cityName", cityName);
            Message msg = new Message();
            // what 1 carries the chosen city in a Bundle.
            msg.what = 1;
            msg.obj = data;
            owner.handler.sendMessage(msg);
        }
        owner.dialog.dismiss();
        owner.dialog.cancel();
    }
}
