/*
 * Opens GroupBuyDetailActivity for one list row, with a left-slide transition and "groupBuyId" and
 * "cityCode" extras. When the app's version code is 0 it shows the visitor login dialog instead.
 */
package com.jalnenor.ui.groupbuy.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.groupbuy.GroupBuyDetailActivity;
import com.jalnenor.util.DialogUtil;

class GroupBuyItemClickListener implements View.OnClickListener {

    final GroupBuyListAdapter adapter;
    final String groupbuyId;
    final String cityCode;
    BaseApplication app;

    GroupBuyItemClickListener(GroupBuyListAdapter adapter, String groupbuyId, String cityCode) {
        this.adapter = adapter;
        this.groupbuyId = groupbuyId;
        this.cityCode = cityCode;
        // The application object is looked up once per listener, and onClick reads it.
        app = (BaseApplication) adapter.activity.getApplicationContext();
    }

    @Override
    public void onClick(View view) {
        // A version code of 0 takes the visitor path, and no activity is started.
        if (app.getVersionCode() == 0) {
            DialogUtil.createVisitorLoginDialog(adapter.activity).show();
        } else {
            Intent intent = new Intent(adapter.activity, GroupBuyDetailActivity.class);
            intent.putExtra("groupBuyId", groupbuyId);
            intent.putExtra("cityCode", cityCode);
            adapter.activity.startActivity(intent);
            // The transition is set right after startActivity so it applies to that launch.
            adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    }
}
