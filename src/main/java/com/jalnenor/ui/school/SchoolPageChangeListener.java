/*
 * Keeps the three-tab header in step with the pager. When a page is selected it records the index
 * in the static SchoolActivity.currentTab and highlights that tab's bar, text and icon while
 * dimming the other two. Scroll callbacks do nothing, so the header changes only on selection.
 */
package com.jalnenor.ui.school;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalnenor.R;

class SchoolPageChangeListener implements ViewPager.OnPageChangeListener {
    private final SchoolActivity activity;

    SchoolPageChangeListener(SchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions other than 0, 1 and 2 match no case and leave the header and currentTab
        // unchanged, so a fourth page would need its own case.
        switch(position) {
            case 0:
                // currentTab is static, so it is shared by all SchoolActivity instances in the
                // process.
                SchoolActivity.currentTab = 0;
                this.activity.tjBar.setVisibility(View.VISIBLE);
                this.activity.schoolBar.setVisibility(View.INVISIBLE);
                this.activity.otherBar.setVisibility(View.INVISIBLE);
                // Each case sets all three bars, colors and icons, not only the ones that changed,
                // so the header is right whichever tab was shown before.
                this.activity.tjText.setTextColor(-47104);
                this.activity.schoolText.setTextColor(-9539986);
                this.activity.otherText.setTextColor(-9539986);
                this.activity.tjImage.setImageResource(R.drawable.icon_tj_click);
                this.activity.schoolImage.setImageResource(R.drawable.icon_school__nomal);
                this.activity.otherImage.setImageResource(R.drawable.icon_other_nomal);
                break;
            case 1:
                // Selecting page 1 shows only schoolBar, colors schoolText with the highlight
                // value and swaps in the clicked school icon.
                SchoolActivity.currentTab = 1;
                this.activity.tjBar.setVisibility(View.INVISIBLE);
                this.activity.schoolBar.setVisibility(View.VISIBLE);
                this.activity.otherBar.setVisibility(View.INVISIBLE);
                this.activity.tjText.setTextColor(-9539986);
                this.activity.schoolText.setTextColor(-47104);
                this.activity.otherText.setTextColor(-9539986);
                this.activity.tjImage.setImageResource(R.drawable.icon_tj_nomal);
                this.activity.schoolImage.setImageResource(R.drawable.icon_school_click);
                this.activity.otherImage.setImageResource(R.drawable.icon_other_nomal);
                break;
            case 2:
                // Page 2 mirrors the other cases with otherBar, otherText and the clicked other
                // icon highlighted.
                SchoolActivity.currentTab = 2;
                this.activity.tjBar.setVisibility(View.INVISIBLE);
                this.activity.schoolBar.setVisibility(View.INVISIBLE);
                this.activity.otherBar.setVisibility(View.VISIBLE);
                this.activity.tjText.setTextColor(-9539986);
                this.activity.schoolText.setTextColor(-9539986);
                this.activity.otherText.setTextColor(-47104);
                this.activity.tjImage.setImageResource(R.drawable.icon_tj_nomal);
                this.activity.schoolImage.setImageResource(R.drawable.icon_school__nomal);
                this.activity.otherImage.setImageResource(R.drawable.icon_other_click);
        }

    }
}
