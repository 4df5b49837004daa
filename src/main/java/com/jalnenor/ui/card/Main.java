/*
 * Hosts the card query screen: a ParentViewPager with two fragment pages, month query first and
 * day query second, switched by the two tab headers or by swiping. Tab clicks move the pager
 * directly; page swipes are reported to a TabPageChangeListener built with this activity. Back
 * without key repeat closes the top activity with a slide-out animation.
 */
package com.jalnenor.ui.card;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.BaseFragmentActivity;
import com.jalnenor.ui.findoldgoods.adapter.TabPagerAdapter;
import com.jalnenor.ui.school.view.ParentViewPager;

import java.util.ArrayList;

public class Main extends BaseFragmentActivity implements View.OnClickListener {

    private ParentViewPager viewPager;
    private RelativeLayout monthQueryTab;
    private RelativeLayout dayQueryTab;

    /**
     * These tab views are package-private, so other classes in this package can reach them.
     */
    ImageView monthQueryBar;
    ImageView dayQueryBar;
    TextView monthQueryTv;
    TextView dayQueryTv;
    ImageView monthQueryImageView;
    ImageView dayQueryImageView;
    private ArrayList<BaseFragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();
        setContentView(R.layout.main);
        RelativeLayout backBtn = (RelativeLayout) findViewById(R.id.back_image_layout);
        bindBackListener(backBtn);

        this.initViews();
        this.initPages();
    }

    // 初始化应用控件
    private void initViews() {
        viewPager = (ParentViewPager) findViewById(R.id.viewPager);
        monthQueryTab = (RelativeLayout) findViewById(R.id.cardMonthQueryTab);
        dayQueryTab = (RelativeLayout) findViewById(R.id.cardDayQueryTab);
        monthQueryTab.setOnClickListener(this);
        dayQueryTab.setOnClickListener(this);
        monthQueryBar = (ImageView) findViewById(R.id.cardMonthQueryBar);
        dayQueryBar = (ImageView) findViewById(R.id.cardDayQueryBar);
        monthQueryTv = (TextView) findViewById(R.id.cardMonthQueryTv);
        dayQueryTv = (TextView) findViewById(R.id.cardDayQueryTv);
        monthQueryImageView = (ImageView) findViewById(R.id.cardMonthQueryImageView);
        dayQueryImageView = (ImageView) findViewById(R.id.cardDayQueryImageView);
    }

    // 初始化Pager
    private void initPages() {
        // With only two pages, a limit of 2 keeps both fragments alive instead of recreating one
        // on each switch.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<BaseFragment>();
        // Order in the list is the page index: 0 is the month query and 1 is the day query.
        // setCurrentItem calls and TabPageChangeListener rely on this.
        CardDayQueryActivity tab1 = CardDayQueryActivity.newInstance(1);
        // The numbers passed to newInstance do not decide the page order; only the order of the
        // adds below does.
        CardMonthQueryActivity tab2 = CardMonthQueryActivity
                .newInstance(2);
        // 添加到fragments中
        fragments.add(tab2);
        fragments.add(tab1);
        // 设置Adapter
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
                fragments));
        // Starts on page 0, the month query.
        viewPager.setCurrentItem(0);

        // 设置监听
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the screen; auto-repeated back events are passed to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            ActivityManager.getInstance().finishTopActivity();
            super.overridePendingTransition(R.anim.right_in, R.anim.right_out);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Returning false after finishing reports the back key as not consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tab ids map to the page indexes set by the add order in initPages.
            case R.id.cardMonthQueryTab:
                viewPager.setCurrentItem(0);
                break;
            case R.id.cardDayQueryTab:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseFragmentActivity getSelfActivity() {
        return this;
    }

}
