/*
 * Passes a banner page tap, with that page's position, to the adapter's OnPageClickListener, and
 * does nothing when no listener is set.
 */
package com.jalnenor.ui.school.adapter;

import android.view.View;

class BannerItemClickListener implements View.OnClickListener {
    final int position;
    final BannerPagerAdapter pagers;

    BannerItemClickListener(BannerPagerAdapter pagers, int pos) {
        this.pagers = pagers;
        this.position = pos;
    }

    public void onClick(View v) {
        if (pagers.listener != null) {
            pagers.listener.onPageClick(position);
        }
    }
}
