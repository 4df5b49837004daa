/*
 * Long-pressing a business grid item opens BusinessCustomActivity for a result with request code
 * 11, but only when host.loginState is not 0. Before that it marks the click through AppUtil if it
 * is not yet marked.
 */
package com.jalnenor.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.businesscustom.BusinessCustomActivity;
import com.jalnenor.util.AppUtil;

class BusinessItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainFragment host;

    BusinessItemLongClickListener(final MainFragment host) {
        this.host = host;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adp, View v, int pos, long itemId) {
        if (host.loginState != 0) {
            if (!AppUtil.isClicked(host.getSelfActivity())) {
                AppUtil.markClicked(host.getSelfActivity());
            }
            Intent intent = new Intent(host.getSelfActivity(),
                    BusinessCustomActivity.class);
            host.startActivityForResult(intent,
                    11);
        }
        // Returns true in every case, so the long press is consumed and no normal item click
        // follows, even when loginState is 0.
        return true;
    }
}
