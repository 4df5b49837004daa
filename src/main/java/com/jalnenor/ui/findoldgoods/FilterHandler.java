/*
 * Applies a filter change sent as a Message to the fragment and reloads the list. Every message
 * first resets pageIndex to 1, so onListLoaded replaces the rows instead of appending. Then what 1
 * stores a city, what 2 stores a price, and what 3 and 4 set the sort code to "2" or "1". Each
 * known case requests page 1 with the fragment's current type, city, price and sort. An unknown
 * what still resets pageIndex but loads nothing.
 */
package com.jalnenor.ui.findoldgoods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class FilterHandler extends Handler {

    final NumberCardFragment fragment;

    FilterHandler(NumberCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A changed filter starts again from the first page.
        fragment.pageIndex = 1;
        switch (msg.what) {
            case 1:
                // 地区
                Bundle data = (Bundle) msg.obj;
                // The city id is sent as the request's cityId; the name is only shown on the
                // province button.
                fragment.cityId = data.getString("cityId");

                String cityName = data.getString("cityName");
                fragment.provinceButton.setText(cityName);
                fragment.loadList(fragment.type, fragment.cityId, fragment.price, fragment.sortType,
                        String.valueOf(fragment.pageIndex), false);
                break;

            case 2:
                // 价格
                fragment. price = (String) msg.obj;
                fragment.priceButton.setText(fragment.price);
                fragment.loadList(fragment.type, fragment.cityId, fragment.price, fragment.sortType,
                        String.valueOf(fragment.pageIndex), false);
                break;

            case 3:
                // The sort is set without changing button backgrounds, unlike the new and hot taps
                // in FilterClickListener.
                fragment.sortType = "2";
                fragment.loadList(fragment.type, fragment.cityId, fragment.price, fragment.sortType,
                        String.valueOf(fragment.pageIndex), false);
                break;

            case 4:
                fragment.sortType = "1";
                fragment.loadList(fragment.type, fragment.cityId, fragment.price,  fragment.sortType,
                        String.valueOf( fragment.pageIndex), false);
                break;

            default:
                break;
        }
    }
}
