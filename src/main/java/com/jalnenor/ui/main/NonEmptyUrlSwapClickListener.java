/*
 * Handles taps the same way as its title-first sibling: constructed by MainFloorAdapter with
 * title, url and kind, it ignores taps without a title and otherwise prompts login or opens a web
 * page by kind.
 */
package com.jalnenor.ui.main;

import android.view.View;

import com.jalnenor.util.AppUtil;
import com.jalnenor.util.DialogUtil;

class NonEmptyUrlSwapClickListener implements View.OnClickListener {
    final MainFloorAdapter owner;
    final String title;
    final String url;
    final int kind;

    NonEmptyUrlSwapClickListener(MainFloorAdapter owner, String title, String url, int kind) {
        this.owner = owner;
        this.title = title;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // With the single &, both sides are evaluated; "".equals(null) is false, so a null title
        // still yields false and the tap is ignored, as with an empty title.
        if(title != null &!("".equals(title))){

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
