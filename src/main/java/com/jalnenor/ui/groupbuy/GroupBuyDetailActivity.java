/*
 * Shows a single group-buy offer and drives its ordering steps. onCreate binds the views and reads
 * groupBuyId, cityCode and the optional order extras from the launching intent, and every onResume
 * refetches the detail through loadDetail. Each network method posts an encrypted parameter map
 * and hands the reply to a separate callback object built with this activity, so the helpers and
 * fields those objects may use are package-private. goodsId is sent by every stock, area and order
 * request, so it must be set before any of them run.
 */
package com.jalnenor.ui.groupbuy;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.api.shop2.ShopUrls;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.groupbuy.view.ProgressLayout;
import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupBuyDetailActivity extends BaseActivity {

	/**
	 * Read from the groupBuyId extra in initViews; sent as groupId by loadDetail and both order
	 * methods.
	 */
	private String groupBuyId;
	private String cityCode;
    private RelativeLayout backLayout;//返回按钮
    
    LinearLayout picLayout;
    ImageView mainPicImage;
    ImageView picImage1;
    ImageView picImage2;
    ImageView picImage3;
    /**
     * Read by PicClickListener when the main picture is tapped; empty until something assigns it.
     */
    String picUrl = "";
    
    TextView buyPhoneName;
    ImageView distTypeImage;
    TextView groupPriceText;
    TextView groupPriceText2;
    ProgressLayout progressLayout;
    TextView buyButton;
    TextView buyUserCount;
    private RelativeLayout numLayout;
    private RelativeLayout userCountLayout;
    TextView buyTimeText;
    TextView buyPhoneAddress;
    LinearLayout showTextLayout;
    private RelativeLayout groupPriceLayout;
    TextView showText;
    TextView infoText;
    
    /**
     * Assigned only when the intent carries an orderNum extra, otherwise left null.
     */
    String orderNum;
    
    /**
     * From the orderStatusName extra; when it equals 待付款, initViews clears the buy button's text.
     */
    String orderStatus;
    
    String groupBuyName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_detail);
        initViews();
    }
    
    private void initViews() {
        backLayout = (RelativeLayout) this.findViewById(R.id.back_layout);
        back(backLayout);
        showTextLayout = (LinearLayout) findViewById(R.id.show_text_lay);
        distTypeImage = (ImageView) findViewById(R.id.distType);
        mainPicImage = (ImageView) findViewById(R.id.picListUrl);
        mainPicImage.setOnClickListener(new PicClickListener(this));
        groupPriceText = (TextView) findViewById(R.id.group_price_text);
        groupPriceText2 = (TextView) findViewById(R.id.group_price_text2);
        buyButton = (TextView) findViewById(R.id.group_price_buy_btn);
        buyButton.setOnClickListener(new BuyButtonClickListener(this));
        buyPhoneName = (TextView) findViewById(R.id.group_price_buy_phone_name);
        buyUserCount = (TextView) findViewById(R.id.group_price_buy_user_count);
        buyTimeText = (TextView) findViewById(R.id.group_price_buy_time_txt);
        numLayout = (RelativeLayout)findViewById(R.id.jietuan_num_layout);
        userCountLayout = (RelativeLayout)findViewById(R.id.jietuan_usercount_layout);
        groupPriceLayout = (RelativeLayout)findViewById(R.id.group_price_lay);
        showText = (TextView)findViewById(R.id.show_text);
        infoText = (TextView)findViewById(R.id.info_txt);
        buyPhoneAddress = (TextView)findViewById(R.id.group_price_buy_phone_address);
        picLayout = (LinearLayout)findViewById(R.id.groupBuyPic_lay);
        picImage1 = (ImageView)findViewById(R.id.groupBuyPic1);
        picImage2 = (ImageView)findViewById(R.id.groupBuyPic2);
        picImage3 = (ImageView)findViewById(R.id.groupBuyPic3);
        progressLayout = (ProgressLayout)findViewById(R.id.my_progressLayout);
        // The bar spans the window width with a 40dp padding; addPriceTags places its tags with
        // the same width and 40dp inset so they line up with the bar.
        progressLayout.setWidth(getWindowWidth());
        progressLayout.setPaddingWidth(dip2px(this, 40.0F));
        
        // Shown before the extras are read; this class never dismisses it.
        DialogManager.getInstance().showProgress(this, "加载数据中...");
        groupBuyId = getIntent().getStringExtra("groupBuyId");
        cityCode = getIntent().getStringExtra("cityCode");
        if(getIntent().hasExtra("orderNum")){
            orderNum = getIntent().getStringExtra("orderNum");
        }
        if(getIntent().hasExtra("orderStatusName")){
            orderStatus = getIntent().getStringExtra("orderStatusName");
        }
        // isBlank is checked first so a missing extra, which leaves orderStatus null, never
        // reaches equals.
        if(!CommonUtils.isBlank(orderStatus)&&orderStatus.equals("待付款")){
            buyButton.setText("");
        }
    }
    
    @Override
    protected void onResume() {
        // Loading here rather than in onCreate refetches the detail each time the activity returns
        // to the foreground, not only on first start.
        loadDetail();
        super.onResume();
    }

    private void loadDetail() {
        // Without a logged-in user no request is sent and transformLogin is called instead.
        UserMessage message = baseApplication.getUserMessage(getSelfActivity());
        if (message != null) {
            NetClient client = new NetClient();
            HashMap<String, Object> params = new HashMap<>();
            params.put("groupId", groupBuyId);
            params.put("userid", message.getUid());
            DebugLog.info("text", params.toString());
            client.postJsonEncrypted(this, ShopUrls.goodsTgInfoUrl(), params, new DetailLoadCallback(
                    this));
        } else {
            transformLogin();
        }
    }

    /**
     * Adds four 100px-wide tags with texts p1 to p4, to numLayout when tagType is 1 or to
     * userCountLayout otherwise; type 1 tags get white text on gray, others gray text with no
     * background. The tag whose index equals pos gets the orange background, and a pos outside 1
     * to 4 highlights none. Each call adds new views without removing earlier ones.
     */
    final void addPriceTags(int tagType, String p1, String p2, String p3, String p4, int pos) {
        TextView text1 = new TextView(getSelfActivity());
    	text1.setWidth(100);
    	text1.setText(p1);
        text1.setGravity(Gravity.CENTER);
        if (tagType == 1) {
        	text1.setTextColor(0xffffffff);
        	text1.setBackgroundResource(R.drawable.pic_gray);
        }
        else
        	text1.setTextColor(0xff888888);

    	// Applied after the type styling so orange replaces gray on the highlighted tag.
    	if (pos == 1)
    		text1.setBackgroundResource(R.drawable.pic_orange);
    	
    	RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// The first tag starts at the 40dp inset minus half its 100px width, plus 10px; with an
    	// inset of 120px that is 120 - 50 + 10 = 80.
    	p.leftMargin = dip2px(this, 40.0F) - 50 + 10;
    	if (tagType == 1) {
    		numLayout.addView(text1, p);
    	}
    	else {
    		userCountLayout.addView(text1, p);
    	}
    	
        TextView text2 = new TextView(getSelfActivity());
        text2.setWidth(100);
        text2.setText(p2);
        text2.setGravity(Gravity.CENTER);
        if (tagType == 1) {
        	text2.setTextColor(0xffffffff);
        	text2.setBackgroundResource(R.drawable.pic_gray);
        }
        else {
        	text2.setTextColor(0xff888888);
        }
        
    	if (pos == 2)
    		text2.setBackgroundResource(R.drawable.pic_orange);
    	
    	p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// Tags are centred on four points that split the width between the two insets into thirds.
    	// Example: window 1080px and inset 120px give a step of (1080 - 240) / 3 = 280, so tag two
    	// starts at 280 + 120 - 50 = 350, tag three at 630 and tag four at 910.
    	p.leftMargin = (getWindowWidth() - dip2px(this, 40.0F) * 2) / 3 + dip2px(this, 40.0F) - 50;
    	if (tagType == 1) {
    		numLayout.addView(text2, p);
    	}
    	else {
    		userCountLayout.addView(text2, p);
    	}
    	
        TextView text3 = new TextView(getSelfActivity());
        text3.setWidth(100);
        text3.setText(p3);
        text3.setGravity(Gravity.CENTER);
        if (tagType == 1) {
        	text3.setTextColor(0xffffffff);
        	text3.setBackgroundResource(R.drawable.pic_gray);
        }
        else {
        	text3.setTextColor(0xff888888);
        }
        
    	if (pos == 3)
    		text3.setBackgroundResource(R.drawable.pic_orange);
    	p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	p.leftMargin = (getWindowWidth() - dip2px(this, 40.0F) * 2) / 3 * 2 + dip2px(this, 40.0F) - 50;
    	if (tagType == 1) {
    		numLayout.addView(text3, p);
    	}
    	else {
    		userCountLayout.addView(text3, p);
    	}
    	
        TextView text4 = new TextView(getSelfActivity());
        text4.setWidth(100);
        text4.setText(p4);
        text4.setGravity(Gravity.CENTER);
        if (tagType == 1) {
        	text4.setTextColor(0xffffffff);
        	text4.setBackgroundResource(R.drawable.pic_gray);
        }
        else {
        	text4.setTextColor(0xff888888);
        }
        
    	if (pos == 4) {
    		text4.setBackgroundResource(R.drawable.pic_orange);
    	}
    	p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// The step is divided by 3 before being multiplied, so when the width is not divisible by
    	// 3 this last tag can sit up to 2px left of the inset.
    	p.leftMargin = (getWindowWidth() - dip2px(this, 40.0F) * 2) / 3 * 3 + dip2px(this, 40.0F) - 50;
    	if (tagType == 1) {
    		numLayout.addView(text4, p);
    	}
    	else {
    		userCountLayout.addView(text4, p);
    	}
    }

    /**
     * The value is parsed with parseIntSafe and treated as seconds; a negative value marks the buy
     * as ended, restyling and disabling the buy button and hiding the price and text layouts.
     * Formatting still runs afterwards, so the time text is updated in both cases.
     */
    final void updateCountdown(String timeCountDown) {
        long seconds = CommonUtils.parseIntSafe(timeCountDown);
        if (seconds < 0) {
            buyButton.setText("已结束");
            buyButton.setBackgroundResource(R.drawable.group_buy_cancle);
            buyButton.setClickable(false);
            groupPriceLayout.setVisibility(View.GONE);
            showTextLayout.setVisibility(View.GONE);
        }
        String text = AppUtil.formatDuration(seconds);
        // A blank formatted duration clears the time text instead of leaving an earlier value.
        if (CommonUtils.isBlank(text)) {
            buyTimeText.setText("");
        }
        else {
            buyTimeText.setText(text);
        }
    }

    /**
     * Sends goodsId to the stock endpoint; StockCheckCallback handles the reply.
     */
    final void loadGoodsInfo() {
        NetClient client = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goodsNum", goodsId);
        client.postJsonEncrypted(this, ShopUrls.goodsStockUrl(), params, new StockCheckCallback(
                this));
    }
    
    /**
     * 创建订单
     */
    final void submitOrder(String hallId, String hallName, String hallAddress) {
        // Needs a logged-in user, otherwise transformLogin is called and nothing is sent. Unlike
        // createGroupOrder it shows a progress dialog and adds the chosen hall's id, name and
        // address as shopId, shopName and shopAddr; WebLinkCallback handles the reply.
        UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
        if (userMessage != null) {
            DialogManager.getInstance().showProgress(getSelfActivity(), "加载数据中...");
            NetClient client = new NetClient();
            HashMap<String, Object> params = new HashMap<String, Object>();
            
            params.put("goodId", goodsId);
            params.put("initMan", userMessage.getUserNick());
            params.put("loginMobile", userMessage.getUserPhoneNumber());
            params.put("groupId", groupBuyId);
            params.put("cityCode", cityCode);
            params.put("shopId", hallId);
            params.put("shopName", hallName);
            params.put("shopAddr", hallAddress);
            params.put("userid", userMessage.getUid());
            client.postJsonEncrypted(this, ShopUrls.hallSubmitUrl(), params,
                    new WebLinkCallback(this));
        } else {
            transformLogin();
        }
    }
    
    /**
     * Uses the same endpoint as loadJbNum but with an empty jbNum, and its reply goes to
     * JbListCallback instead of AreaListCallback.
     */
    final void loadJbList() {
        NetClient client = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goodsNum", goodsId);
        params.put("jbNum", "");
        client.postJsonEncrypted(this, ShopUrls.wxtqAreaListUrl(), params, new JbListCallback(
                this));
    }

    final void loadJbNum(String jbNameText) {
        NetClient client = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goodsNum", goodsId);
        params.put("jbNum", jbNameText);
        client.postJsonEncrypted(this, ShopUrls.wxtqAreaListUrl(), params, new AreaListCallback(
                this));
    }

    /**
     * Sends the chosen area as areaNum to the hall list endpoint; StoreListCallback handles the
     * reply.
     */
    final void loadAreaInfo(String areaText) {
        NetClient client = new NetClient();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goodsNum", goodsId);
        params.put("areaNum", areaText);
        client.postJsonEncrypted(this, ShopUrls.hallListUrl(), params, new StoreListCallback(this));
    }
    
    /**
     * 创建订单（不含营业厅信息）
     */
    final void createGroupOrder() {
        // Sends the same goods, user, group and city fields as submitOrder but no shop fields, to
        // the delivery endpoint and without a progress dialog; WebLinkRetryCallback handles the
        // reply.
        UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
        if (userMessage != null) {
            NetClient client = new NetClient();
            HashMap<String, Object> params = new HashMap<String, Object>();
            
            params.put("goodId", goodsId);
            params.put("initMan", userMessage.getUserNick());
            params.put("loginMobile", userMessage.getUserPhoneNumber());
            params.put("groupId", groupBuyId);
            params.put("cityCode", cityCode);
            params.put("userid", userMessage.getUid());
            client.postJsonEncrypted(this, ShopUrls.deliverySubmitUrl(), params,
                    new WebLinkRetryCallback(this));
        } else {
            transformLogin();
        }
    }

    ListView listView;
    /**
     * -1 means no row chosen; createDialog resets it, and selectable to true, on every call.
     */
    int selectedIndex = -1;
    boolean selectable = true;
    List<Map<String, String>> items;
    List<Map<String, String>> extraItems;

    Dialog dialog;
    String statusText = "";
    String goodsId;

    /**
     * Builds the dialog once and reuses it, centred and sized to the display width minus 100px.
     * The list view is looked up and given its item listener on every call, and the selection
     * state is reset so a reopened dialog starts with nothing chosen.
     */
    final Dialog createDialog() {
        selectedIndex = -1;
        selectable = true;
        if (dialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_groupbuydetail,
                    null);
            dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            Display d = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = d.getWidth() - 100;
            dialog.getWindow().setAttributes(p);
        }

        listView = (ListView) dialog.findViewById(R.id.listview);
        listView.setOnItemClickListener(new DetailPickerItemClickListener(
                this));
        return dialog;
    }
    
    /**
     * A null orderUrl returns before anything happens. Otherwise the web page is opened first,
     * then every MyGroupBuyActivity and the top activity are finished, and the slide animation is
     * set for the transition.
     */
    final void goToOrderPage(String orderUrl){
        if(orderUrl == null || "手机团购" == null){
            return;
        }
        AppUtil.openWebView(getSelfActivity(), orderUrl, "手机团购", true, false);
        ActivityManager.getInstance().finishActivitiesByClass(MyGroupBuyActivity.class);
        ActivityManager.getInstance().finishTopActivity();               
        getSelfActivity().overridePendingTransition(R.anim.left_in,R.anim.left_out);
        
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }
    
	/**
	 * Builds the payment page intent, finishes every MyGroupBuyActivity and the top activity, then
	 * starts MyWebView with it. UTF-8 is supported on every Java platform, so the catch would only
	 * leave subject null in theory.
	 */
	public void startAlipayPay(String orderId, String price, String statusText) {
        Intent alipayIntent = new Intent();
        alipayIntent.putExtra("title", "在线支付");
        String subject = null;
        try {
            subject = URLEncoder.encode("手机", "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String url = null;
        url = "http://pay.example/deal/mobileAlipay.do?subject=" + subject + "&orderId="+orderId + "&price="+1;
        DebugLog.info("url", url);
        alipayIntent.putExtra("url", url);
        alipayIntent.putExtra("isPay", true);
        ActivityManager.getInstance().finishActivitiesByClass(MyGroupBuyActivity.class);
        ActivityManager.getInstance().finishTopActivity();
        startActivityForIntent(MyWebView.class,alipayIntent);
        
    }
}
