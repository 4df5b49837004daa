/*
 * Lets the user pick a start or an end station. The mode comes from the boolean "isStartCity"
 * extra, which defaults to false. In start mode the screen requests the station classification and
 * the start stations of the default city. In end mode it reads the ride-site code and the end name
 * from the extras, hides the expandable list, and requests the reachable provinces and cities. The
 * lists and adapters are package-visible fields, and each callback and item-click listener is
 * constructed with this activity.
 */
package com.jalnenor.ui.bustickets;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.busTickets.DepartureCityRsp;
import com.jalnenor.bean.busTickets.EndProvinceRsp;
import com.jalnenor.bean.busTickets.StartCityRsp;
import com.jalnenor.http.NetClient;
import com.jalnenor.request.params.TicketParams;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.bustickets.adapter.CityExpandableAdapter;
import com.jalnenor.ui.bustickets.adapter.CityListAdapter;
import com.jalnenor.ui.bustickets.adapter.DepartureAdapter;
import com.jalnenor.ui.bustickets.adapter.StartCityAdapter;
import com.jalnenor.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 起点站与终点站的城市及站点选择列表
 */
public class CityAndStationSelectActivity extends BaseActivity {
	/**
	 * Static, so it is shared by every instance, and onDestroy sets it back to 0.
	 */
	public static int instanceCount = 0;
	private RelativeLayout backLayout;
	private TextView titleView;
	boolean isEndSelecting;
	ArrayList<String> selectedCities = new ArrayList<String>();
	private NetClient requestService;
	ListView cityListView;
	CityListAdapter stationAdapter;
	ExpandableListView expandListView;
	ListView schoolListView;
	CityExpandableAdapter cityAdapter;
	StartCityAdapter schoolAdapter;
	String endStation;
	String rideSiteCode;
	private Animation cityListAnimation;
	Animation schoolListAnimation;
	ArrayList<StartCityRsp> startCities;
	ArrayList<EndProvinceRsp> endProvinces;
	ArrayList<EndProvinceRsp> reachProvinces;
	ArrayList<DepartureCityRsp> departureCities;
	DepartureAdapter cityAdapterHolder;
	LinearLayout schoolLayout;
	List<String> cityNameList = new ArrayList<String>();
	List<String> cityNames = new ArrayList<String>();
	List<List<String>> stationGroups = new ArrayList<List<String>>();
	private List<List<String>> childLists = new ArrayList<List<String>>();
	private List<String> nameList = new ArrayList<String>();
	private String tag = CityAndStationSelectActivity.class.getSimpleName();
	ArrayList<StartCityRsp> startCityList = new ArrayList<StartCityRsp>();
	public ArrayList<DepartureCityRsp> departureCityList = new ArrayList<DepartureCityRsp>();
	ArrayList<String> stationList = new ArrayList<String>();
	boolean isStartCity = true;
	String currentCity = "苏州";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestService = new NetClient();
		setContentView(R.layout.city_and_station_select_list_activity);
		// Read before initViews, because the title text depends on the mode.
		isStartCity = getIntent().getBooleanExtra("isStartCity", false);
		// Fills the shared city data only when it is missing or empty, so later screens reuse what
		// is already loaded.
		if (AppUtil.cityData == null || AppUtil.cityData.size() == 0) {
			AppUtil.loadCityData();
		}
		initViews();
		initListeners();
		if (isStartCity) {
			queryStationClassify();
			loadStartStations("苏州");
		} else {
			// Both extras must be set before queryReachCities runs, because it builds its request
			// from these fields.
			rideSiteCode = getIntent().getExtras().getString("ridesite_code");
			System.out.println(rideSiteCode + "----------");
			expandListView.setVisibility(View.GONE);
			endStation = getIntent().getExtras().getString("end");
			System.out.println(endStation + "++++++++++++++");
			queryReachCities(endStation);
			// Cleared in end mode, so the default city set for start mode does not carry over.
			currentCity = "";
		}
		startListAnimation();
	}

	private void queryStationClassify() {
		// Posts with no parameters; the answer goes to CityListCallback.
		new NetClient().post(
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=stationClassify",
				null, new CityListCallback(this));
	}

	private void initViews() {
		expandListView = (ExpandableListView) findViewById(R.id.city_expand);
		cityListView = (ListView) findViewById(R.id.city);
		titleView = (TextView) findViewById(R.id.title_tv);
		if (isStartCity) {
			titleView.setText("请输入起点站");
		} else {
			titleView.setText("请输入终点站");
		}
		cityListView.setSelection(0);
		schoolListView = (ListView) findViewById(R.id.school);
		schoolLayout = (LinearLayout) findViewById(R.id.school_layout);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		back(backLayout);
	}

	private void initListeners() {
		// Runs after initViews, which must have found both list views first.
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		schoolListView.setOnItemClickListener(new StationItemClickListener(this));
	}

	private void startListAnimation() {
		// Both animations are loaded, but only the city list's starts here. The school list's
		// animation stays in a package field.
		cityListAnimation = AnimationUtils.loadAnimation(this, R.anim.city_list_left);
		schoolListAnimation = AnimationUtils.loadAnimation(this, R.anim.school_list_left);
		cityListView.startAnimation(cityListAnimation);
	}

	private void queryReachCities(String end) {
		// The request is built from the endStation and rideSiteCode fields that onCreate set just
		// before calling this method.
		HashMap<String, Object> params = TicketParams.rideSiteListByCode(endStation, rideSiteCode);
		requestService.postJson(this,
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=QueryReachProvinceAndCities",
				params, new EndProvinceCallback(this));
	}

	final void loadReachStations(String city, String province, String rideCode) {
		// Passes the province, ride code and city to TicketParams; the answer goes to
		// DepartureCityCallback.
		HashMap<String, Object> params = TicketParams.rideSiteListByProvince(province, rideCode, city);
		requestService.postJson(this,
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=QueryReachStation",
				params, new DepartureCityCallback(this));
	}

	final void loadStartStations(String city) {
		// Asks for the start stations of the given city; onCreate passes the default city.
		HashMap<String, Object> params = TicketParams.rideSiteListByArea(city);
		requestService.postJson(this,
				"http://203.0.113.10:8080/mzone_app_new/service.do?key=QueryStartSation",
				params, new StartCityCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instanceCount = 0;
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}
}
