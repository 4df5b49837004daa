/*
 * A click handler that MainFloorAdapter builds for a popup action with a URL, title and integer
 * type. With a non-empty URL, type 0 shows the visitor login dialog and type 2 opens the page
 * through AppUtil.openWebView in the adapter's context. Other type values do nothing.
 */
package com.jalnenor.ui.main;

import android.view.View;

import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DialogUtil;

class PopupActionClickListener implements View.OnClickListener {

    final MainFloorAdapter host;
    final String url;
    final String title;
    final int type;

    PopupActionClickListener(final MainFloorAdapter host, final String url, final String title, final int type) {
        this.host = host;
        this.url = url;
        this.title = title;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // A null or empty URL disables every branch, including the login dialog for type 0.
        if (url != null && !"".equals(url)) {
            if ("0".equals("1")) {
                AppUtil.openWebView(host.context, title, url, false, false);
            } else if ("1".equals("1") && type == 0) {
                DialogUtil.createVisitorLoginDialog(host.context).show();
            } else if ("1".equals("1") && 2 == type) {
                AppUtil.openWebView(host.context, title, url, false, false);
            }
        }
    }
}
