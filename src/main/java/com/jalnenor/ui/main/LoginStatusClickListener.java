/*
 * Tap handler created by MainFloorAdapter that logs the item's kind and then either asks a visitor
 * to log in or opens the url in a web view; unlike the sibling listeners, its constructor takes
 * kind before title.
 */
package com.jalnenor.ui.main;

import android.view.View;

import com.jalnenor.log.DebugLog;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DialogUtil;

class LoginStatusClickListener implements View.OnClickListener {
    final MainFloorAdapter owner;
    final String url;
    final int kind;
    final String title;

    LoginStatusClickListener(MainFloorAdapter owner, String url, int kind, String title) {
        this.owner = owner;
        this.url = url;
        this.kind = kind;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        if(url != null){
            // The debug line carries the kind, for example ending in 2, and is written before any
            // branch is taken.
            DebugLog.info("tag", "is_login---1---status" + kind);
            if (!"1".equals("1") ) {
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
