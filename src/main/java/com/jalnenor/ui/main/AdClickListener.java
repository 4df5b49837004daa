/*
 * Routes taps on the main screen's tiles to actions. Each of the three ad tiles scans at most the
 * first three entries of mainActivity.ads for an ad whose position field is "1", "2" or "3" to
 * match the tile, and hands it to openAd. The welcome tile starts login and the school tile opens
 * a web page. All state is read from the shared MainActivity at click time, so a null or empty ads
 * list makes the ad tiles do nothing.
 */
package com.jalnenor.ui.main;

import android.content.Intent;
import android.view.View;

import com.jalnenor.R;
import com.jalnenor.account.StatisticLogger;
import com.jalnenor.bean.Advertise.YingXiaoAdbean;
import com.jalnenor.ui.login.LoginActivity;
import com.jalnenor.util.AppUtil;

/**
 * Keeps a reference to the activity instead of a copy of its ads, so each click sees the list as
 * it stands at that moment.
 */
class AdClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    AdClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so one instance can serve all five layouts; an id not listed
        // here does nothing.
        switch (v.getId()) {
            case R.id.one_layout:
                if (mainActivity.ads != null) {
                    if (mainActivity.ads.size() != 0) {
                        if (mainActivity.ads.size() > 0) {
                            for (int i = 0; i < mainActivity.ads.size(); i++) {
                                // Reaching the fourth entry returns from onClick entirely, not
                                // just from the loop: with five ads and a match only at index 4,
                                // nothing opens.
                                if (i >= 3) {
                                    return;
                                }

                                YingXiaoAdbean yingXiaoAdbean = mainActivity.ads.get(i);
                                String position = mainActivity.ads.get(i).getPOSITION();
                                // Every match among the first three is opened, so two ads with the
                                // same position both trigger openAd.
                                if ("1".equals(position) && position != null) {
                                    mainActivity.openAd(yingXiaoAdbean);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.two_layout:
                if (mainActivity.ads != null) {
                    if (mainActivity.ads.size() != 0) {
                        if (mainActivity.ads.size() > 0) {
                            for (int i = 0; i < mainActivity.ads.size(); i++) {
                                if (i >= 3) {
                                    return;
                                }

                                YingXiaoAdbean yingXiaoAdbean = mainActivity.ads.get(i);
                                String position = mainActivity.ads.get(i).getPOSITION();
                                // Same scan as the first tile, matching "2"; a null position fails
                                // the literal's equals check and is skipped.
                                if ("2".equals(position) && position != null) {
                                    mainActivity.openAd(yingXiaoAdbean);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.three_layout:
                if (mainActivity.ads != null) {
                    if (mainActivity.ads.size() != 0) {
                        if (mainActivity.ads.size() > 0) {
                            for (int i = 0; i < mainActivity.ads.size(); i++) {
                                if (i >= 3) {
                                    return;
                                }

                                YingXiaoAdbean yingXiaoAdbean = mainActivity.ads.get(i);
                                String position = mainActivity.ads.get(i).getPOSITION();
                                // Same scan again for the third tile, matching "3".
                                if ("3".equals(position) && position != null) {
                                    mainActivity.openAd(yingXiaoAdbean);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.welcome_layout:
                // Statistics are flushed before the switch to login, while the main activity is
                // still the current one.
                StatisticLogger.flushStatistics(mainActivity.getSelfActivity());
                Intent intent = new Intent();
                // LoginActivity gets the boolean extra "change" set to true and is started through
                // the activity's own startActivityForIntent helper.
                intent.putExtra("change", true);
                mainActivity.startActivityForIntent(LoginActivity.class, intent);
                break;
            case R.id.school_layout:
                String url = "http://wap.portal.example/page?FOLDERID=00650006";
                String title = "热门活动专区";
                // Both values are literals here, so this guard is always true.
                if (url != null && title != null) {
                    AppUtil.openWebView(mainActivity.getSelfActivity(), url, title, false, false);
                    // The left slide-in transition is applied right after the web view is
                    // launched, as in the help banner listener.
                    mainActivity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
                break;
        }

    }
}
