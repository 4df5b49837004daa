/*
 * Home screen with eight category entries, a search entry, a city picker and two groups of ad
 * images fetched from the server. onCreate builds the views, sizes the three banner images, copies
 * position and city from baseApplication, registers a location receiver and then sends the banner
 * and hot-ad requests. The response handling goes through callback objects built with this
 * activity, while parseBannerAds and parseHotAds turn JSON text into bannerList and hotAdList and
 * start the image loads. Category clicks need a non-blank selectedCity and pass the city state to
 * BusinessIndexActivity; ad-image clicks open the matching list entry's link in MyWebView. The
 * city dialog is built once, and each time it is requested it gets a fresh CityAdapter that
 * reorders the city lists around selectedCityName.
 */
package com.jalnenor.ui.business;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalnenor.R;
import com.jalnenor.bean.FirstAdBean;
import com.jalnenor.bean.FirstRspBean;
import com.jalnenor.log.DebugLog;
import com.jalnenor.imagecache.ImageLoader;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.login.req.AdvertiseReq;
import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;

import java.util.ArrayList;

public class BusinessActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout backLayout;
	private TextView business0View;
	private TextView business1View;
	private TextView business2View;
	private TextView business3View;
	private TextView business4View;
	private TextView business5View;
	private TextView business6View;
	private TextView business7View;
	private LinearLayout searchLayout;
	/**
	 * Starts true and is only ever set to false, in CityAdapter's constructor, so once cleared the
	 * hint row stays hidden for the life of this activity instance.
	 */
	private boolean showUnsupportedCity = true;
	private TextView searchButtonText;

	/**
	 * Built with a reference to this activity; registered in onCreate and unregistered in
	 * onDestroy, so those two calls must stay paired.
	 */
	private BroadcastReceiver locationReceiver = new LocationReceiver2(this);

	/**
	 * Copied once in onCreate; in this class they are read only by the log line there.
	 */
	Double latitude, longitude;
	String locatedCity;
	TextView cityView;

	private RelativeLayout adLayout;
	private ImageView closeAdButton;
	private RelativeLayout hotLayout, newLayout;
	private ImageView hotIcon;
	private ImageView newIcon;
	private TextView hotTitle;
	private TextView hotContent;
	private TextView newTitle;
	private TextView newContent;
	private ImageView bannerImage1, bannerImage2, bannerImage3, hotImage,
			newImage;
	/**
	 * Both stay null until a response parses. bannerList entries 0 to 2 feed bannerImage1 to
	 * bannerImage3, and hotAdList entries 0 and 1 feed hotImage and newImage, so the click
	 * handlers check for null and size first.
	 */
	private ArrayList<FirstRspBean> hotAdList, bannerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business);
		// initViews must run first because initBannerLayout sets layout params on the banner image
		// fields that it assigns.
		initViews();
		initBannerLayout();
		latitude = baseApplication.getLatitude();
		longitude = baseApplication.getLongitude();
		locatedCity = baseApplication.getCityName();
		registerLocationReceiver();
		if (!CommonUtils.isBlank(locatedCity)) {
			// 去掉城市名末尾的"市"等后缀
			cityView.setText(locatedCity.substring(0, locatedCity.length() - 1));
			// selectedCity and selectedCityName get the same trimmed name. CityAdapter matches
			// selectedCityName against list entries and the category clicks require selectedCity,
			// so with a blank located city both stay null.
			selectedCity = locatedCity.substring(0, locatedCity.length() - 1);
			selectedCityName = locatedCity
					.substring(0, locatedCity.length() - 1);
		}
		DebugLog.info("pos", latitude + "------" + longitude + "---"
				+ locatedCity);
		loadBannerAd();
		loadHotAd();
	}

	/**
	 * Lays out three equal banners in one row with four 20dp gaps (left, between, right): width w
	 * = (W - 4g) / 3, with left margins g, w + 2g and 2w + 3g. With W = 1080 px and g = 60 px,
	 * each banner is 280 px wide at left 60, 400 and 740, ending at 1020 so the right gap is also
	 * 60. The height is fixed at 110dp.
	 */
	private void initBannerLayout() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(getWindowWidth() - dip2px(this, 20) * 4) / 3,
				dip2px(this, 110));
		params.leftMargin = dip2px(this, 20);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				(getWindowWidth() - dip2px(this, 20) * 4) / 3,
				dip2px(this, 110));
		params1.leftMargin = (getWindowWidth() - dip2px(this, 20) * 4) / 3 + dip2px(this, 20)*2;
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				(getWindowWidth() - dip2px(this, 20) * 4) / 3,
				dip2px(this, 110));
		params2.leftMargin = (getWindowWidth() - dip2px(this, 20) * 4) * 2 / 3
				+ dip2px(this, 20) * 3;
		bannerImage1.setLayoutParams(params);
		bannerImage2.setLayoutParams(params1);
		bannerImage3.setLayoutParams(params2);
	}

	/**
	 * Listens for two location actions; RECEIVER_NOT_EXPORTED stops other apps from delivering
	 * broadcasts to this receiver.
	 */
	private void registerLocationReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.jalnenor.ui.location");
		filter.addAction("com.jalnenor.ui.location.city");
		registerReceiver(locationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onResume() {
		super.onResume();
		transformLogin();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is assigned at construction, so this check passes and the unregister matches
		// the registration in onCreate.
		if (locationReceiver != null) {
			unregisterReceiver(locationReceiver);
		}
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		back(backLayout);
		business0View = (TextView) findViewById(R.id.business0);
		business1View = (TextView) findViewById(R.id.business1);
		business2View = (TextView) findViewById(R.id.business2);
		business3View = (TextView) findViewById(R.id.business3);
		business4View = (TextView) findViewById(R.id.business4);
		business5View = (TextView) findViewById(R.id.business5);
		business6View = (TextView) findViewById(R.id.business6);
		business7View = (TextView) findViewById(R.id.business7);
		searchLayout = (LinearLayout) findViewById(R.id.search);
		searchButtonText = (TextView) findViewById(R.id.search_button_txt);
		searchButtonText.setText("输入商户名称");
		cityView = (TextView) findViewById(R.id.city);
		business0View.setOnClickListener(this);
		business1View.setOnClickListener(this);
		business2View.setOnClickListener(this);
		business3View.setOnClickListener(this);
		business4View.setOnClickListener(this);
		business5View.setOnClickListener(this);
		business6View.setOnClickListener(this);
		business7View.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		cityView.setOnClickListener(this);

		// The banner images must be assigned here before initBannerLayout runs, or setting their
		// layout params would fail.
		bannerImage1 = (ImageView) findViewById(R.id.imagebanner1);
		bannerImage1.setOnClickListener(this);
		bannerImage2 = (ImageView) findViewById(R.id.imagebanner2);
		bannerImage2.setOnClickListener(this);
		bannerImage3 = (ImageView) findViewById(R.id.imagebanner3);
		bannerImage3.setOnClickListener(this);
		adLayout = (RelativeLayout) findViewById(R.id.adLayout);
		closeAdButton = (ImageView) findViewById(R.id.close_ad);
		closeAdButton.setOnClickListener(this);
		hotTitle = (TextView) findViewById(R.id.hot_title);
		hotContent = (TextView) findViewById(R.id.hot_content);
		newTitle = (TextView) findViewById(R.id.new_title);
		newContent = (TextView) findViewById(R.id.new_content);
		hotLayout = (RelativeLayout) findViewById(R.id.hot_layout);
		hotIcon = (ImageView) findViewById(R.id.hot_icon);
		newIcon = (ImageView) findViewById(R.id.new_icon);
		hotLayout.setOnClickListener(this);
		newLayout = (RelativeLayout) findViewById(R.id.new_layout);
		newLayout.setOnClickListener(this);
		hotImage = (ImageView) findViewById(R.id.hot_image);
		newImage = (ImageView) findViewById(R.id.new_image);
		hotImage.setOnClickListener(this);
		newImage.setOnClickListener(this);
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	/**
	 * Dispatches by view id. The search entry always opens BusinessSearchActivity, category
	 * entries need a city, and ad images open a page only when their list index exists, so taps
	 * before the ads load do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			Intent intent = new Intent();
			// This class never assigns isCitySelected, so it carries its default false unless code
			// elsewhere sets it.
			intent.putExtra("isSelectedCity", isCitySelected);
			startActivityForIntent(BusinessSearchActivity.class, intent);
			break;
		case R.id.close_ad:
			adLayout.setVisibility(View.GONE);
			break;
		case R.id.city:
			getCityDialog().show();
			break;
		// Each category case follows the same path and differs only in the "type" extra, type0 to
		// type7. The extra keys, including "seletedCity" and "seletedCityId", must match what
		// BusinessIndexActivity reads.
		case R.id.business1: {
			// Without a city the handler shows a toast and breaks out, so no activity starts.
			if (CommonUtils.isBlank(selectedCity)) {
				showToast("正在定位或请选择城市!");
				break;
			}
			Intent intent1 = new Intent();
			intent1.putExtra("type", "type1");
			intent1.putExtra("isSelectedCity", isCitySelected);
			intent1.putExtra("seletedCity", selectedCity);
			intent1.putExtra("seletedCityId", selectedCityId);
			startActivityForIntent(BusinessIndexActivity.class, intent1);
			break;
		}
		case R.id.business2: {
			if (CommonUtils.isBlank(selectedCity)) {
				showToast("正在定位或请选择城市!");
				break;
			}
			Intent intent2 = new Intent();
			intent2.putExtra("type", "type2");
			intent2.putExtra("isSelectedCity", isCitySelected);
			intent2.putExtra("seletedCity", selectedCity);
			intent2.putExtra("seletedCityId", selectedCityId);
			startActivityForIntent(BusinessIndexActivity.class, intent2);
			break;
		}
		case R.id.business3: {
			if (CommonUtils.isBlank(selectedCity)) {
				showToast("正在定位或请选择城市!");
				break;
			}
			Intent intent3 = new Intent();
			intent3.putExtra("type", "type3");
			intent3.putExtra("isSelectedCity", isCitySelected);
			intent3.putExtra("seletedCity", selectedCity);
			intent3.putExtra("seletedCityId", selectedCityId);
			startActivityForIntent(BusinessIndexActivity.class, intent3);
			break;
		}
		case R.id.business4: {
			if (CommonUtils.isBlank(selectedCity)) {
				showToast("正在定位或请选择城市!");
				break;
			}
			Intent intent4 = new Intent();
			intent4.putExtra("type", "type4");
			intent4.putExtra("isSelectedCity", isCitySelected);
			intent4.putExtra("seletedCity", selectedCity);
			intent4.putExtra("seletedCityId", selectedCityId);
			startActivityForIntent(BusinessIndexActivity.class, intent4);
			break;
		}
		case R.id.business5: {
			if (CommonUtils.isBlank(selectedCity)) {
				showToast("正在定位或请选择城市!");
				break;
			}
			Intent intent5 = new Intent();
			intent5.putExtra("type", "type5");
			intent5.putExtra("isSelectedCity", isCitySelected);
			intent5.putExtra("seletedCity", selectedCity);
			intent5.putExtra("seletedCityId", selectedCityId);
			startActivityForIntent(BusinessIndexActivity.class, intent5);
			break;
		}
		case R.id.business6: {
			if (CommonUtils.isBlank(selectedCity)) {
				showToast("正在定位或请选择城市!");
				break;
			}
			Intent intent6 = new Intent();
			intent6.putExtra("type", "type6");
			intent6.putExtra("isSelectedCity", isCitySelected);
			intent6.putExtra("seletedCity", selectedCity);
			intent6.putExtra("seletedCityId", selectedCityId);
			startActivityForIntent(BusinessIndexActivity.class, intent6);
			break;
		}
		case R.id.business7: {
			if (CommonUtils.isBlank(selectedCity)) {
				showToast("正在定位或请选择城市!");
				break;
			}
			Intent intent7 = new Intent();
			intent7.putExtra("type", "type7");
			intent7.putExtra("isSelectedCity", isCitySelected);
			intent7.putExtra("seletedCity", selectedCity);
			intent7.putExtra("seletedCityId", selectedCityId);
			startActivityForIntent(BusinessIndexActivity.class, intent7);
			break;
		}
		case R.id.business0: {
			if (CommonUtils.isBlank(selectedCity)) {
				showToast("正在定位或请选择城市!");
				break;
			}
			Intent intent0 = new Intent();
			intent0.putExtra("type", "type0");
			intent0.putExtra("isSelectedCity", isCitySelected);
			intent0.putExtra("seletedCity", selectedCity);
			intent0.putExtra("seletedCityId", selectedCityId);
			startActivityForIntent(BusinessIndexActivity.class, intent0);
			break;
		}
		// The banners map to bannerList indexes 0, 1 and 2, and the size checks (> 0, > 1, > 2)
		// skip an image whose entry did not arrive. For example, with two entries a tap on the
		// third banner does nothing.
		case R.id.imagebanner1:
			if (bannerList != null && bannerList.size() > 0) {
				String bannerlinkUrl = bannerList.get(0).getLINK();
				String bannertitle = bannerList.get(0).getTITLE();
				// The title and link go to MyWebView as "title" and "url" in a Bundle, followed by
				// a left-slide transition.
				Intent intent1 = new Intent(this, MyWebView.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("title", bannertitle);
				bundle1.putString("url", bannerlinkUrl);
				intent1.putExtras(bundle1);
				startActivity(intent1);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		case R.id.imagebanner2:
			if (bannerList != null && bannerList.size() > 1) {
				String bannerlinkUrl = bannerList.get(1).getLINK();
				String bannertitle = bannerList.get(1).getTITLE();
				Intent intent1 = new Intent(this, MyWebView.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("title", bannertitle);
				bundle1.putString("url", bannerlinkUrl);
				intent1.putExtras(bundle1);
				startActivity(intent1);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		case R.id.imagebanner3:
			if (bannerList != null && bannerList.size() > 2) {
				String bannerlinkUrl = bannerList.get(2).getLINK();
				String bannertitle = bannerList.get(2).getTITLE();
				Intent intent1 = new Intent(this, MyWebView.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("title", bannertitle);
				bundle1.putString("url", bannerlinkUrl);
				intent1.putExtras(bundle1);
				startActivity(intent1);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		// hotImage and newImage both read from hotAdList, at indexes 0 and 1.
		case R.id.hot_image:
			if (hotAdList != null && hotAdList.size() > 0) {
				String bannerlinkUrl = hotAdList.get(0).getLINK();
				String bannertitle = hotAdList.get(0).getTITLE();
				Intent intent1 = new Intent(this, MyWebView.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("title", bannertitle);
				bundle1.putString("url", bannerlinkUrl);
				intent1.putExtras(bundle1);
				startActivity(intent1);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		case R.id.new_image:
			if (hotAdList != null && hotAdList.size() > 1) {
				String bannerlinkUrl = hotAdList.get(1).getLINK();
				String bannertitle = hotAdList.get(1).getTITLE();
				Intent intent1 = new Intent(this, MyWebView.class);
				Bundle bundle1 = new Bundle();
				bundle1.putString("title", bannertitle);
				bundle1.putString("url", bannerlinkUrl);
				intent1.putExtras(bundle1);
				startActivity(intent1);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}
			break;
		default:
			break;
		}
	}

	// 加载热点广告
	private void loadHotAd() {
		AdvertiseReq.hotAdJuHui(this, new BusinessHotAdCallback(this));
	}

	/**
	 * Parses the hot-ad JSON into a FirstAdBean. Malformed JSON is only printed, and a null bean
	 * or list returns early, leaving any earlier hotAdList and images unchanged. Otherwise the new
	 * list replaces hotAdList and image loads start for entries 0 and 1.
	 */
	protected void parseHotAds(String result) {
		Gson gson = new Gson();
		FirstAdBean bean = null;
		try {
			bean = gson.fromJson(result, new FirstAdTypeToken(this).getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (bean == null || bean.getList() == null) {
			return;
		}
		hotAdList = bean.getList();
		DebugLog.info("hotContentsList", hotAdList);
		if (hotAdList.size() > 0) {
			loadImage(hotImage, hotAdList.get(0).getPIC(), this);
		}
		if (hotAdList.size() > 1) {
			loadImage(newImage, hotAdList.get(1).getPIC(), this);
		}
	}

	// 加载广告页面
	private void loadBannerAd() {
		AdvertiseReq.adJuHui(this, new PartyAdCallback(this));
	}

	/**
	 * Same flow as parseHotAds with its own type token, filling bannerList and loading up to three
	 * banner images; entries past the third stay in the list but are never shown.
	 */
	final void parseBannerAds(String result) {
		Gson gson = new Gson();
		FirstAdBean bean = null;
		try {
			bean = gson.fromJson(result, new FirstAdTypeToken2(this).getType());
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		if (bean == null || bean.getList() == null) {
			return;
		}
		bannerList = bean.getList();
		DebugLog.info("tjSchoolBannerContentsList", bannerList);
		if (bannerList.size() > 0) {
			loadImage(bannerImage1, bannerList.get(0).getPIC(), this);
		}
		if (bannerList.size() > 1) {
			loadImage(bannerImage2, bannerList.get(1).getPIC(), this);
		}
		if (bannerList.size() > 2) {
			loadImage(bannerImage3, bannerList.get(2).getPIC(), this);
		}
	}

	/**
	 * Starts an ImageLoader load into imgview with an AdImageCallback for this activity and
	 * returns whatever load returns; both callers ignore the result.
	 */
	private Drawable loadImage(final ImageView imgview, final String imgUrl,
			final Context context) {
		return new ImageLoader().load(imgview, context, imgUrl,
				new AdImageCallback(this));
	}

	/**
	 * onCreate sets the two name fields from the located city. This class never writes the
	 * activity's selectedCityId, which the category clicks send as is.
	 */
	String selectedCityName, selectedCity, selectedCityId;
	boolean isCitySelected;
	Dialog cityDialog;

	/**
	 * Builds the dialog once and caches it in cityDialog, centred and sized to the display minus
	 * 100 px in width and 300 px in height, so a 1080×1920 display gives 980×1620. A new
	 * CityAdapter is attached on every call, so the list is rebuilt from AppUtil's lists each
	 * time.
	 */
	protected Dialog getCityDialog() {
		if (cityDialog == null) {
			View myView = LayoutInflater.from(this).inflate(
					R.layout.business_cityselect_dialog, null);
			cityDialog = new Dialog(this, R.style.dialog);
			cityDialog.setContentView(myView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// 居中显示
			cityDialog.getWindow().setGravity(Gravity.CENTER);
			// 获取屏幕高宽
			Display d = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p = cityDialog.getWindow()
					.getAttributes(); // 获取对话框当前的参数值
			p.width = d.getWidth() - 100;
			p.height = d.getHeight() - 300;
			cityDialog.getWindow().setAttributes(p);
		}
		ListView listView = (ListView) cityDialog.findViewById(R.id.listview);
		listView.setAdapter(new CityAdapter(AppUtil.getCityNames(), AppUtil
				.getNetworkTypeList()));
		return cityDialog;
	}

	/**
	 * Adapter over parallel name and id lists from AppUtil. The constructor reorders the lists it
	 * is given: it moves the entry equal to selectedCityName to the front, or puts a hint row with
	 * an empty id there when a name is set but not found. Names and ids must stay aligned, because
	 * each row's listener is given its position.
	 */
	class CityAdapter extends BaseAdapter {
		final BusinessActivity activity = BusinessActivity.this;
		private LayoutInflater inflater;
		/**
		 * The adapter's own id field, separate from the activity's selectedCityId; the constructor
		 * fills it from the id list at the matched index.
		 */
		private String selectedCityId;
		ArrayList<String> cityNames, cityIds;
		/**
		 * True when selectedCityName was found in the name list; row 0 is then the located city.
		 */
		boolean gpsCityMatched = false;

		public CityAdapter(ArrayList<String> cityNameList,
				ArrayList<String> cityIdList) {
			this.inflater = LayoutInflater.from(BusinessActivity.this);
			this.cityIds = cityIdList;
			this.cityNames = cityNameList;
			DebugLog.info("cityName--", cityNameList + "--" + cityNames);
			// Any exact match clears the activity-wide showUnsupportedCity flag.
			for (int i = 0; i < cityNameList.size(); i++) {
				if (!CommonUtils.isBlank(selectedCityName)
						&& selectedCityName.equals(cityNameList.get(i))) {
					showUnsupportedCity = false;
				}
			}
			// 定位到的城市移到列表首位
			for (int i = 0; i < cityNameList.size(); i++) {
				if (!CommonUtils.isBlank(selectedCityName)
						&& selectedCityName.equals(cityNameList.get(i))) {
					// The match is removed here and reinserted at index 0 after the loop, together
					// with its id taken from a fresh AppUtil.getNetworkTypeList() at the same
					// index. For example, names [A, B, C] with B located become [B, A, C].
					cityNames.remove(i);
					cityIds.remove(i);
					selectedCityId = AppUtil.getNetworkTypeList().get(i);
					gpsCityMatched = true;
				}
			}
			if (gpsCityMatched) {
				cityNames.add(0, selectedCityName);
				cityIds.add(0, selectedCityId);
			}
			// With no located city there is nothing to warn about, so the hint row is suppressed.
			if (CommonUtils.isBlank(selectedCityName)) {
				showUnsupportedCity = false;
			}
			// The flag can still be true here only when a name is set but was not found; the hint
			// text then takes position 0 with an empty id.
			if (showUnsupportedCity) {
				cityNames.add(0, "暂不支持江苏省外城市,请选择省内城市!");
				cityIds.add(0, "");
			}
			DebugLog.info("cityName", cityNames);
		}

		@Override
		public int getCount() {
			return cityNames.size();
		}

		/**
		 * Returns the position itself rather than a city entry.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflater.inflate(
					R.layout.business_type_dialog_list_item, null);
			TextView tv = (TextView) convertView.findViewById(R.id.text);
			RelativeLayout layout = (RelativeLayout) convertView
					.findViewById(R.id.layout);
			// The two position-0 cases never both hold, because a match clears showUnsupportedCity
			// in the constructor. Otherwise, when showUnsupportedCity is set, row 0 is the hint
			// shown in red.
			if (gpsCityMatched && position == 0) {
				tv.setText(cityNames.get(position) + "(GPS定位城市)");
				tv.setTextColor(0xff333333);
			} else if (showUnsupportedCity && position == 0) {
				tv.setTextColor(0xffff0000);
				tv.setText(cityNames.get(position));
			} else {
				tv.setTextColor(0xff333333);
				tv.setText(cityNames.get(position));
			}

			// 提示行不可点击
			if (!showUnsupportedCity || position != 0) {
				// Every other row gets a CityItemClickListener2 bound to this adapter and the row
				// position.
				layout.setOnClickListener(new CityItemClickListener2(this,
						position));
			}
			return convertView;
		}
	}
}
