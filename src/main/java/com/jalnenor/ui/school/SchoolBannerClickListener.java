/*
 * Handles a tap on a banner page. The item at the tapped position is read as a FirstRspBean, and
 * its link and title are opened in a web view. Sharing is enabled only when its SH field is "1",
 * and a slide transition is then applied.
 */
package com.jalnenor.ui.school;

import com.jalnenor.R;
import com.jalnenor.bean.FirstRspBean;
import com.jalnenor.ui.school.view.ChildViewPager;
import com.jalnenor.util.AppUtil;

import java.util.ArrayList;

class SchoolBannerClickListener implements ChildViewPager.OnPageClickListener {
    final SchoolFragment owner;
    final ArrayList items;

    SchoolBannerClickListener(SchoolFragment owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onPageClick(int position) {
        // position indexes items directly, so the pager's page order must match the list order.
        String link = ((FirstRspBean)this.items.get(position)).getLINK();
        String title = ((FirstRspBean)this.items.get(position)).getTITLE();
        boolean share = "1".equals(((FirstRspBean)this.items.get(position)).getSH());
        // The ad's id lets the page's share button look up the ad's share content.
        AppUtil.openWebView(owner.activity, link, title, false, share, ((FirstRspBean)this.items.get(position)).getID());
        owner.activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
