/*
 * Routes a tap in the group-buy picker by the stage stored in selectedIndex. Stage 0 sends the
 * row's jbNum to loadJbNum, stage 1 sends its areaNum to loadAreaInfo, and stage 2 reads a store
 * row from extraItems and submits an order unless its stock field equals the no-stock text.
 * JbListCallback, AreaListCallback and StoreListCallback each set the stage and turn selectable
 * back on.
 */
package com.jalnenor.ui.groupbuy;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.util.CommonUtils;

import java.util.Map;

class DetailPickerItemClickListener implements AdapterView.OnItemClickListener {
    final GroupBuyDetailActivity activity;

    DetailPickerItemClickListener(GroupBuyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int option, long id) {
        // selectable blocks further taps until the next list has loaded
        if (activity.selectable) {
            activity.selectable = false;
            // Each stage value matches only one of these checks. option indexes the list the
            // adapter was built from for that stage.
            if (activity.selectedIndex == 0) {
                activity.loadJbNum(activity.items.get(option).get("jbNum"));
            }
            if (activity.selectedIndex == 1) {
                activity.loadAreaInfo(activity.items.get(option).get("areaNum"));
            }
            if (activity.selectedIndex == 2) {
                // The picker dialog closes before the stock check, so a store with no stock ends
                // with only a toast.
                activity.dialog.dismiss();
                String storeNum = activity.extraItems.get(option).get("num");
                String storeName = activity.extraItems.get(option).get("name");
                String storeAddress = activity.extraItems.get(option).get("address");
                String storeStock = activity.extraItems.get(option).get("stock");
                if (!CommonUtils.isBlank(storeStock) && storeStock.equals("无货")) {
                    activity.showToast("暂无存货");
                } else {
                    activity.submitOrder(
                            storeNum, storeName, storeAddress);
                }
            }
        }
    }
}
