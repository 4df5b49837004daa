/*
 * When tapped, opens the in-app web view with the title "充值" and a fixed page URL, starting it
 * from the adapter's activity with a slide-in animation.
 */
package com.jalnenor.ui.mine.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.ui.webview.MyWebView;

class RechargeClickListener implements View.OnClickListener {
    final CouponAdapter adapter;

    RechargeClickListener(CouponAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, MyWebView.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "充值");
        bundle.putString("url", "http://wap.mobile.example/WSCZYL.shtml");
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
        // This must come after startActivity so the animation is used for that transition.
        adapter.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
