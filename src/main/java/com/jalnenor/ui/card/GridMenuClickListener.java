/*
 * Handles taps on the card menu grid. The last cell opens CardBindActivity for a result under
 * request code 10. Any other cell reads its GridMenuBean from the grid's adapter and opens the
 * bean's WAP_URL, with the suffix appended, in an in-app web view titled with the bean's TITLE.
 */
package com.jalnenor.ui.card;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.card.resp.GridMenuBean;
import com.jalnenor.util.AppUtil;

class GridMenuClickListener implements AdapterView.OnItemClickListener {
    final CardFragment fragment;
    /**
     * Appended unchanged to every item's URL, and fixed when the listener is built, so a different
     * suffix needs a new listener.
     */
    final String suffix;

    GridMenuClickListener(CardFragment fragment, String suffix) {
        this.fragment = fragment;
        this.suffix = suffix;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last position is always the add-card cell, so the adapter must place it after all
        // menu beans. With 5 cells, position 4 binds a card and positions 0 to 3 open menu pages.
        if (position == parent.getCount() - 1) {
            //点击最后一个
            Intent intent = new Intent(fragment.getSelfActivity(), CardBindActivity.class);
            fragment.startActivityForResult(intent, 10);
            fragment.getSelfActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
        } else {
            // This cast holds only while every cell other than the last has a GridMenuBean as its
            // item.
            GridMenuBean gridMenuBean = (GridMenuBean) parent.getAdapter().getItem(position);
            String cardCode = gridMenuBean.getECARD_CODE();
            String title = gridMenuBean.getTITLE();
            // Plain concatenation: a WAP_URL of "/menu" with suffix "?t=1" opens "/menu?t=1".
            String openUrl = gridMenuBean.getWAP_URL() + suffix;
            DebugLog.info(fragment.TAG, "==wap==" + openUrl);
            // Codes "01" through "11" all make the same openWebView call, with both flags false.
            if ("01".equals(cardCode)) {
                AppUtil.openWebView(fragment.getSelfActivity(), openUrl, title, false, false);
            } else if ("02".equals(cardCode)) {
                AppUtil.openWebView(fragment.getSelfActivity(), openUrl, title, false, false);
            } else if ("03".equals(cardCode)) {
                AppUtil.openWebView(fragment.getSelfActivity(), openUrl, title, false, false);
            } else if ("04".equals(cardCode)) {
                AppUtil.openWebView(fragment.getSelfActivity(), openUrl, title, false, false);
            } else if ("05".equals(cardCode)) {
                AppUtil.openWebView(fragment.getSelfActivity(), openUrl, title, false, false);
            } else if ("06".equals(cardCode)) {
                AppUtil.openWebView(fragment.getSelfActivity(), openUrl, title, false, false);
            } else if ("07".equals(cardCode)) {
                AppUtil.openWebView(fragment.getSelfActivity(), openUrl, title, false, false);
            } else if ("08".equals(cardCode)) {
                AppUtil.openWebView(fragment.getSelfActivity(), openUrl, title, false, false);
            } else if ("09".equals(cardCode)) {
                AppUtil.openWebView(fragment.getSelfActivity(), openUrl, title, false, false);
            } else if ("10".equals(cardCode)) {
                AppUtil.openWebView(fragment.getSelfActivity(), openUrl, title, false, false);
            } else if ("11".equals(cardCode)) {
                AppUtil.openWebView(fragment.getSelfActivity(), openUrl, title, false, false);
            } else if ("12".equals(cardCode)) {
            }
        }
    }
}
