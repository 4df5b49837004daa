/*
 * Dispatches clicks on the home screen's fixed areas by view ID. School_layout opens the 热门活动专区
 * page in a web view. Welcome_layout flushes statistics and opens LoginActivity with the "change"
 * extra set to true. The three promotion slots open the promotion ads whose POSITION is "1", "2"
 * or "3". Those ads come from host.promotionAds, which the handler fills on code 6.
 */
package com.jalnenor.ui.main;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.account.StatisticLogger;
import com.jalnenor.bean.Advertise.YingXiaoAdbean;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.util.AppUtil;

class HomeClickListener implements View.OnClickListener {
    final MainFragment host;

    HomeClickListener(final MainFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.school_layout:
                if ("http://wap.operator.example/page?FOLDERID=00650006" != null
                        && "热门活动专区" != null) {
                    AppUtil.openWebView(host.getSelfActivity(), "http://wap.operator.example/page?FOLDERID=00650006",
                            "热门活动专区", false, false);
                    host.getSelfActivity().overridePendingTransition(R.anim.left_in,
                            R.anim.left_out);
                }
                break;
            case R.id.welcome_layout:
                // Pending statistics are flushed before leaving for the login screen.
                StatisticLogger.flushStatistics(host.getSelfActivity());
                Intent underlineIntent = new Intent();
                underlineIntent.putExtra("change", true);
                host.startActivityWithIntent(LoginActivity.class, underlineIntent);
                break;
            case R.id.one_layout:
                // Only the first three ads are scanned, and every one of them with POSITION "1" is
                // opened in turn. Example: positions "2", "1", "1", "3" open the second and third
                // entries, and the fourth is never reached.
                if (host.promotionAds != null && host.promotionAds.size() != 0) {
                    if (host.promotionAds.size() > 0) {
                        for (int i = 0; i < host.promotionAds.size() && i < 3; i++) {
                            YingXiaoAdbean bean = host.promotionAds.get(i);
                            String position = host.promotionAds.get(i).getPOSITION();
                            if ("1".equals(position) && position != null) {
                                host.openPromotion(bean);
                            }
                        }
                    }
                }
                break;
            case R.id.two_layout:
                // Same scan as slot one, matching POSITION "2".
                if (host.promotionAds != null && host.promotionAds.size() != 0) {
                    if (host.promotionAds.size() > 0) {
                        for (int i = 0; i < host.promotionAds.size() && i < 3; i++) {
                            YingXiaoAdbean bean = host.promotionAds.get(i);
                            String position = host.promotionAds.get(i).getPOSITION();
                            if ("2".equals(position) && position != null) {
                                host.openPromotion(bean);
                            }
                        }
                    }
                }
                break;
            case R.id.three_layout:
                // Same scan, matching POSITION "3"; an ad with that position beyond index 2 is
                // ignored.
                if (host.promotionAds != null && host.promotionAds.size() != 0) {
                    if (host.promotionAds.size() > 0) {
                        for (int i = 0; i < host.promotionAds.size() && i < 3; i++) {
                            YingXiaoAdbean bean = host.promotionAds.get(i);
                            String position = host.promotionAds.get(i).getPOSITION();
                            if ("3".equals(position) && position != null) {
                                host.openPromotion(bean);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
