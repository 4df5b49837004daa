/*
 * Handles a tap on an item of MainFloorAdapter that holds a url and a title: the stored kind
 * decides between a visitor login prompt and an in-app web view.
 */
package com.jalnenor.ui.main;

import android.view.View;

import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DialogUtil;

class UrlTitleClickListener implements View.OnClickListener {
    final MainFloorAdapter owner;
    final String url;
    final String title;
    final int kind;

    UrlTitleClickListener(MainFloorAdapter owner, String url, String title, int kind) {
        this.owner = owner;
        this.url = url;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored when url is null; title may still be null and is passed as it stands
        // to openWebView.
        if(url != null){
            if (!"1".equals("1")) {
                AppUtil.openWebView(owner.context, url,
                        title, false,false);
            } else {
                if ("1".equals("1")
                        && (kind == 0)) {
                    DialogUtil.createVisitorLoginDialog(owner.context)
                            .show();
                } else if ("1".equals("1")
                        && 2 == kind) {
                    AppUtil.openWebView(owner.context, url,
                            title, false,false);
                }
            }
        }
    }
}
