/*
 * Entry screen of the second-hand goods area, showing an advertisement banner, category tiles, a
 * search entry and a prepaid card lookup. onCreate prepares the banner list and views, then
 * loadAds requests advertisements with AdCallback as the receiver of the reply, and bindAdJson
 * turns such a reply into the banner image. handleAdClick acts on a chosen advertisement, and
 * cardQuery posts a phone and card number and hands the reply to CardQueryCallback.
 */
package com.jalnenor.ui.findoldgoods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.bean.FirstAdBean;
import com.jalnenor.bean.FirstRspBean;
import com.jalnenor.bean.HomeBean;
import com.jalnenor.http.NetClient;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.login.req.AdvertiseReq;
import com.jalnenor.ui.main.MainActivity;
import com.jalnenor.ui.school.view.PullToRefreshView;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FindOldGoodsMainActivity extends BaseActivity {
	String phone;
	String cardNo;
	String cityId;
	private TextView fabuButton;
	EditText cardNumberEdit;
	TextView confirmButton;
	private LinearLayout searchButton;
	private TextView searchButtonText;
	private ImageView writeButton;
	private TextView backButton;
	/**
	 * Options for the card category picker, filled in initViews with 号卡 (number card) and 充值卡
	 * (prepaid card) in that order.
	 */
	ArrayList<String> cardTypes = new ArrayList<String>();
	PullToRefreshView refreshView;
	private RelativeLayout phoneLayout, cardLayout, baihuoLayout, bookLayout,
			payLayout;
	TextView cardNumberText;
	private ImageView bannerImage;
	ArrayList<FirstRspBean> bannerList;
	Intent  intent;
	/**
	 * Size of the advertisement list last bound by bindAdJson.
	 */
	int bannerCount;
	String mainTag = MainActivity.class.getSimpleName();
	String pendingInput = "";
	Handler handler = new CardTypeHintHandler(this);
	/** 充值卡查询结果：状态、类型与有效期 */
	String vcStatus, resType, expDate;

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_old_goods_main);
		bannerList = new ArrayList<FirstRspBean>();
		intent=new Intent();
		initViews();
		loadAds();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Binds the views and listeners; the shared clickListener serves publish, write, search,
	 * confirm, banner and the five category tiles, while the card category text and the
	 * pull-to-refresh header get their own listener classes.
	 */
	private void initViews() {
		fabuButton = (TextView) findViewById(R.id.fabu);
		fabuButton.setOnClickListener(clickListener);
		cardTypes.add("号卡");
		cardTypes.add("充值卡");
		cardNumberText = (TextView) findViewById(R.id.card_number_text_view);
		cardNumberText.setOnClickListener(new CategoryClickListener(this));
		refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
		refreshView.setOnHeaderRefreshListener(new RefreshListener(this));
		backButton = (TextView) findViewById(R.id.back_image_button);
		back(backButton);
		writeButton = (ImageView) findViewById(R.id.write_button);
		writeButton.setOnClickListener(clickListener);
		searchButton = (LinearLayout) findViewById(R.id.search_button);
		searchButton.setOnClickListener(clickListener);
		searchButtonText = (TextView) findViewById(R.id.search_button_txt);
		searchButtonText.setText("搜索二手物品");
		cardNumberEdit = (EditText) findViewById(R.id.card_number_edit);
		// Limits the card number field to at most 11 characters.
		cardNumberEdit
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		confirmButton = (TextView) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(clickListener);
		bannerImage = (ImageView) findViewById(R.id.banner);
		bannerImage.setOnClickListener(clickListener);
		phoneLayout = (RelativeLayout) findViewById(R.id.find_old_phone_layout);
		phoneLayout.setOnClickListener(clickListener);
		cardLayout = (RelativeLayout) findViewById(R.id.find_old_card_layout);
		cardLayout.setOnClickListener(clickListener);
		baihuoLayout = (RelativeLayout) findViewById(R.id.find_old_baihuo_layout);
		baihuoLayout.setOnClickListener(clickListener);
		bookLayout = (RelativeLayout) findViewById(R.id.find_old_book_layout);
		bookLayout.setOnClickListener(clickListener);
		payLayout = (RelativeLayout) findViewById(R.id.find_old_pay_layout);
		payLayout.setOnClickListener(clickListener);
	}

	    private View.OnClickListener clickListener = new MainClickListener(this);

	
	final void loadAds() {
		AdvertiseReq.findOldAvd(this, new AdCallback(this));
	}

	    /**
	     * Parses the reply twice: first as HomeBean to read resCode, and only when that code is
	     * blank as the typed advertisement list. A non-blank code shows a toast saying the server
	     * has no data and leaves the banner as it was.
	     */
	    final void bindAdJson(String response) {
			Gson gson = new Gson();
			HomeBean homeBean = gson.fromJson(response,
					new TypeToken<HomeBean>() {
					}.getType());
			String rspCode = homeBean.getResCode();
			if (!CommonUtils.isBlank(rspCode)) {
				Toast.makeText(FindOldGoodsMainActivity.this, "服务器暂无数据",
						Toast.LENGTH_SHORT).show();
			} else {
				FirstAdBean<FirstRspBean> rspBean = null;
				try {
					rspBean = gson.fromJson(response,
							new FirstAdTypeToken(this).getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				bannerList.clear();
				bannerList = rspBean.getList();
				bannerCount = bannerList.size();
				// only the first advertisement is shown in the banner
				for (int i = 0; i < 1 && i < bannerCount; i++) {
					AppUtil.loadImage(bannerList.get(i).getPIC(),
							FindOldGoodsMainActivity.this,bannerImage);
				}
			}
		}
	   
	/**
	 * Acts only on AD_TYPE "1", opening LINK in a web view titled TITLE when both are non-null and
	 * sliding the new screen in from the left; other types end without any action.
	 */
	final void handleAdClick(FirstRspBean rspBeanBean) {
		if (rspBeanBean != null) {
			String ad_type = rspBeanBean.getAD_TYPE() + "";
			if (ad_type == null || "".equals(ad_type)) {
				return;
			}
			if (ad_type.equals("1")) {
				String adlink = rspBeanBean.getLINK();
				String title = rspBeanBean.getTITLE();
				String sh_code = rspBeanBean.getSH();
				if ("1".equals(sh_code)) {
				}
				if (adlink != null && title != null) {
					AppUtil.openWebView(this, adlink, title ,false,true);
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
			} else if (ad_type.equals("2")) {
			} else if (ad_type.equals("3")) {
			}
		}
	}

	/**
	 * Posts the phone and card number to the prepaid card endpoint; the cityId argument is not
	 * read, and CardQueryCallback receives the reply.
	 */
	final void cardQuery(String mPhone, String cardNo, String cityId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mPhone", mPhone);
		params.put("cardNo", cardNo);
		// the city is always sent empty
		params.put("cityId", "");
		new NetClient().postJson(this,
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=prepaidCard",
				params, new CardQueryCallback(this));
	}
}
