/*
 * Shows the user's coupons, fetched once from onCreate with a single request keyed by phone
 * number. The screen has two tabs, whose clicks are handled by YHQPayTabClickListener and
 * YHQBusinessTabClickListener. The tab images, texts and bars are package-visible fields, so other
 * classes in this package can reach them. The response goes to a YHQCallback bound to this
 * activity.
 */
package com.jalnenor.ui.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.mine.YHQContent;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.mine.adapter.CouponAdapter;
import com.jalnenor.widget.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 优惠卷首页
 */
public class MineYHQActivity extends BaseActivity {
    ListView listView;
    CouponAdapter adapter;
    /**
     * Declared but not filled by this class.
     */
    ArrayList<YHQContent> couponList;
    private RelativeLayout payTab;
    private RelativeLayout businessTab;
    ImageView payImage;
    TextView payText;
    ImageView payBar;

    ImageView businessImage;
    TextView businessText;
    ImageView businessBar;
    TextView businessBuilding;
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_yhq);
        initViews();
        loadData();

    }

    private void initViews() {
    	backLayout = (RelativeLayout)findViewById(R.id.back_layout);
        back(backLayout);
        listView = (ListView) findViewById(R.id.listview);
        payTab = (RelativeLayout) findViewById(R.id.pay_tab);
        businessTab = (RelativeLayout) findViewById(R.id.business_tab);
        payImage = (ImageView) findViewById(R.id.pay_image);
        payText = (TextView) findViewById(R.id.pay_tv);
        payBar = (ImageView) findViewById(R.id.pay_bar);

        businessImage = (ImageView) findViewById(R.id.business_image);
        businessText = (TextView) findViewById(R.id.business_tv);
        businessBar = (ImageView) findViewById(R.id.business_bar);
        businessBuilding = (TextView) findViewById(R.id.business_building);

        payTab.setOnClickListener(new YHQPayTabClickListener(this));
        businessTab.setOnClickListener(new YHQBusinessTabClickListener(this));
    }

    private void loadData() {
        // The progress dialog opens before the user check, so it shows even when no user is signed
        // in.
        DialogManager.getInstance().showProgress(this, "加载数据中...");
        // With no signed-in user the request is still sent, with mPhone set to the empty string.
        String mobile = "";
        if (baseApplication.getUserMessage(getSelfActivity()) != null) {
            mobile = baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber();
        }
        NetClient client = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mPhone", mobile);
        client.postJsonEncrypted(this,
                "http://203.0.113.10:8080/mzone_app_new/service.do?key=preferentialInfo", params,
                new YHQCallback(this));
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return MineYHQActivity.this;
    }
}
