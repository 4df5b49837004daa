/*
 * Handles taps on the card grid menu by reading the tapped GridMenuBean from the adapter and
 * acting on its ECARD_CODE.
 */
package com.jalnenor.ui.card;

import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.ui.card.resp.GridMenuBean;
import com.jalnenor.util.AppUtil;

class GridMenuItemClickListener implements AdapterView.OnItemClickListener {

    final CardActivity activity;

    GridMenuItemClickListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The item is read from the adapter, so it follows whatever list the grid currently shows.
        GridMenuBean bean = (GridMenuBean) parent.getAdapter().getItem(position);
        String code = bean.getECARD_CODE();
        String title = bean.getTITLE();
        // Only code "01" does anything. It opens a fixed page in the in-app web view, titled with
        // the item's title, with both boolean options false. Any other code is ignored.
        if ("01".equals(code)) {
            AppUtil.openWebView(activity.getSelfActivity(),
                    "http://wap.mobile-portal.example/YKTJBXX.thtml?", title, false, false);
        // 其他菜单编码暂无处理
        } else if ("02".equals(code)) {
        } else if ("03".equals(code)) {
        } else if ("04".equals(code)) {
        } else if ("05".equals(code)) {
        } else if ("06".equals(code)) {
        } else if ("07".equals(code)) {
        } else if ("08".equals(code)) {
        } else if ("09".equals(code)) {
        } else if ("10".equals(code)) {
        } else if ("11".equals(code)) {
        } else if ("12".equals(code)) {
        }
    }
}
