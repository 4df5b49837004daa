/*
 * Shows the business home screen: a city label, eight category entries, a search bar, three banner
 * images and two hot ad images. onCreateView inflates and wires the views, sizes the banners and
 * seeds coordinates and city from LoginManager. It then registers a receiver for location
 * broadcasts and sends the two ad requests. Their callbacks parse the JSON into bannerList and
 * hotList and load the pictures. One onClick handles every tap: categories and search start other
 * activities with the chosen city, ad images open their stored link in a web view, and the city
 * label opens a picker dialog.
 */
package com.jalnenor.ui.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.bean.FirstAdBean;
import com.jalnenor.bean.FirstRspBean;
import com.jalnenor.imagecache.ImageLoader;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.login.req.AdvertiseReq;
import com.jalnenor.ui.main.LoginManager;
import com.jalnenor.ui.webview.MyWebView;
import com.jalnenor.util.AppUtil;
import com.jalnenor.util.CommonUtils;

import java.util.ArrayList;

public class BusinessFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private TextView businessType0, businessType1, businessType2,businessType3,businessType4,businessType5,businessType6,businessType7;
	private Activity activity;
	/**
	 * Built on the first open by initWindowSize and reused after that; CityItemClickListener
	 * dismisses it.
	 */
	Dialog cityDialog;
	TextView cityView;
	/**
	 * The city sent by the category entries. While it is blank those entries only show a toast. It
	 * is set from the GPS name here or in LocationReceiver, or by a tap in the picker.
	 */
	String cityName;
	/**
	 * Stays null until a picker row is tapped. It is set to "" when the chosen city is the GPS
	 * city.
	 */
	String cityId;
	/**
	 * GPS city name with its last character dropped. The picker matches its rows against this
	 * value.
	 */
	String shortCityName;
	Double longitude, latitude;
	String fullCityName;
	/**
	 * Log tag shared with the ad callbacks, which read it through their fragment reference.
	 */
	String tag=BusinessFragment.class.getSimpleName();
	/**
	 * Starts true and is only ever set to false, by CityListAdapter. While it is true, row 0 of
	 * the picker is a red notice with no click handler. Once cleared, every later picker treats
	 * row 0 as an ordinary row.
	 */
	private boolean cityAvailable = true;
	private RelativeLayout backLayout;
	private LinearLayout searchLayout;
	private TextView searchButtonText;
	private ImageView bannerImage1,bannerImage2,bannerImage3,hotImage,newImage;
	private RelativeLayout adLayout;
	private ImageView hotIcon,newIcon,closeAd;
	private TextView hotTitle,hotContent,newTitle,newContent;
	private RelativeLayout hotLayout,newLayout;
	/**
	 * Filled by showBannerAds. Entry i backs banner image i+1.
	 */
	private ArrayList<FirstRspBean> bannerList;
	/**
	 * Filled by showHotAds. Entry 0 backs hotImage and entry 1 backs newImage.
	 */
	private ArrayList<FirstRspBean> hotList;
	/**
	 * Registered in onCreateView and unregistered in onDestroy. It writes location results
	 * straight into this fragment's fields.
	 */
	private BroadcastReceiver locationReceiver = new LocationReceiver(this);

	/**
	 * The type argument is ignored, so every call returns the same plain fragment.
	 */
	static BusinessFragment newInstance(int type) {
		return new BusinessFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept because the view setup, ad requests, dialogs and receiver registration all use this
		// reference.
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.business, null);
		initViews();
		// Must run after initViews, because it sets layout params on the banner views that
		// initViews looks up.
		setBannerLayout();
		latitude = LoginManager.getLatitude();
		longitude = LoginManager.getLongitude();
		fullCityName =LoginManager.getCityName();
		registerLocationReceiver();
		// Drops the last character of the stored name: for example, a 3-character name keeps its
		// first 2 characters. The same trimmed value fills the label, cityName and shortCityName.
		if (!CommonUtils.isBlank(fullCityName)) {
			cityView.setText(fullCityName.substring(0,fullCityName.length() - 1));
			cityName = fullCityName.substring(0, fullCityName.length() - 1);
			shortCityName = fullCityName.substring(0, fullCityName.length() - 1);
		}
		DebugLog.info(tag, "" + latitude+ "------" + longitude + "---" + fullCityName);
		// Each request reports back through a callback object, which calls showBannerAds or
		// showHotAds when the error code is "0".
		requestBannerAd();
		requestHotAd();
		return rootView;
	}

	private void setBannerLayout() {
		// Lays the three banners in one row, separated by four 20 dp gaps (left, two between,
		// right). Example: a window 1080 px wide with 20 dp equal to 40 px gives widths of
		// (1080-160)/3 = 306. The left margins are 40, 306+80 = 386 and 1840/3+120 = 733.
		RelativeLayout.LayoutParams bannerParams1 = new RelativeLayout.LayoutParams((getWindowWidth() - dip2px(activity, 20) * 4) / 3, dip2px(activity, 110));
		bannerParams1.leftMargin = dip2px(activity, 20);
		RelativeLayout.LayoutParams bannerParams2 = new RelativeLayout.LayoutParams((getWindowWidth() - dip2px(activity, 20) * 4) / 3, dip2px(activity, 110));
		bannerParams2.leftMargin = (getWindowWidth() - dip2px(activity, 20) * 4) / 3+ dip2px(activity, 20) * 2;
		RelativeLayout.LayoutParams bannerParams3 = new RelativeLayout.LayoutParams((getWindowWidth() - dip2px(activity, 20) * 4) / 3, dip2px(activity, 110));
		bannerParams3.leftMargin = (getWindowWidth() - dip2px(activity, 20) * 4) * 2 / 3 + dip2px(activity, 20) * 3;
		bannerImage1.setLayoutParams(bannerParams1);
		bannerImage2.setLayoutParams(bannerParams2);
		bannerImage3.setLayoutParams(bannerParams3);
	}

	private void registerLocationReceiver() {
		IntentFilter filter = new IntentFilter();
		// Listens for two actions: coordinate updates and city name updates. RECEIVER_NOT_EXPORTED
		// keeps other apps from delivering them.
		filter.addAction("com.jalnenor.ui.location");
		filter.addAction("com.jalnenor.ui.location.city");
		activity.registerReceiver(locationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationReceiver != null) {
			// Undoes the registration made in onCreateView, so the activity stops sending
			// broadcasts to a destroyed fragment.
			activity.unregisterReceiver(locationReceiver);
		}
	}

	private void initViews() {
		backLayout = (RelativeLayout) rootView.findViewById(R.id.back_layout);
		bindBackListener(backLayout);
		businessType0 = (TextView) rootView.findViewById(R.id.business0);
		businessType1 = (TextView) rootView.findViewById(R.id.business1);
		businessType2 = (TextView) rootView.findViewById(R.id.business2);
		businessType3 = (TextView) rootView.findViewById(R.id.business3);
		businessType4 = (TextView) rootView.findViewById(R.id.business4);
		businessType5 = (TextView) rootView.findViewById(R.id.business5);
		businessType6 = (TextView) rootView.findViewById(R.id.business6);
		businessType7 = (TextView) rootView.findViewById(R.id.business7);
		searchLayout = (LinearLayout) rootView.findViewById(R.id.search);
		searchButtonText = (TextView) rootView.findViewById(R.id.search_button_txt);
		searchButtonText.setText("输入商户名称");
		cityView = (TextView) rootView.findViewById(R.id.city);

		businessType0.setOnClickListener(this);
		businessType1.setOnClickListener(this);
		businessType2.setOnClickListener(this);
		businessType3.setOnClickListener(this);
		businessType4.setOnClickListener(this);
		businessType5.setOnClickListener(this);
		businessType6.setOnClickListener(this);
		businessType7.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		cityView.setOnClickListener(this);
		
		bannerImage1 =(ImageView)rootView.findViewById(R.id.imagebanner1);
		bannerImage1.setOnClickListener(this);
		bannerImage2 =(ImageView)rootView.findViewById(R.id.imagebanner2);
		bannerImage2.setOnClickListener(this);
		bannerImage3 =(ImageView)rootView.findViewById(R.id.imagebanner3);
		bannerImage3.setOnClickListener(this);
		adLayout =(RelativeLayout)rootView.findViewById(R.id.adLayout);
		closeAd =(ImageView)rootView.findViewById(R.id.close_ad);
		closeAd.setOnClickListener(this);
		hotTitle =(TextView)rootView.findViewById(R.id.hot_title);
		hotContent =(TextView)rootView.findViewById(R.id.hot_content);
		newTitle =(TextView)rootView.findViewById(R.id.new_title);
		newContent =(TextView)rootView.findViewById(R.id.new_content);
		hotLayout =(RelativeLayout)rootView.findViewById(R.id.hot_layout);
		hotIcon =(ImageView)rootView.findViewById(R.id.hot_icon);
		newIcon =(ImageView)rootView.findViewById(R.id.new_icon);
		hotLayout.setOnClickListener(this);
		newLayout =(RelativeLayout)rootView.findViewById(R.id.new_layout);
		newLayout.setOnClickListener(this);
		hotImage =(ImageView)rootView.findViewById(R.id.hot_image);
		newImage =(ImageView)rootView.findViewById(R.id.new_image);
		hotImage.setOnClickListener(this);
		newImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			Intent intent = new Intent();
			// Search gets only the shared isSelectedCity flag, not the city name or id.
			intent.putExtra("isSelectedCity", BussinessMainActivity.isSelectedCity);
			startActivityWithIntent(BusinessSearchActivity.class, intent);
			break;
		case R.id.close_ad:
			adLayout.setVisibility(View.GONE);
			break;
		case R.id.city:
			initWindowSize().show();
			break;
		// Each category entry needs a city name first. Once one is known, it sends typeN, the
		// isSelectedCity flag, cityName and cityId to BusinessIndexActivity. The eight cases
		// differ only in N.
		case R.id.business1:
			if (CommonUtils.isBlank(cityName)) {
				showToast("正在定位或请选择城市!");
			} else {
				Intent intent1 = new Intent();
				intent1.putExtra("type", "type1");
				intent1.putExtra("isSelectedCity",BussinessMainActivity.isSelectedCity);
				intent1.putExtra("seletedCity", cityName);
				intent1.putExtra("seletedCityId", cityId);
				startActivityWithIntent(BusinessIndexActivity.class, intent1);
			}
			break;
		case R.id.business2:
			if (CommonUtils.isBlank(cityName)) {
				showToast("正在定位或请选择城市!");
			} else {
				Intent intent1 = new Intent();
				intent1.putExtra("type", "type2");
				intent1.putExtra("isSelectedCity",BussinessMainActivity.isSelectedCity);
				intent1.putExtra("seletedCity", cityName);
				intent1.putExtra("seletedCityId", cityId);
				startActivityWithIntent(BusinessIndexActivity.class, intent1);
			}
			break;
		case R.id.business3:
			if (CommonUtils.isBlank(cityName)) {
				showToast("正在定位或请选择城市!");
			} else {
				Intent intent1 = new Intent();
				intent1.putExtra("type", "type3");
				intent1.putExtra("isSelectedCity",BussinessMainActivity.isSelectedCity);
				intent1.putExtra("seletedCity", cityName);
				intent1.putExtra("seletedCityId", cityId);
				startActivityWithIntent(BusinessIndexActivity.class, intent1);
			}
			break;
		case R.id.business4:
			if (CommonUtils.isBlank(cityName)) {
				showToast("正在定位或请选择城市!");
			} else {
				Intent intent1 = new Intent();
				intent1.putExtra("type", "type4");
				intent1.putExtra("isSelectedCity",BussinessMainActivity.isSelectedCity);
				intent1.putExtra("seletedCity", cityName);
				intent1.putExtra("seletedCityId", cityId);
				startActivityWithIntent(BusinessIndexActivity.class, intent1);
			}
			break;
		case R.id.business5:
			if (CommonUtils.isBlank(cityName)) {
				showToast("正在定位或请选择城市!");
			} else {
				Intent intent1 = new Intent();
				intent1.putExtra("type", "type5");
				intent1.putExtra("isSelectedCity",BussinessMainActivity.isSelectedCity);
				intent1.putExtra("seletedCity", cityName);
				intent1.putExtra("seletedCityId", cityId);
				startActivityWithIntent(BusinessIndexActivity.class, intent1);
			}
			break;
		case R.id.business6:
			if (CommonUtils.isBlank(cityName)) {
				showToast("正在定位或请选择城市!");
			} else {
				Intent intent1 = new Intent();
				intent1.putExtra("type", "type6");
				intent1.putExtra("isSelectedCity",BussinessMainActivity.isSelectedCity);
				intent1.putExtra("seletedCity", cityName);
				intent1.putExtra("seletedCityId", cityId);
				startActivityWithIntent(BusinessIndexActivity.class, intent1);
			}
			break;
		case R.id.business7:
			if (CommonUtils.isBlank(cityName)) {
				showToast("正在定位或请选择城市!");
			} else {
				Intent intent1 = new Intent();
				intent1.putExtra("type", "type7");
				intent1.putExtra("isSelectedCity",BussinessMainActivity.isSelectedCity);
				intent1.putExtra("seletedCity", cityName);
				intent1.putExtra("seletedCityId", cityId);
				startActivityWithIntent(BusinessIndexActivity.class, intent1);
			}
			break;
		case R.id.business0:
			if (CommonUtils.isBlank(cityName)) {
				showToast("正在定位或请选择城市!");
			} else {
				Intent intent1 = new Intent();
				intent1.putExtra("type", "type0");
				intent1.putExtra("isSelectedCity",BussinessMainActivity.isSelectedCity);
				intent1.putExtra("seletedCity", cityName);
				intent1.putExtra("seletedCityId", cityId);
				startActivityWithIntent(BusinessIndexActivity.class, intent1);
			}
			break;
		// Banner N opens entry N-1 of bannerList in MyWebView with its title and link. The size
		// check ignores taps made before the reply arrives or when fewer entries came back.
		case R.id.imagebanner1:
			if(bannerList!=null&&bannerList.size()>0){
				String link = bannerList.get(0).getLINK();
				String title = bannerList.get(0).getTITLE();
				Intent intent2 = new Intent(activity, MyWebView.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("title", title);
				bundle2.putString("url", link);
				intent2.putExtras(bundle2);
				startActivity(intent2);
				// Applies the slide-in animation to the web view transition.
				activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}	
			break;
		case R.id.imagebanner2:
			if(bannerList!=null&&bannerList.size()>1){
				String link = bannerList.get(1).getLINK();
				String title = bannerList.get(1).getTITLE();
				Intent intent2 = new Intent(activity, MyWebView.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("title", title);
				bundle2.putString("url", link);
				intent2.putExtras(bundle2);
				startActivity(intent2);
				activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}	
			break;
		case R.id.imagebanner3:
			if(bannerList!=null&&bannerList.size()>2){
				String link = bannerList.get(2).getLINK();
				String title = bannerList.get(2).getTITLE();
				Intent intent2 = new Intent(activity, MyWebView.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("title", title);
				bundle2.putString("url", link);
				intent2.putExtras(bundle2);
				startActivity(intent2);
				activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}			
			break;
		// hotImage opens hotList entry 0 and newImage opens entry 1, with the same size guard as
		// the banners.
		case R.id.hot_image:
			if(hotList!=null&&hotList.size()>0){
				String link = hotList.get(0).getLINK();
				String title = hotList.get(0).getTITLE();
				Intent intent2 = new Intent(activity, MyWebView.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("title", title);
				bundle2.putString("url", link);
				intent2.putExtras(bundle2);
				startActivity(intent2);
				activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}			
			break;
		case R.id.new_image:
			if(hotList!=null&&hotList.size()>1){
				String link = hotList.get(1).getLINK();
				String title = hotList.get(1).getTITLE();
				Intent intent2 = new Intent(activity, MyWebView.class);
				Bundle bundle2 = new Bundle();
				bundle2.putString("title", title);
				bundle2.putString("url", link);
				intent2.putExtras(bundle2);
				startActivity(intent2);
				activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			}		
			break;
		default:
			break;
		}
	}

	private void requestHotAd() {
		AdvertiseReq.hotAdJuHui(activity,new HotAdCallback(this));
	}
	/**
	 * Called only by HotAdCallback, which catches any exception thrown here, such as a parse
	 * error. If fewer than two entries arrive, the unmatched image keeps its earlier content.
	 */
	protected void showHotAds(String content) {
		Gson gson = new Gson();
		FirstAdBean<FirstRspBean> mInfoBean = gson.fromJson(content,new HotAdTypeToken(this).getType());
		hotList = mInfoBean.getList();
		DebugLog.info(tag,"hotContentsList" + hotList);
		if (hotList.size() > 0) {
			loadImage(hotImage, hotList.get(0).getPIC(),activity);
		}
		if (hotList.size() > 1) {
			loadImage(newImage, hotList.get(1).getPIC(),activity);
		} 
	}
	
	

	private void requestBannerAd() {
		AdvertiseReq.adJuHui(activity,new BannerAdCallback(this));
	}

	
	/**
	 * Called only by BannerAdCallback, which catches any exception thrown here. Each banner whose
	 * index exists in the list gets its picture; the others are left unchanged.
	 */
	protected void showBannerAds(String content) {
		Gson gson = new Gson();
		FirstAdBean<FirstRspBean> mInfoBean = gson.fromJson(content,new BannerAdTypeToken(this).getType());
		bannerList =mInfoBean.getList();
		DebugLog.info(tag,"tjSchoolBannerContentsList" + bannerList);
		if (bannerList.size() > 0) {
			loadImage(bannerImage1, bannerList.get(0).getPIC(),activity);
		}
		if (bannerList.size() > 1) {
			loadImage(bannerImage2, bannerList.get(1).getPIC(),activity);
		}
		if (bannerList.size()>2) {
			loadImage(bannerImage3, bannerList.get(2).getPIC(),activity);
		}
	}

	/**
	 * Creates a new ImageLoader for each image. The returned Drawable is not used by either
	 * caller.
	 */
	private Drawable loadImage(ImageView imageView, String imageUrl,Context context) {
		ImageLoader imageLoader = new ImageLoader();
		return imageLoader.load(imageView, context,imageUrl, new ImageLoadCallback(this));
	}

	/**
	 * Builds the picker dialog only once. It is sized to the display minus 100 px wide and 300 px
	 * high: for example, 1080x1920 gives 980x1620.
	 */
	protected Dialog initWindowSize() {
		if (cityDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(activity);

			View contentView = inflater.inflate(R.layout.business_cityselect_dialog, null);
			cityDialog = new Dialog(activity, R.style.dialog);
			cityDialog.setContentView(contentView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			cityDialog.getWindow().setGravity(Gravity.CENTER);

			Display display = activity.getWindowManager().getDefaultDisplay();
			android.view.WindowManager.LayoutParams layoutParams = cityDialog
					.getWindow().getAttributes();
			layoutParams.width = display.getWidth() - 100;
			layoutParams.height = display.getHeight() - 300;
			cityDialog.getWindow().setAttributes(layoutParams);
		}
		// A new adapter is made on every open, so the GPS reordering and the cityAvailable check
		// run again with fresh lists from AppUtil.
		ListView listView = (ListView) cityDialog.findViewById(R.id.listview);
		listView.setAdapter(new CityListAdapter(AppUtil.getCityNames(),
				AppUtil.getNetworkTypeList()));
		return cityDialog;
	}

	/**
	 * Lists cities for the picker from two lists paired by index: names and ids. The constructor
	 * changes the lists it is given, moving the row that matches shortCityName to position 0 as
	 * the GPS city. If no row matches while cityAvailable is still true, it puts a notice row with
	 * an empty id first instead.
	 */
	class CityListAdapter extends BaseAdapter {
		private LayoutInflater inflater = LayoutInflater.from(activity);
		ArrayList<String> cityNames, cityIds;
		boolean hasGpsCity = false;
		private String gpsCityId;

		public CityListAdapter(ArrayList<String> cityNames,
				ArrayList<String> cityIds) {
			this.cityIds = cityIds;
			this.cityNames = cityNames;
			DebugLog.info("cityName--", "" + cityNames + "--" + this.cityNames);
			for (int i = 0; i < cityNames.size(); i++) {
				// Any match clears cityAvailable for good, so no notice row is added in this
				// picker or any later one.
				if(!CommonUtils.isBlank(shortCityName)){
					if (shortCityName.equals(cityNames.get(i))) {
						cityAvailable = false;
					}
				}
				if(!CommonUtils.isBlank(shortCityName)){
					if (shortCityName.equals(cityNames.get(i))) {
						this.cityNames.remove(i);
						this.cityIds.remove(i);
						// The GPS row's id is read from a newly fetched
						// AppUtil.getNetworkTypeList() at index i, since this.cityIds has just
						// lost that entry.
						gpsCityId = AppUtil.getNetworkTypeList().get(i);
						hasGpsCity = true;
					}
				}
			}
			// Example: names [A,B,C] with GPS name B become [A,C] in the loop and then [B,A,C].
			// The ids move the same way.
			if (hasGpsCity) {
				this.cityNames.add(0, shortCityName);
				this.cityIds.add(0, gpsCityId);
			}
			
			if (CommonUtils.isBlank(shortCityName)) {
				cityAvailable = false;
			}

			// Example: GPS name X not in [A,B,C] gives [notice,A,B,C] with ids ["",idA,idB,idC].
			if (cityAvailable) {
				this.cityNames.add(0,"暂不支持江苏省外城市,请选择省内城市!");
				this.cityIds.add(0, "");
			}
			DebugLog.info("cityName", this.cityNames);
		}

		@Override
		public int getCount() {
			return cityNames.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the city. Callers read cityNames and cityIds
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call; convertView is not reused.
			View view = inflater.inflate(R.layout.business_type_dialog_list_item, null);
			TextView name = (TextView) view.findViewById(R.id.text);
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.layout);
			// Row 0 gets a "(GPS定位城市)" suffix when it is the GPS city, or red text when it is the
			// notice row. All other rows use plain dark text.
			if (hasGpsCity && position == 0) {
				name.setText(cityNames.get(position) + "(GPS定位城市)");
				name.setTextColor(0xFF333333);
			} else if (cityAvailable && position == 0) {
				name.setTextColor(Color.RED);
				name.setText(cityNames.get(position));
			} else {
				name.setTextColor(0xFF333333);
				name.setText(cityNames.get(position));
			}
			// Every row except the notice row gets a listener that remembers its position.
			if (!cityAvailable
					|| position != 0) {
				layout.setOnClickListener(new CityItemClickListener(BusinessFragment.this, this, position));
			}
			return view;
		}
	}

	@Override
	protected FragmentActivity getSelfActivity() {
		// Supplies the host activity to BaseFragment.
		return getActivity();
	}

}
