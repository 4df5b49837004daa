/*
 * Tap handler from MainFloorAdapter whose constructor takes title before url and which checks the
 * title, not the url, before choosing a login prompt or a web view by kind.
 */
package com.jalnenor.ui.main;

import android.view.View;

import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DialogUtil;

class NonEmptyUrlClickListener implements View.OnClickListener {
    final MainFloorAdapter owner;
    final String title;
    final String url;
    final int kind;

    NonEmptyUrlClickListener(MainFloorAdapter owner, String title, String url, int kind) {
        this.owner = owner;
        this.title = title;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // A null or empty title ignores the tap; url itself is not checked, so a null url still
        // reaches openWebView for kind 2.
        if(title != null && !("".equals(title))){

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
