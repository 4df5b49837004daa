/*
 * Hosts a two-page posting screen: page 0 is a PublishFragment and page 1 is a
 * PublishOldGoodsFragment, both built from the intent's title. Both pages receive the intent's
 * sign in their arguments. initViews hides the publish and search buttons and builds the pager.
 * The header back area sends clicks to ReleaseCloseListener, while the title text goes through the
 * overridden bindBackListener to ReleaseCancelListener. The back key checks both fragments' static
 * state, then either closes the screen or asks the user to confirm discarding the post through
 * ReleaseDiscardCallback.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.content.res.Configuration;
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
import com.jalnenor.util.DialogUtil;

import java.util.ArrayList;

public class ReleaseActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private TextView titleText;
    private TextView publishButton;
    private ParentViewPager viewPager;
    private RelativeLayout transferTab;
    private RelativeLayout buyTab;
    /** 0表示在转让 1表示在送/求 */
    public static int currentTab = 0;
    private ArrayList<BaseFragment> fragments;
    ImageView transferBar;
    ImageView buyBar;
    TextView transferTv;
    TextView buyTv;
    ImageView transferImageView;
    ImageView buyImageView;
    private TextView subtitleText;
    private TextView searchButton;
    private ImageView writeButton;
    private String sign;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
           getIntent();
        setContentView(R.layout.release_activity);
        this.initViews();

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.back_image_layout);
        // The header area uses its own close listener instead of bindBackListener, so it behaves
        // differently from the title text.
        layout.setOnClickListener(new ReleaseCloseListener(
                this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            // Back closes the screen only if neither fragment holds input (both checks false).
            // Otherwise the user must confirm discarding the post first.
            if (!PublishFragment.hasContent()
                    && !PublishOldGoodsFragment.initWindowSize()) {
                ActivityManager.getInstance().finishTopActivity();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else {
                DialogUtil.showConfirm(getSelfActivity(), "提示", "是否放弃发帖?",
                        new ReleaseDiscardCallback(this)).show();
            }

            // Both branches return false, so the default back handling never runs on the first
            // press, even while the confirm dialog is showing.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text1);
        this.bindBackListener(titleText);
        publishButton = (TextView) findViewById(R.id.fabu);
        searchButton = (TextView) findViewById(R.id.search_button);
        publishButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        publishButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        subtitleText = (TextView) findViewById(R.id.title_text);
        writeButton = (ImageView) findViewById(R.id.write_button);
        // A write_button value of "1" hides the write icon; both shown callers send "1".
        String writeButtonExtra = getIntent().getStringExtra("write_button");
        String title = getIntent().getStringExtra("title");
         sign = getIntent().getStringExtra("sign");
        if(title!=null &&!"".equals(title)){
            titleText.setText("发布");
        }else{
            titleText.setText("发布");
        }
        if (writeButtonExtra.equals("1")) {
            writeButton.setVisibility(View.GONE);

        }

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
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<BaseFragment>();
        PublishOldGoodsFragment buyFragment = PublishOldGoodsFragment
                .newInstance(1, title);
        // The single Bundle is shared by both fragments, so both read the same sign from it.
        Bundle b = new Bundle();
        b.putString("sign", sign);
        buyFragment.setArguments(b);
        PublishFragment transferFragment = PublishFragment.newInstance(2, title);
        transferFragment.setArguments(b);
        // The list order fixes the pager positions: PublishFragment is position 0, the transfer
        // tab, and PublishOldGoodsFragment is position 1, the buy tab, whatever the local variable
        // names say.
        fragments.add(transferFragment);
        fragments.add(buyFragment);
        viewPager
                .setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        // The listener is attached after position 0 is selected, so the initial selection does not
        // reach it.
        viewPager.setOnPageChangeListener(new ReleasePageChangeListener(this));

    }

    @Override
    protected BaseFragmentActivity getSelfActivity() {

        return this;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.fabu:
            Intent intent = new Intent();
            intent.putExtra("write_button", "1");
            intent.putExtra("title", "发布");
            // Opens another instance of this same activity with the fixed title and the write icon
            // hidden.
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

    @Override
    protected void bindBackListener(View v) {
        // This replaces the base class binding, so the call in initViews makes a click on the
        // title text go through ReleaseCancelListener.
        v.setOnClickListener(new ReleaseCancelListener(this));
    }

}
