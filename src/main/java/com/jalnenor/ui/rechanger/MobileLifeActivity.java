/*
 * Shows the user's mobile account summary (phone number, account age, brand, remaining amount,
 * monthly spend, points) and a grid of life-service shortcuts. onCreate runs a fixed order: it
 * reads the phone number, dispatches any push message from the launching intent, binds views,
 * requests the service list, fills the views from the cached MobileInfoModel, then requests fresh
 * user info. parseUserInfo turns a user-info JSON string into view updates and a new model that
 * replaces the one held by MobileInfoCache, the singleton that showCachedInfo and onClick also
 * read. onClick opens fixed web pages in MyWebView or shows toasts.
 */
package com.jalnenor.ui.rechanger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.db.MessageDao;
import com.jalnenor.http.NetClient;
import com.jalnenor.model.MobileInfoModel;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.rechanger.adapter.MobileLifeAdapter;
import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.MobileInfoCache;
import com.jalnenor.util.PushMessageUtil;
import com.service.pushservice.PushMessageModel;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileLifeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView brandImage;

    private TextView monthConsumeText;

    private TextView remainAmountText;

    private TextView pointsText;

    private LinearLayout monthConsumeLayout, remainAmountLayout, pointsLayout;

    private TextView phoneNoText, phoneAgeText, phoneBrandText;

    /**
     * Prefixed to the account age from the server both on screen and in the cached model, so a
     * cached age already carries this label.
     */
    private String ageLabel = "网龄：";

    private String phoneNumber;

    private String userId;

    private PushMessageModel pushMessage;

    /**
     * Message store handed to the push dispatcher together with the push payload.
     */
    private MessageDao dataManager;

    private TextView pointsPrefixText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_life);

        // Read once here and used both as the displayed number and as the mPhone request field.
        phoneNumber = baseApplication.getUserMessage(getSelfActivity()).getUserPhoneNumber();
        dataManager = MessageDao.getInstance(this);
        // handlePushMessage needs dataManager set just above, and showCachedInfo needs the views
        // bound by initViews, so these calls must keep this order.
        handlePushMessage();
        initViews();
        loadLifeServices();
        // Cached values appear first; a later parsed user-info response can overwrite them.
        showCachedInfo();
        loadUserInfo("");
    }

    MobileLifeAdapter serviceAdapter;

    GridView serviceGrid;

    /**
     * Posts an empty parameter map; the response is handled by a MobileLifeCallback built with
     * this activity.
     */
    private void loadLifeServices() {
        NetClient netClient = new NetClient(getSelfActivity());
        HashMap<String, Object> params = new HashMap<String, Object>();
        netClient.postJson(getSelfActivity(), "http://203.0.113.10:8080/mzone_app_new/service.do?key=cmcclifeList", params,
                new MobileLifeCallback(this));
    }

    private void handlePushMessage() {
        // The push payload arrives as the serializable "messages" extra; when it is absent nothing
        // is dispatched.
        pushMessage = (PushMessageModel) getIntent().getSerializableExtra("messages");
        if (pushMessage != null) {
            PushMessageUtil.dispatchPushMessage(dataManager, pushMessage);
        }
    }

    private void showCachedInfo() {
        // The phone number is shown even when nothing is cached; with no cached model the other
        // views are left unchanged.
        phoneNoText.setText(phoneNumber);
        MobileInfoModel mobileInfoModel = MobileInfoCache.getInstance().getModel();
        if (mobileInfoModel != null) {
            String type = mobileInfoModel.getPhoneType();
            remainAmountText.setText(mobileInfoModel.getRemain());
            monthConsumeText.setText(mobileInfoModel.getCustom());
            pointsText.setText(mobileInfoModel.getValue());
            phoneAgeText.setText(mobileInfoModel.getPhoneAge());
            // Only the DGDD type sets the points prefix and the brand name text; SZX and any other
            // or null type only choose the image, falling back to the qqt drawable.
            if ("DGDD".equals(type)) {
                pointsPrefixText.setText("和积分");
                phoneBrandText.setText(mobileInfoModel.getPhoneName());
                brandImage.setImageResource(R.drawable.my_center_dgdd);
            } else if ("SZX".equals(type)) {
                brandImage.setImageResource(R.drawable.my_center_szx);
            } else {
                brandImage.setImageResource(R.drawable.my_center_qqt);
            }
        }
    }

    private void loadUserInfo(String phone) {
        // The request is posted with this activity as context, and its result goes to a
        // ResultCallback built with this activity.
        NetClient netClient = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mPhone", phoneNumber);
        // crmUserId is added only when userId is non-null, non-empty and not "-"; otherwise mPhone
        // is the sole field sent.
        if (userId != null && !"".equals(userId) && !"-".equals(userId)) {
            params.put("crmUserId", phoneNumber);
        }
        netClient.postJson(this, "http://203.0.113.10:8080/mzone_app_new/service.do?key=cmccUserInfo", params, new ResultCallback(this));
    }

    /**
     * Fills a new model instead of updating the cached one, so any field this response does not
     * supply ends up unset in the cache.
     */
    final void parseUserInfo(String json) {

        MobileInfoModel mobileInfoModel = new MobileInfoModel();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Expected shape: a "map" object holding "userAge" and a "brand" array, plus a
            // top-level "userCost" array; any missing key throws JSONException and skips
            // everything after it.
            JSONObject mapObject = jsonObject.getJSONObject("map");
            String userAgeString = mapObject.getString("userAge");
            JSONArray brandArray = mapObject.getJSONArray("brand");
            mobileInfoModel.setPhoneAge(ageLabel + userAgeString);
            phoneAgeText.setText(ageLabel + userAgeString);
            // brand[0] is the display name and brand[1] the type code; for example ["X","SZX"]
            // shows X with the szx image. With fewer than two entries the brand views and model
            // fields stay untouched.
            if (brandArray.length() >= 2) {
                phoneBrandText.setText(brandArray.getString(0));
                mobileInfoModel.setPhoneName(brandArray.getString(0));
                mobileInfoModel.setPhoneType(brandArray.getString(1));
                if ("DGDD".equals(brandArray.getString(1))) {
                    brandImage.setImageResource(R.drawable.my_center_dgdd);
                } else if ("SZX".equals(brandArray.getString(1))) {
                    brandImage.setImageResource(R.drawable.my_center_szx);
                } else {
                    brandImage.setImageResource(R.drawable.my_center_qqt);
                }
            }
            JSONArray userCost = jsonObject.getJSONArray("userCost");
            if (userCost != null && userCost.length() > 0) {
                // Each entry's type picks the field: "1" remaining amount, "2" monthly spend, "3"
                // points, which also needs a "typeName" key; other types are skipped. For example
                // {type:"2", value:"58.00"} sets the monthly spend to 58.00.
                for (int i = 0; i < userCost.length(); i++) {
                    JSONObject subObject = userCost.getJSONObject(i);
                    String typeString = subObject.getString("type");
                    String valueString = subObject.getString("value");
                    if ("1".equals(typeString)) {
                        mobileInfoModel.setRemain(valueString);
                        remainAmountText.setText(valueString);
                    } else if ("2".equals(typeString)) {
                        mobileInfoModel.setCustom(valueString);
                        monthConsumeText.setText(valueString);
                    } else if ("3".equals(typeString)) {
                        mobileInfoModel.setValueName(subObject.getString("typeName"));
                        pointsPrefixText.setText("和积分");
                        mobileInfoModel.setValue(valueString);
                        pointsText.setText(valueString);
                    }
                }
            }
        } catch (JSONException e) {
            // The error is only printed; views already updated before the failure keep their new
            // values.
            e.printStackTrace();
        }
        // Runs even after a parse failure, so the cache then holds only the fields set before the
        // exception.
        MobileInfoCache.getInstance().saveModel(mobileInfoModel);
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    private TextView backButton;

    private RelativeLayout topLayout;

    private void initViews() {
        backButton = (TextView) findViewById(R.id.back);
        back(backButton);
        topLayout = (RelativeLayout) findViewById(R.id.myCenterTopLay);
        // The top area and the three summary blocks all share this activity's single click
        // handler.
        topLayout.setOnClickListener(this);
        brandImage = (ImageView) findViewById(R.id.img_my_center_brand);
        monthConsumeText = (TextView) findViewById(R.id.txt_mycenter_month_consume);
        remainAmountText = (TextView) findViewById(R.id.txt_mycenter_remain_amount);
        pointsText = (TextView) findViewById(R.id.txt_mycenter_points);
        pointsPrefixText = (TextView) findViewById(R.id.txt_mycenter_points_prefix);
        monthConsumeLayout = (LinearLayout) findViewById(R.id.layout_mycenter_month_consume);
        remainAmountLayout = (LinearLayout) findViewById(R.id.layout_mycenter_remain_amount);
        pointsLayout = (LinearLayout) findViewById(R.id.layout_mycenter_points);
        monthConsumeLayout.setOnClickListener(this);
        remainAmountLayout.setOnClickListener(this);
        pointsLayout.setOnClickListener(this);
        phoneNoText = (TextView) findViewById(R.id.txt_my_center_phone_no);
        phoneAgeText = (TextView) findViewById(R.id.txt_my_center_phoneAge);
        phoneBrandText = (TextView) findViewById(R.id.txt_my_center_phoneBrand);

        serviceGrid = (GridView) findViewById(R.id.gridview);
        // Cell width is a third of the window width after subtracting 20dp; for example, a 1080 px
        // window where 20dp converts to 60 px gives (1080 - 60) / 3 = 340 px.
        int width = (getWindowWidth() - dip2px(this, 20.0F)) / 3;
        new LinearLayout.LayoutParams(width, width);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Ids not matched below, including the top layout's, fall to default and do nothing.
        switch (v.getId()) {
            // The monthly spend and remaining amount blocks only show a toast and open no page.
            case R.id.layout_mycenter_month_consume:
                showToast("本月消费");
                break;
            case R.id.layout_mycenter_remain_amount:
                showToast("余额");
                break;
            case R.id.layout_mycenter_points:
            // The points block and jfdh both open the points page, but only when a cached model
            // with a non-null phone type exists; the page title is the cached phone name.
            case R.id.jfdh:
                MobileInfoModel mobileInfoModel = MobileInfoCache.getInstance().getModel();
                if (mobileInfoModel != null) {
                    String mobileType = mobileInfoModel.getPhoneType();
                    if (mobileType != null) {
                        if ("DGDD".equals(mobileType)) {
                        }
                        intent = new Intent();
                        intent.putExtra("url", "http://wap.js.10086.cn/zz0w?ch=0w");
                        intent.putExtra("title", mobileInfoModel.getPhoneName());
                        intent.putExtra("isPay", true);
                        startActivityForIntent(MyWebView.class, intent);
                    }
                }
                break;
            // Each remaining shortcut opens a fixed page in MyWebView with a fixed title and isPay
            // set to true, using the same three extras as the points page.
            case R.id.yhhd:
                intent = new Intent();
                intent.putExtra("url", "http://wap.js.10086.cn/ha0w?ch=0w");
                intent.putExtra("title", "精彩活动");
                intent.putExtra("isPay", true);
                startActivityForIntent(MyWebView.class, intent);
                break;
            case R.id.wsczyl:
                intent = new Intent();
                intent.putExtra("url", "http://wap.js.10086.cn/wa0w?ch=0w");
                intent.putExtra("title", "充值交费");
                intent.putExtra("isPay", true);
                startActivityForIntent(MyWebView.class, intent);
                break;
            case R.id.wap_4g:
                intent = new Intent();
                intent.putExtra("url", "http://wap.js.10086.cn/wu0w?ch=0w");
                intent.putExtra("title", "4G专区");
                intent.putExtra("isPay", true);
                startActivityForIntent(MyWebView.class, intent);
                break;
            case R.id.llzq:
                intent = new Intent();
                intent.putExtra("url", "http://wap.js.10086.cn/gy0w?ch=0w");
                intent.putExtra("title", "流量查询");
                intent.putExtra("isPay", true);
                startActivityForIntent(MyWebView.class, intent);
                break;
            case R.id.zdcx:
                intent = new Intent();
                intent.putExtra("url", "http://wap.js.10086.cn/hg0w?ch=0w");
                intent.putExtra("title", "账单查询");
                intent.putExtra("isPay", true);
                startActivityForIntent(MyWebView.class, intent);
                break;
            case R.id.qdcx:
                intent = new Intent();
                intent.putExtra("url", "http://wap.js.10086.cn/hf0w?ch=0w");
                intent.putExtra("title", "套餐余量");
                intent.putExtra("isPay", true);
                startActivityForIntent(MyWebView.class, intent);
                break;
            case R.id.cltd:
                intent = new Intent();
                intent.putExtra("url", "http://wap.js.10086.cn/as0w?ch=0w");
                intent.putExtra("title", "彩铃天地");
                intent.putExtra("isPay", true);
                startActivityForIntent(MyWebView.class, intent);
                break;
            case R.id.index:
                intent = new Intent();
                intent.putExtra("url", "http://read.10086.cn/u/index?ch=0w");
                intent.putExtra("title", "手机阅读");
                intent.putExtra("isPay", true);
                startActivityForIntent(MyWebView.class, intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
