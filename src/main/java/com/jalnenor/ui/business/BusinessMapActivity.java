/*
 * Shows the businesses handed over by the list screen as markers on a map, ten per page. initViews
 * reads the list and city flag from the intent and cuts the first page. It then centres the map on
 * the first business or on the device's position, and adds a hidden popup view, the marker overlay
 * and a position overlay. The paging buttons and the marker focus listener each receive this
 * activity. The position overlay is enabled in onResume, and onPause starts a
 * LocationDisableThread.
 */
package com.jalnenor.ui.business;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.business.OutSchoolIndexContent;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseApplication;
import com.jalnenor.ui.business.adapter.MarkerOverlay;
import com.jalnenor.ui.location.PositionOverlay;
import com.mapabc.mapapi.core.GeoPoint;
import com.mapabc.mapapi.map.ItemizedOverlay;
import com.mapabc.mapapi.map.MapActivity;
import com.mapabc.mapapi.map.MapController;
import com.mapabc.mapapi.map.MapView;

import java.util.ArrayList;

public class BusinessMapActivity extends MapActivity {
	
	private MapController mapController;
	private LayoutInflater inflater;
	PositionOverlay locationOverlay;
	private Double latitude; //纬度
	private Double longitude; //经度
	private RelativeLayout backLayout;
	private RelativeLayout numsLayout;
	View popupView;
	MapView mapView;
	ImageView prevButton;
	ImageView nextButton;
	TextView numText;
    int pageCount;
    ArrayList<OutSchoolIndexContent> allItems;
    ArrayList<OutSchoolIndexContent> pageItems;
    int currentPage = 1;
    boolean cityMode;
    private BaseApplication app;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Registered with ActivityManager so that onKeyDown can finish it as the top activity.
		ActivityManager.getInstance().addActivity(this);
		ActivityManager.getInstance().logActivityStack();
		setContentView(R.layout.business_map);
		app = (BaseApplication) getApplication();
		latitude = app.getLatitude();
		longitude = app.getLongitude();
		if (latitude != null && longitude != null) {
		}
		
		initViews();
	}

	
	private void initViews() {
		numText = (TextView) findViewById(R.id.numtext);
		prevButton = (ImageView) findViewById(R.id.back_num);
		nextButton = (ImageView) findViewById(R.id.next);
		mapView = (MapView) findViewById(R.id.map_location);
		inflater = LayoutInflater.from(this);
		popupView = inflater.inflate(R.layout.map_popup, null);
		numsLayout = (RelativeLayout) findViewById(R.id.nums_layout);
		allItems = getIntent().getParcelableArrayListExtra("businessAllList");
		cityMode = getIntent().getBooleanExtra("isSelectedCity", false);
		// An empty list hides the page counter.
		if (allItems.size()==0||allItems==null) {
			numsLayout.setVisibility(View.INVISIBLE);
		}
		//判断分页
		if (allItems.size() > 10) {
			// The first page holds at most ten businesses; a shorter list is used directly as the
			// page.
			pageItems = new ArrayList<OutSchoolIndexContent>();
			for(int i=0;i<10;i++){
				 pageItems.add(allItems.get(i));
			 }
			numText.setText("第1-10家");
		}else{
			pageItems = allItems;
			numText.setText("第1-"+pageItems.size()+"家");
		}
		
		// The page count rounds up: 25 businesses give 25/10+1 = 3 pages, 20 give exactly 2, and
		// 10 or fewer give 1.
		if (allItems.size() <= 10) {
			pageCount = 1;
		}else if (allItems.size()%10==0) {
			pageCount = allItems.size()/10;
		}else{
			pageCount = allItems.size()/10+1;
		}
		
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();
		mapController.setZoom(15);
		if (allItems != null && allItems.size() > 0) {
			DebugLog.info("tag",allItems);
			// The first business's GOOGLE_MAP_DIM is parsed as latitude and its GOOGLE_MAP_LONG as
			// longitude.
			Double lat = Double.parseDouble(allItems.get(0).getGOOGLE_MAP_DIM());
			Double log = Double.parseDouble(allItems.get(0).getGOOGLE_MAP_LONG());
			GeoPoint point = new GeoPoint((int)(lat * 1E6), (int)(log * 1E6));
			mapController.setCenter(point);
		} else {
			// GeoPoint takes microdegrees: 32.05 becomes 32050000. With no shop listed, the app's
			// latitude and longitude must be set here, or unboxing throws.
			GeoPoint orignPoint = new GeoPoint((int)(latitude * 1E6), (int)(longitude * 1E6));
			mapController.setCenter(orignPoint); // 设置地图中心点
		}

		Drawable markerIcon = getResources().getDrawable(R.drawable.icon_position_red);
		// The popup is lifted by the marker icon's height so it sits above a marker, and it stays
		// hidden until shown.
		mapView.addView(popupView, new MapView.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, 0, -markerIcon.getIntrinsicHeight(), 81));
		popupView.setVisibility(View.GONE);
		// Without bounds the drawable has an empty rectangle and draws nothing.
		markerIcon.setBounds(0, 0, markerIcon.getIntrinsicWidth(), markerIcon.getIntrinsicHeight());
		
		// Only the current page's businesses get markers.
		MarkerOverlay markerOverlay = new MarkerOverlay(this, markerIcon,pageItems);
		mapView.getOverlays().add(markerOverlay);
		markerOverlay.setOnFocusChangeListener(focusListener);
		
		locationOverlay = new PositionOverlay(this, mapView);
		mapView.getOverlays().add(locationOverlay);
		
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);		
		setBackClick(backLayout);
		
        // Both paging listeners receive the activity and the marker icon.
        prevButton.setOnClickListener(new PrevPageClickListener(this, markerIcon));
        nextButton.setOnClickListener(new NextPageClickListener(this, markerIcon));
        //对按钮进行操作
        DebugLog.info("curPage", currentPage);
        // currentPage is still 1 here, so the last two branches are not reached: prev is hidden,
        // and next shows only when there is more than one page.
        if (pageCount==1) {
        	prevButton.setVisibility(View.INVISIBLE);
        	nextButton.setVisibility(View.INVISIBLE);
		}else if (currentPage==1&&pageCount>1) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}else if (currentPage==pageCount&&pageCount>1) {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		}else{
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Field initializers run at construction, before onCreate, so this listener already exists
	 * when initViews attaches it.
	 */
	final ItemizedOverlay.OnFocusChangeListener focusListener = new MarkerFocusListener(this);


	@Override
	protected void onResume() {
		super.onResume();
		// The position overlay is enabled each time the screen returns.
		locationOverlay.enableMyLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		new LocationDisableThread(this).start();
	}
	


	protected void setBackClick(View view) {
		view.setOnClickListener(new MapBackClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press finishes the top activity through ActivityManager with a slide-out
		// animation and returns false; repeats and other keys go to the platform.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityManager.getInstance().finishTopActivity();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	
}
