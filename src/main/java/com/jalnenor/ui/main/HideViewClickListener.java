/*
 * Click handler that hides MainActivity's pageTwoLayout with GONE, so it also gives up its layout
 * space; nothing here shows it again.
 */
package com.jalnenor.ui.main;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

        final MainActivity mainActivity;

        HideViewClickListener(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }

        @Override
        public void onClick(View v) {
            mainActivity.pageTwoLayout.setVisibility(View.GONE);
        }
    }
