/*
 * Answers the banner's help tap by opening a fixed help page in the app web view, with the two
 * boolean options true and false, then applies the left slide-in transition.
 */
package com.jalnenor.ui.main;

import com.jalnenor.R;
import com.jalnenor.ui.main.view.BannerViewPager;
import com.jalnenor.util.AppUtil;

class HelpBannerListener2 implements BannerViewPager.OnHelpClickListener {

        final MainActivity mainActivity;

        HelpBannerListener2(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onHelpClick() {
            AppUtil.openWebView(mainActivity.getSelfActivity(), "http://wap.portal.example/userfiles/page/llybp/llybpintro.html", "帮助", true, false);
            mainActivity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
        }
    }
