/*
 * Shows a two-page listing screen whose pager holds two NumberCardFragment pages, numbered 1 and
 * 2. Each page gets the launching intent's sign, flag and title as arguments. onCreate reads those
 * extras before calling initViews and then initPages, so the fields initPages copies into the
 * arguments are already set. The static startOnBuyTab, read from the flag extra, decides which
 * page and which tab styling appear at start. Tab clicks update the static currentTab and move the
 * pager. The write and publish buttons open ReleaseActivity with the title and a write_button
 * value of "1".
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseFragmentActivity;
import com.jalnenor.ui.findoldgoods.adapter.GoodsPagerAdapter;
import com.jalnenor.ui.school.view.ParentViewPager;

import java.util.ArrayList;

public class NumberCardActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView titleText;
    private TextView publishButton;
    private ParentViewPager viewPager;
    private RelativeLayout transferTab;
    private RelativeLayout buyTab;
    /* 0表示在转让 1表示在送/求 */
    public static int currentTab = 0;
    /**
     * Public and static, so its value outlives this instance. It is reset from the flag extra on
     * every onCreate and is copied into both fragments' arguments.
     */
    public static boolean startOnBuyTab = false;
    /**
     * Index 0 holds page number 1 and index 1 holds page number 2, so the values of currentTab
     * double as pager positions.
     */
    private ArrayList<NumberCardFragment> fragments;
    ImageView transferBar;
    ImageView buyBar;
    TextView transferTv;
    TextView buyTv;
    ImageView transferImageView;
    ImageView buyImageView;
    private TextView searchButton;
    private String title;
    private ImageView writeButton;
    /**
     * Taken from the launching extras and passed unchanged to both pages.
     */
    private String sign;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sign = getIntent().getExtras().getString("sign");
        setContentView(R.layout.release_activity);
        TextView titleView = (TextView) findViewById(R.id.title_text1);
        title = getIntent().getStringExtra("title");
        // A missing flag reads as false, so the screen then opens on page 0.
        startOnBuyTab = getIntent().getExtras().getBoolean("flag", false);
        if (title != null && !"".equals(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("号卡");
        }
        this.bindBackListener((RelativeLayout) findViewById(R.id.back_image_layout));
        // initViews must run first because initPages uses viewPager and the tab views that
        // initViews looks up.
        initViews();
        initPages();
    }

    @Override
    protected BaseFragmentActivity getSelfActivity() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back, with a repeat count of 0, finishes the top activity
        // through ActivityManager and plays the right-slide transition. Returning false skips the
        // default back handling, and held-key repeats go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            ActivityManager.getInstance().finishTopActivity();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text1);
        // The title text also acts as a back control through the base class binding.
        this.bindBackListener(titleText);
        titleText.setText(title);
        publishButton = (TextView) findViewById(R.id.fabu);
        searchButton = (TextView) findViewById(R.id.search_button);
        publishButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        viewPager = (ParentViewPager) findViewById(R.id.viewPager);
        transferTab = (RelativeLayout) findViewById(R.id.tranferTab);
        buyTab = (RelativeLayout) findViewById(R.id.buytab);
        transferTab.setOnClickListener(this);
        buyTab.setOnClickListener(this);
        transferBar = (ImageView) findViewById(R.id.tranferBar);
        buyBar = (ImageView) findViewById(R.id.buyBar);
        transferTv = (TextView) findViewById(R.id.tranferTv);
        buyTv = (TextView) findViewById(R.id.buyTv);
        transferImageView = (ImageView) findViewById(R.id.tranferImageView);
        buyImageView = (ImageView) findViewById(R.id.buyImageView);
        writeButton = (ImageView) findViewById(R.id.write_button);
        writeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons send the same extras to ReleaseActivity; only the publish button adds the
        // left-slide transition. Tab clicks store the chosen index in currentTab before moving the
        // pager to it.
        switch (view.getId()) {
            case R.id.write_button:
                Intent writeIntent = new Intent();
                writeIntent.putExtra("title", title);
                writeIntent.putExtra("write_button", "1");
                startActivityWithIntent(ReleaseActivity.class, writeIntent);
                break;
            case R.id.fabu:
                Intent intent = new Intent();
                intent.putExtra("write_button", "1");
                intent.putExtra("title", title);
                startActivityWithIntent(ReleaseActivity.class, intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case R.id.search_button:
                startActivity(new Intent(this, FindOldSearchActivity.class));
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                break;
            case R.id.tranferTab:
                currentTab = 0;
                viewPager.setCurrentItem(currentTab);
                break;
            case R.id.buytab:
                currentTab = 1;
                viewPager.setCurrentItem(currentTab);
                break;
        }
    }

    private void initPages() {
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either of them.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<>();
        // The number passed to newInstance matches the number argument stored below: 1 for the
        // first page and 2 for the second.
        NumberCardFragment transferFragment = NumberCardFragment.newInstance(1);
        Bundle transferArgs = new Bundle();
        transferArgs.putString("sign", sign);
        DebugLog.info("tag",sign+"----");
        transferArgs.putBoolean("flag", startOnBuyTab);
        transferArgs.putInt("number", 1);
        transferArgs.putString("title", title);
        transferFragment.setArguments(transferArgs);
        NumberCardFragment buyFragment = NumberCardFragment.newInstance(2);
        Bundle buyArgs = new Bundle();
        buyArgs.putString("sign", sign);
        DebugLog.info("tag",sign+"----");
        buyArgs.putBoolean("flag", startOnBuyTab);
        buyArgs.putInt("number", 2);
        buyArgs.putString("title", title);
        buyFragment.setArguments(buyArgs);
        fragments.add(transferFragment);
        fragments.add(buyFragment);
        viewPager.setAdapter(new GoodsPagerAdapter(getSupportFragmentManager(), fragments));
        // The pager is moved to page 1 and the tab look is set by hand here. The first tab gets
        // the normal bar, grey text and a transparent marker, and the second tab gets the clicked
        // bar, highlighted text and the visible marker.
        if (startOnBuyTab) {
            DebugLog.info("NumberCardActivity", startOnBuyTab+"0000");
            currentTab = 1;
            viewPager.setCurrentItem(currentTab);
            transferImageView.setVisibility(View.INVISIBLE);
            buyImageView.setVisibility(View.VISIBLE);
            transferBar.setBackgroundResource(R.drawable.zes_transfer_tablebar_nomal);
            buyBar.setBackgroundResource(R.drawable.zes_buy_tablebar_click);
            transferTv.setTextColor(0xff6e6e6e);
            buyTv.setTextColor(0xffff4800);
            transferImageView.setImageResource(R.drawable.touming);
            buyImageView.setImageResource(R.drawable.tablebar_qh);
        } else {
            viewPager.setCurrentItem(0);
        }
        // The listener is attached after the starting page is chosen, so that initial selection
        // does not reach it.
        viewPager.setOnPageChangeListener(new NumberCardPageListener(this));
    }
}
