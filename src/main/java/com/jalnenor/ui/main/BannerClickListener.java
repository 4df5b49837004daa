/*
 * Maps a single tap on the banner pager to an advert or to the flow page. When host.flowView is
 * among host.bannerViews, position 0 is the flow page and later positions read banners at
 * selectItem - 1. For example, a tap at position 3 opens banners.get(2). Without the flow view,
 * positions index banners directly.
 */
package com.jalnenor.ui.main;

import com.jalnenor.bean.Advertise.AdvertiseBean;
import com.jalnenor.ui.main.view.BannerViewPager;

import java.util.ArrayList;

class BannerClickListener implements BannerViewPager.OnSingleTouchListener {
    final MainFragment host;
    final ArrayList banners;
    final int size;

    BannerClickListener( final MainFragment host, ArrayList banners, int size) {
        this.host = host;
        this.banners = banners;
        this.size = size;
    }
    @Override
    public void onSingleTouch(int selectItem) {
        if (banners != null && size > 0) {
            if (selectItem != 0 && host.bannerViews.contains(host.flowView)) {
                AdvertiseBean bean = (AdvertiseBean) banners
                        .get(selectItem - 1);
                host.openBanner(bean);
            } else if (!host.bannerViews.contains(host.flowView)) {
                AdvertiseBean bean = (AdvertiseBean) banners
                        .get(selectItem);
                host.openBanner(bean);
            } else if (selectItem == 0) {
                host.openMobileLife();
            }
        } else {
            // With no adverts, only a tap on position 0 does anything.
            if (selectItem == 0) {
                host.openMobileLife();
            }
        }
    }
}
