/*
 * Hosts two tabs in a ViewPager, with IntoSchoolFragment at page 0 and BusinessFragment at page 1.
 * Tapping a tab layout moves the pager, and TabPageChangeListener reacts to page changes. A static
 * city flag is handed to the search screen as an intent extra.
 */
package com.jalnenor.ui.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.BaseFragmentActivity;
import com.jalnenor.ui.business.adapter.TabPagerAdapter;
import com.jalnenor.ui.business.into.IntoSchoolFragment;

import java.util.ArrayList;

/**
 * 功能：站内外商家主界面
 */
public class BussinessMainActivity extends BaseFragmentActivity implements View.OnClickListener
{
    TextView intoTab;
    TextView outTab;
    ImageView intoImage;
    ImageView outImage;
    private ViewPager viewPager;
    private TextView backButton;
    private TextView searchLabel;
    private RelativeLayout intoLayout, outLayout;
    private IntoSchoolFragment intoFragment;
    private BusinessFragment outFragment;
    private TextView searchButton;
    /**
     * Static, so every instance shares one value, which starts as false.
     */
    static boolean isSelectedCity;

    ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bussinessmain);
        initViews();
    }

    private void initViews()
    {
        searchButton = (TextView) findViewById(R.id.search_button_txt);
        searchButton.setOnClickListener(new SearchEntryClickListener(BussinessMainActivity.this));

        backButton = (TextView) findViewById(R.id.back);
        bindBackListener(backButton);
        // Looks up the same view id as searchButton, so both fields refer to one view.
        searchLabel = (TextView) findViewById(R.id.search_button_txt);
        intoLayout = (RelativeLayout) findViewById(R.id.into);
        outLayout = (RelativeLayout) findViewById(R.id.out);
        intoLayout.setOnClickListener(this);
        outLayout.setOnClickListener(this);

        intoTab = (TextView) findViewById(R.id.intoSchool);
        outTab = (TextView) findViewById(R.id.outSchool);
        intoImage = (ImageView) findViewById(R.id.intoImage);
        outImage = (ImageView) findViewById(R.id.outImage);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        intoFragment = IntoSchoolFragment.newInstance(0);
        outFragment = BusinessFragment.newInstance(0);
        fragments.add(intoFragment);
        fragments.add(outFragment);
        // Keeps both pages alive, so switching tabs does not recreate either fragment.
        viewPager.setOffscreenPageLimit(2);
        // The order of the fragments list decides page indexes, and onClick relies on it: into is
        // 0, out is 1.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new TabPageChangeListener(BussinessMainActivity.this));
    }

    @Override
    protected BaseFragmentActivity getSelfActivity()
    {
        return BussinessMainActivity.this;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.search_button_txt:
            Intent intent = new Intent();
            // Passes the shared static flag on to the search screen.
            intent.putExtra("isSelectedCity", isSelectedCity);
            startActivityWithIntent(BusinessSearchActivity.class, intent);
            break;
        case R.id.into:
            viewPager.setCurrentItem(0);
            break;
        case R.id.out:
            viewPager.setCurrentItem(1);
            break;
        }
    }
}
