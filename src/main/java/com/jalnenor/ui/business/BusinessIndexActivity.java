/*
 * Lists businesses of one category, either near the device's coordinates or inside a selected
 * city, and pages through them with a pull-to-refresh view. Intent extras and showFilterLabels set
 * up typeKey, businessType, sortType and cityId. Each request goes through one of the load
 * methods, which stamp lastRequestTime and may show a progress dialog; a callback later hands the
 * JSON to handleResponse or reports failure through showNetworkError. pageNumber, totalPages and
 * the shared businesses list, which the adapter renders directly, tie first load, header refresh
 * and footer paging together. One reusable dialog shows the distance, category or sort options.
 */
package com.jalnenor.ui.business;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.jalnenor.R;
import com.jalnenor.api.shop.BusinessListApi;
import com.jalnenor.bean.business.OutIndexBean;
import com.jalnenor.bean.business.OutSchoolIndexContent;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.business.adapter.BusinessIndexAdapter;
import com.jalnenor.ui.business.view.PullToRefreshView;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.DialogManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 商家列表页
 */
@SuppressLint("HandlerLeak")
public class BusinessIndexActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private String typeKey;
	private ListView listView;
	TextView businessTypeText;
	TextView distanceTypeText;
	TextView firstButton;
	private ImageView mapButton;
	private RelativeLayout backLayout;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private boolean initialized = false;
	/**
	 * Shared with the adapter and passed to the map screen; handleResponse clears it on page 1 and
	 * appends each later page, so it holds every page loaded so far.
	 */
	ArrayList<OutSchoolIndexContent> businesses = new ArrayList<OutSchoolIndexContent>();
	/**
	 * Holds only the items of the latest response.
	 */
	ArrayList<OutSchoolIndexContent> pageItems = new ArrayList<OutSchoolIndexContent>();
	Double latitude;
	Double longitude;
	private int buttonLeft;//首个按钮的左边坐标
	// 下拉列表
	Dialog filterDialog;
	BusinessIndexAdapter adapter;
	String businessType;		//商家分类种类
	String sortType;	//排序种类
	int pageNumber = 1;//当前页数
	PullToRefreshView refreshView;//上下拉刷新控件
	int totalPages;//总共页数
	boolean showLoading = true;//是否显示网络加载
	/**
	 * Passed as the distance argument of every loadBusinessPage call in this class.
	 */
	String searchMode = "1";
	//商家标签种类list
	String[] typeNames = {"全部商户","餐饮美食","休闲娱乐","时尚购物","美容健身","旅游酒店","教育培训","生活服务"};
	//附近距离排序
	String[] distanceNames = {"500米", "1000米", "2000米", "5000米"};
	/**
	 * Filled in showFilterLabels with the selected city name, so the distance dialog shows that
	 * one row in city mode.
	 */
	String[] cityDistanceNames = new String[1];
	//附近排序距离值
	String[] distanceValues = {"0.5", "1", "2", "5"};
	//附近排序订单方式
	String[] sortNames = {"默认排序", "距离最近", "星级排序"};
	/**
	 * Parallel to sortNames: index 0 is the default order "3", and index 1 is the nearest-first
	 * order "1" used on the first location load.
	 */
	String[] sortValues = {"3", "1", "2"};
	//城市排序订单方式
	String[] citySortNames = {"默认排序", "星级排序"};
	/**
	 * Parallel to citySortNames; the city list has no nearest-first order.
	 */
	String[] citySortValues = {"3", "2"};
	private long lastRequestTime;
	long lastResponseTime;
	boolean isCitySelected; 				//是否切换了城市
	private String selectedCityName;		//选择的城市名称
	String cityId = "";
	@SuppressLint("CommitPrefEdits")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_index);
		// Cache prefs that onHeaderRefresh and onActivityResult wipe before reloading; the editor
		// is kept for those calls.
		prefs = getSharedPreferences("NET_CACHE_" + "BUSINESS_INDEX", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// initViews must run first, because showFilterLabels reads typeKey, isCitySelected and the
		// label views it sets.
		initViews();
		showFilterLabels();	//筛选栏显示首字
		latitude = baseApplication.getLatitude();
		longitude = baseApplication.getLongitude();
		// With neither a city nor a location fix, no request is sent and the refresh view stays
		// hidden.
		if (isCitySelected) {	//是否是城市
			loadBusinessPage(cityId, sortValues[0], businessType, searchMode, "", "", pageNumber);
		}else if (latitude != null && longitude != null) {
			loadBusinessPage("", sortValues[1], businessType, searchMode, "" + longitude, "" + latitude, pageNumber);
		}
	}
	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		
		// first_btn opens the distance list, business_type_text the category list and
		// distance_type_text the sort list.
		switch (v.getId()) {
		case R.id.map:
			Intent intent = new Intent();
			// Hands the full loaded list, every page so far, to the map screen.
			intent.putParcelableArrayListExtra("businessAllList", businesses);
			intent.putExtra("isSelectedCity", isCitySelected);
			startActivityForIntent(BusinessMapActivity.class, intent);
			break;
		case R.id.first_btn:
			createFilterDialog("distance_type").show();
			break;
		case R.id.business_type_text:
			createFilterDialog("business_type").show();
			break;
		case R.id.distance_type_text:
			createFilterDialog("sort_type").show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Views have real positions only after layout, so the first button's left edge is captured
		// here for the dialog arrow in createFilterDialog; before layout it reads 0.
		buttonLeft = firstButton.getLeft();
	}

	private void showFilterLabels() {
		// Normalizes a blank city id to the empty string sent with requests.
		if (CommonUtils.isBlank(cityId)) {
			cityId = "";
		}
		DebugLog.info("BusinessIndexActivity", selectedCityName+"--"+isCitySelected);
		// City mode shows the city as the only distance choice and defaults to order "3"; location
		// mode defaults to nearest-first order "1" under a 1000-metre label.
		if (isCitySelected) {
			firstButton.setText(selectedCityName);
			cityDistanceNames[0] = selectedCityName;
			sortType = "3";
			distanceTypeText.setText("默认排序");
		}else {
			sortType = "1";
			distanceTypeText.setText("距离最近");
			firstButton.setText("1000米");
		}

		// Maps the "typeN" key to label typeNames[N] and businessType "N", so "type2" gives 休闲娱乐
		// and "2". typeKey must be non-null, and an unknown key leaves businessType null and the
		// label unchanged.
		if (typeKey.equals("type0")) {
			businessTypeText.setText(typeNames[0]);
			businessType = "0";
		}else
			if (typeKey.equals("type1")) {
				businessTypeText.setText(typeNames[1]);
				businessType = "1";
			}else if (typeKey.equals("type2")) {
				businessTypeText.setText(typeNames[2]);
				businessType = "2";
			}else if (typeKey.equals("type3")) {
				businessTypeText.setText(typeNames[3]);
				businessType = "3";
			}else if (typeKey.equals("type4")) {
				businessTypeText.setText(typeNames[4]);
				businessType = "4";
			}else if (typeKey.equals("type5")) {
				businessTypeText.setText(typeNames[5]);
				businessType = "5";
			}else if (typeKey.equals("type6")) {
				businessTypeText.setText(typeNames[6]);
				businessType = "6";
			}else if (typeKey.equals("type7")) {
				businessTypeText.setText(typeNames[7]);
				businessType = "7";
			}
	}

	private void initViews() {
		// Reads the category key, the city flag, and the city name and id stored under the
		// "seletedCity" keys.
		typeKey = getIntent().getStringExtra("type");
		isCitySelected = getIntent().getBooleanExtra("isSelectedCity", false);
		selectedCityName = getIntent().getStringExtra("seletedCity");
		cityId = getIntent().getStringExtra("seletedCityId");
		
		// Outside city mode, cityId is blanked so location requests carry no city.
		if(!isCitySelected){
			cityId = "";
		}
        // 返回
     	backLayout = (RelativeLayout) findViewById(R.id.back_layout);
     	back(backLayout);
     			
		//地图显示
		mapButton = (ImageView) findViewById(R.id.map);
		mapButton.setOnClickListener(this);
		//距离筛选
		firstButton = (TextView) findViewById(R.id.first_btn);
		firstButton.setOnClickListener(this);
		//商家分类
		businessTypeText = (TextView) findViewById(R.id.business_type_text);
		businessTypeText.setOnClickListener(this);
		//是否距离最近(排序方式)
		distanceTypeText = (TextView) findViewById(R.id.distance_type_text);
		distanceTypeText.setOnClickListener(this);
		//上下拉刷新控件
		refreshView = (PullToRefreshView) findViewById(R.id.refreshview);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// Hidden, with pulling disabled, until a load fails; showNetworkError makes it visible and
		// pullable so the user can retry.
		refreshView.setVisibility(View.INVISIBLE);
		refreshView.setEnablePullTorefresh(false);
		//下拉列表
		listView = (ListView) findViewById(R.id.listview);
		// The adapter wraps the same businesses list that handleResponse fills, so
		// notifyDataSetChanged is enough to redraw; the city flag is fixed at creation.
		adapter = new BusinessIndexAdapter(BusinessIndexActivity.this, businesses,isCitySelected);
		listView.setAdapter(adapter);
	}
	

	private void loadBusinesses(String distance, String longitude, String latitude,
			int page, String order, String cityId, String schoolId) {
		 // Campus request, sent from onHeaderRefresh and onActivityResult when the first button
		 // reads 校园内. Like the other loaders, it shows the progress dialog only while showLoading
		 // is still true, which lasts until the first response or error.
		 lastRequestTime = System.currentTimeMillis();
         if(showLoading){
        	 DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
         }
		BusinessListApi.loadNearbyShopList(this, distance, longitude, latitude,
				page, order, cityId, schoolId,
				new SchoolIndexCallback(this));
	}

	final void loadBusinessesPaged(String schoolId, String cityId, String order,
			String type, String distance, String x, String y, int page) {
		 // Same pattern as the other loaders, but the results go to TypeIndexCallback.
		 lastRequestTime = System.currentTimeMillis();
         if(showLoading){
        	 DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
         }
		BusinessListApi.loadShopListBySchool(this, schoolId, cityId, order, type, distance,
				x, y, page, new TypeIndexCallback(this));
	}
	
	
	
	/**
	 * Callers pass the sort value (sortType or a sortValues entry) as order.
	 */
	final void loadBusinessPage(String cityId,String order,String businessType,String distance, String longitude, String latitude,int page){
	     // Every shown caller passes searchMode as distance, plus either a city id with empty
	     // coordinates or an empty city id with coordinates as strings; results return through
	     // OutIndexListCallback.
	     lastRequestTime = System.currentTimeMillis();
         if(showLoading){
        	 DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
         }
         BusinessListApi.loadShopListByCity(this, cityId, order, businessType, 2, distance, longitude, latitude, page, new OutIndexListCallback(this));
	}
	
	
   final void showNetworkError(){
	    // Revealing and enabling the pull view is what lets the user retry by pulling down after a
	    // failure.
	    refreshView.setVisibility(View.VISIBLE);
		refreshView.setEnablePullTorefresh(true);
		if(showLoading){
   		   DialogManager.getInstance().dismissAll();
   	 	}
   		// Cleared so later refreshes rely on the pull animation instead of the blocking dialog.
   		showLoading = false;
        refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		// Both pull animations are ended above, and load-more is switched off here while the
		// header pull stays available.
		refreshView.setFooterViewVisable(false);
		refreshView.setEnablePullLoadMoreDataStatus(false);
		showToast("貌似网络有点不好，检查一下吧(^_^)");
   }
	
	final void handleResponse(String result) {
		if(showLoading){
	   		   DialogManager.getInstance().dismissAll();
	   	 }
		showLoading = false;
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		Gson gson = new Gson();
    	// Decodes the JSON into an OutIndexBean using the type supplied by
    	// OutIndexActivityTypeToken.
    	Type type = new OutIndexActivityTypeToken(this).getType();
    	OutIndexBean out = gson.fromJson(result, type);
		pageItems = out.getList();
		totalPages = out.getTotalpage();// 获取总页数
		// Page 1 means a first load or a header refresh, so earlier results are dropped before
		// appending.
		if(pageNumber == 1){
			businesses.clear();
		}
		DebugLog.info("BusinessIndexActivity", "outCurrentList" + pageItems.size());
		DebugLog.info("BusinessIndexActivity", "最大页数" + totalPages);	
		// With totalPages 3, pages 1 and 2 keep the footer and load-more on, while page 3 shows
		// the end toast and turns them off. An empty response takes the else branch, but
		// onFooterRefresh still loads nothing past totalPages.
		if (pageNumber == totalPages && pageItems.size() != 0) {
			showToast("已加载完所有数据，尽情围观吧(^_^)");
			refreshView.setFooterViewVisable(false);
			refreshView.setEnablePullLoadMoreDataStatus(false);
			refreshView.setEnablePullTorefresh(true);
		} else {
			refreshView.setFooterViewVisable(true);
			refreshView.setEnablePullLoadMoreDataStatus(true);
			refreshView.setEnablePullTorefresh(true);
		}
		businesses.addAll(pageItems);

		if (pageItems.size() == 0) {
			showToast("暂无数据!");
		}
 
		if (pageItems != null && pageItems.size() > 0) {
			adapter.notifyDataSetChanged();
        } 
		// Rows hide their distance only when the first button reads 校园内.
		if(firstButton.getText().toString().trim().equals("校园内")){
			adapter.setShowDistance(false);
		}else{
			adapter.setShowDistance(true);
		}
		adapter.notifyDataSetChanged();
	}

	
	/**
	 * @see com.jalnenor.ui.business.view.PullToRefreshView.OnFooterRefreshListener
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loads the next page only while pages remain, using the current sortType and
		// businessType.
		if(pageNumber<totalPages){
			pageNumber++;
			if(isCitySelected){
				loadBusinessPage(cityId,sortType,businessType,searchMode,"","",pageNumber);
			}else if(latitude != null && longitude != null){
			  loadBusinessPage("",sortType, businessType, searchMode, longitude+"",latitude+"", pageNumber);
			}
			// Load-more is disabled as soon as the last page is requested: with totalPages 2,
			// pageNumber goes from 1 to 2 and is disabled before the response arrives.
			if(pageNumber==totalPages){
				refreshView.setEnablePullLoadMoreDataStatus(false);
			}
		}
	}
	
	/**
	 * @see com.jalnenor.ui.business.view.PullToRefreshView.OnHeaderRefreshListener
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets to page 1 so handleResponse replaces the list, then clears the cached prefs
		// before reloading.
		pageNumber = 1;
        refreshView.setEnablePullLoadMoreDataStatus(true);
        prefsEditor.clear();
        prefsEditor.commit();
        // Campus mode sends the user's city and school ids with distance "1", order "2" and page
        // 1; otherwise it repeats the city or location request with the current filters.
        if (firstButton.getText().toString().trim().equals("校园内")) {
        	DebugLog.info("tag", baseApplication.getUserMessage(getSelfActivity()).toString());
			loadBusinesses("1", longitude+"", latitude+"", 1, "2", baseApplication.getUserMessage(getSelfActivity()).getCityId(), baseApplication.getUserMessage(getSelfActivity()).getSchoolID());
		} else {
			if (isCitySelected) {
				loadBusinessPage(cityId, sortType, businessType,
						searchMode, "", "",
						pageNumber);
			} else if (latitude != null && longitude != null) {
				loadBusinessPage("", sortType, businessType,
						searchMode, longitude + "",
						latitude + "", pageNumber);
			}
		}
	}
	
	
	protected Dialog createFilterDialog(String tag) {
		// The dialog is built once and reused; each call only moves the arrow and swaps in a
		// TypeFilterAdapter for tag.
		if (filterDialog == null) {
			View dialogView = LayoutInflater.from(this).inflate(R.layout.business_type_dialog, null);
			filterDialog = new Dialog(this, R.style.dialog);
			filterDialog.setContentView(dialogView,new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
			filterDialog.getWindow().setGravity(Gravity.TOP);
			
			Display disp = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = filterDialog.getWindow()
					.getAttributes();
			lp.width = disp.getWidth();
	
			// Places the full-width dialog 90 dp below the top of the window.
			lp.y = dip2px(this, 90);
			
			filterDialog.getWindow().setAttributes(lp);
		}
		
		ImageView arrow = (ImageView) filterDialog.findViewById(R.id.arrow);
		// The arrow sits under the opening button. For distance it is buttonLeft plus half of 90
		// dp; for sort it adds half the window, half of 100 dp, twice buttonLeft and half of 90
		// dp; for category it sits 10 dp left of centre. If dip2px(this, 10) gave 20 on a
		// 720-pixel window, the category arrow would sit at 340.
		if (tag.equals("distance_type")) {
			RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,dip2px(this, 10));
			layoutParam.leftMargin = buttonLeft+dip2px(this, 90)/2;
			arrow.setLayoutParams(layoutParam);
		} else if (tag.equals("sort_type")) {
			RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,dip2px(this, 10));
			layoutParam.leftMargin = getWindowWidth()/2+dip2px(this, 100)/2+buttonLeft*2+dip2px(this, 90)/2;
			arrow.setLayoutParams(layoutParam);
		} else {
			RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,dip2px(this, 10));
			layoutParam.leftMargin = getWindowWidth()/2-dip2px(this, 10);
			arrow.setLayoutParams(layoutParam);
		}
		ListView listView = (ListView) filterDialog.findViewById(R.id.listview);
		listView.setAdapter(new TypeFilterAdapter(tag));
		return filterDialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the coordinates from the application so later paging and refreshes use the
		// latest fix.
		latitude = baseApplication.getLatitude(); 
		longitude = baseApplication.getLongitude();
	}
	
	/**
	 * Builds the filter dialog rows for one filterType; city mode swaps in the one-city distance
	 * list and the two-item sort list.
	 */
	class TypeFilterAdapter extends BaseAdapter {
		final BusinessIndexActivity activity = BusinessIndexActivity.this;
		private LayoutInflater inflater = LayoutInflater.from(BusinessIndexActivity.this);
        String filterType;
        public TypeFilterAdapter(String filterType) {
        	this.filterType = filterType;
		}
        
		@Override
		public int getCount() {
			if (filterType.equals("business_type")) {
				return typeNames.length;
			}else if (filterType.equals("distance_type")) {
				if (isCitySelected) {
					return cityDistanceNames.length;
				}else{
				  return distanceNames.length;
				}
			}else if (filterType.equals("sort_type")) {
				if (isCitySelected) {
					return citySortNames.length;
				}else {
				  return sortNames.length;
				}
			}
			// An unknown filter type shows no rows.
			return 0;
		}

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
			   // A fresh row is inflated on every call; convertView is not reused.
			   convertView = inflater.inflate(R.layout.business_type_dialog_list_item, null);
			TextView textName = (TextView) convertView.findViewById(R.id.text);
			RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(R.id.layout);
           if (filterType.equals("business_type")) {
        	   textName.setText(typeNames[position]);
		  }else if (filterType.equals("distance_type")) {
			  if (isCitySelected) {
				  textName.setText(cityDistanceNames[position]);
			  }else{
				  textName.setText(distanceNames[position]);
			  }
		  }else if (filterType.equals("sort_type")) {
			  if (isCitySelected) {
				  textName.setText(citySortNames[position]);
			  }else{
			      textName.setText(sortNames[position]);
			  }
		  }
			// Selection is handled by BusinessFilterClickListener, which receives this adapter and
			// the row position.
			itemLayout.setOnClickListener(new BusinessFilterClickListener(this, position));
			return convertView;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 200 triggers a reload, with the same reset as onHeaderRefresh.
		if(resultCode==200){
			DebugLog.info("text", "返回了");
			 pageNumber = 1;
	         refreshView.setEnablePullLoadMoreDataStatus(true);
	         prefsEditor.clear();
	         prefsEditor.commit();
	        if (firstButton.getText().toString().trim().equals("校园内")) {
	        	DebugLog.info("tag", baseApplication.getUserMessage(getSelfActivity()).toString());
				loadBusinesses("1", longitude+"", latitude+"", 1, "2", baseApplication.getUserMessage(getSelfActivity()).getCityId(), baseApplication.getUserMessage(getSelfActivity()).getSchoolID());
	        }else
				if (!isCitySelected && latitude != null && longitude != null) {
				  loadBusinessPage("", sortType, businessType, searchMode, "" + longitude, "" + latitude, pageNumber);
				}else {
				  loadBusinessPage(cityId, sortType, businessType, searchMode, "", "", pageNumber);
				}
				
		}
		
		
	}

}
