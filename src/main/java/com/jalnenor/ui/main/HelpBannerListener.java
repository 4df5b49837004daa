/*
 * When the banner pager's help control is tapped, opens the help web page in a web view titled 帮助,
 * then applies the left slide-in transition.
 */
package com.jalnenor.ui.main;

import com.jalnenor.R;
import com.jalnenor.ui.main.view.BannerViewPager;
import com.jalnenor.util.AppUtil;

class HelpBannerListener implements BannerViewPager.OnHelpClickListener {
    final MainFragment host;

    HelpBannerListener(final MainFragment host) {
        this.host = host;
    }

    @Override
    public void onHelpClick() {
        AppUtil.openWebView(host.getSelfActivity(),
                "http://wap.operator.example/userfiles/page/llybp/llybpintro.html", "帮助", true, false);
        // The transition call follows the start of the new screen, so Android applies it to that
        // screen's entrance.
        host.getSelfActivity().overridePendingTransition(R.anim.left_in,
                R.anim.left_out);
    }
}
