/*
 * Handles taps on the four filter buttons, which all share this listener. Province and price reset
 * every tab background, highlight the tapped button and open a picker dialog given the fragment's
 * FilterHandler. That handler's what 1 case reads a Bundle with cityId and cityName, and its what
 * 2 case reads a price string. New and hot instead set sortType and reload the list at once, with
 * no dialog.
 */
package com.jalnenor.ui.findoldgoods;

import android.view.View;

import com.jalnenor.R;
import com.jalnenor.util.AppUtil;
import com.jalnenor.widget.DialogManager;

class FilterClickListener implements View.OnClickListener {

    final NumberCardFragment fragment;

    FilterClickListener(NumberCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.province_button:
                fragment.resetTabBackgrounds();
                fragment.provinceButton.setBackgroundResource(R.drawable.btn_school_clcik);
                // The city list comes from AppUtil with an entry for all cities added.
                DialogManager.getInstance().showProvinceList(
                        fragment.getActivity(), fragment.handler, AppUtil.getCityNamesWithAll());
                break;

            case R.id.price_button:
                fragment.resetTabBackgrounds();
                fragment.priceButton
                        .setBackgroundResource(R.drawable.btn_school_clcik);
                // The price options are the labels filled by initWindowSize; FilterHandler stores
                // the chosen label as it is, and loadList rewrites two of the labels.
                DialogManager.getInstance().showPriceList(fragment.getActivity(),
                        fragment.handler, fragment.priceOptions,
                        null);
                break;

            case R.id.new_button:
                fragment.resetTabBackgrounds();

                // The tapped sort button gets the "nor" drawable, and resetTabBackgrounds gives
                // both sort buttons the "press" drawables.
                fragment.newButton
                        .setBackgroundResource(R.drawable.findold_new_left_corners_bg_nor);
                // Same sort code as FilterHandler what 3 (and "1" below as what 4). These reloads
                // start again from the first page (currentPage).
                fragment.sortType = "2";
                // Resetting pageIndex makes a later pull-up in onFooterRefresh count on from page
                // 2, and lets onListLoaded clear the old rows instead of appending.
                fragment.pageIndex = 1;
                fragment.loadList(fragment.type, fragment.cityId, fragment.price, fragment.sortType,
                        String.valueOf(fragment.currentPage), false);
                break;

            case R.id.hot_button:
                fragment.resetTabBackgrounds();

                fragment.hotButton
                        .setBackgroundResource(R.drawable.findold_hot_right_corners_bg_nor);
                // Hot sorts with code "1", while new uses "2", the fragment's default.
                fragment.sortType = "1";
                fragment.pageIndex = 1;
                fragment.loadList(fragment.type, fragment.cityId, fragment.price, fragment.sortType,
                        String.valueOf(fragment.currentPage), false);
                break;

            default:
                break;
        }
    }
}
