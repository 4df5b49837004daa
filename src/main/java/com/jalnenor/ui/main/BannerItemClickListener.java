/*
 * Maps a single tap on banner page `position` to an action. If mainActivity.flowView is among
 * pageViews, page 0 opens the data service and page n opens ad n-1; otherwise page n opens ad n.
 * With no ads (a null list or a count of zero or less), only a tap on page 0 does anything, and it
 * opens the data service.
 */
package com.jalnenor.ui.main;

import com.jalnenor.bean.Advertise.AdvertiseBean;
import com.jalnenor.ui.main.view.BannerViewPager;

import java.util.ArrayList;

class BannerItemClickListener implements BannerViewPager.OnSingleTouchListener {

        final MainActivity mainActivity;
        final ArrayList adList;
        final int adCount;

        BannerItemClickListener(MainActivity mainActivity, ArrayList listBeans, int size) {
            this.mainActivity = mainActivity;
            this.adList = listBeans;
            this.adCount = size;
        }

        @Override
        public void onSingleTouch(int position) {
            if (adList != null && adCount > 0){
                // Example: with flowView present, tapping page 2 opens adList.get(1); with it
                // absent, tapping page 0 opens adList.get(0). The outer else runs only for a
                // nonzero position with flowView absent.
                if (position == 0 || mainActivity.pageViews.contains(mainActivity.flowView)){
                    if (position != 0 && mainActivity.pageViews.contains(mainActivity.flowView)){
                        AdvertiseBean adBean = (AdvertiseBean)adList.get(position - 1);
                        mainActivity.openBanner(adBean);
                    }else if (!mainActivity.pageViews.contains(mainActivity.flowView)){
                        AdvertiseBean adBean = (AdvertiseBean)adList.get(position);
                        mainActivity.openBanner(adBean);
                    }else if (position == 0){
                        mainActivity.openDataService();
                    }
                }else {
                    AdvertiseBean adBean = (AdvertiseBean)adList.get(position);
                    mainActivity.openBanner(adBean);
                }
            }else{
                if (position == 0){
                    mainActivity.openDataService();
                }
            }
        }
    }
