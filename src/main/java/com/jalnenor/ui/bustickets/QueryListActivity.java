/*
 * Lists the bus schedules between two stations for a travel date. onCreate builds an eleven-day
 * date list, reads the station names, codes and start time from the intent, stores the time in
 * AppConfig and calls querySchedules. QueryResultCallback handles the answer, and showSchedules
 * turns each schedule into a BuSticketsModel row for BusTicketsAdapter. The start and end pickers
 * build "name,code" entries from the AppConfig site lists, and the date picker offers dateList on
 * a wheel, recording the choice in selectedDate.
 */
package com.jalnenor.ui.bustickets;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.bean.busTickets.Objlist;
import com.jalnenor.bean.busTickets.Objlist_price;
import com.jalnenor.bean.busTickets.objlist_insurance;
import com.jalnenor.model.BuSticketsModel;
import com.jalnenor.http.NetClient;
import com.jalnenor.request.params.TicketParams;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.bustickets.adapter.BusTicketsAdapter;
import com.jalnenor.widget.DialogManager;
import com.jalnenor.widget.wheelview.WheelView;
import com.jalnenor.widget.wheelview.WheelViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class QueryListActivity extends BaseActivity {
	ListView resultListView;
	private RelativeLayout backLayout;
	ArrayList<Objlist> busObjects;
	Button cityButton;
	Button stationButton;
	Button timeButton;
	String startStation;
	String endStation;
	String startCity;
	String firstStationName;
	String rideSiteCode;
	String reachSiteCode;
	RelativeLayout noBusTicketLayout;
	Dialog dateDialog;
	/**
	 * Set to the first date when the picker opens; QueryListWheelListener and
	 * QueryListConfirmListener get this activity.
	 */
	String selectedDate;
	private NetClient requestService;

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	private String tag = QueryListActivity.class.getSimpleName();
	/**
	 * Holds today plus the next ten days as yyyy-MM-dd strings. It must be filled before
	 * showDatePicker reads entry 0.
	 */
	List<String> dateList = new ArrayList<String>();
	private AdapterView.OnItemClickListener itemClickListener = new QueryListItemClickListener(
			this);
	private View.OnClickListener clickListener = new QueryListClickListener(this);
	private Handler handler = new QueryListHandler(this);
	private ArrayList<BuSticketsModel> busTickets;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestService = new NetClient();
		setContentView(R.layout.bus_tickets_query_list_activity);
		// Runs before anything else reads dateList, so the date picker and its wheel adapter
		// always find eleven entries.
		buildDateList();
		initViews();
		back(backLayout);
		Intent intent = getIntent();
		busTickets = new ArrayList<BuSticketsModel>();
		this.startStation = intent.getStringExtra("startStation");
		this.endStation = intent.getStringExtra("endStation");
		this.startCity = intent.getStringExtra("startCity");
		this.firstStationName = intent.getStringExtra("station1");
		this.reachSiteCode = intent.getStringExtra("reachsite_code");
		this.rideSiteCode = intent.getStringExtra("ridesite_code");
		titleView.setText(startStation + "至" + endStation);
		// The extra key is read exactly as written, "startCarTiem".
		AppConfig.startCarTime = intent.getStringExtra("startCarTiem");
		// 筛选后重新查询时按 selectedCity 中的日期查询
		AppConfig.selectedCity = AppConfig.startCarTime;
		querySchedules(rideSiteCode, reachSiteCode, AppConfig.startCarTime,
				startCity, firstStationName);


	}

	final void querySchedules(final String siteCode, String endStation,
			String startCarTime, String startCity, String firstStationName) {
		DialogManager.getInstance().showProgress(this, "努力加载中，请稍后(^_^)");
		// Picker entries look like "name,code", so only the part before the first comma is kept.
		// For example, "A,01" becomes "A". Names without a comma are left alone.
		if (startStation.contains(",")) {
			String nameAndCode[] = startStation.split(",");
			startStation = nameAndCode[0];
		}
		if (this.endStation.contains(",")) {
			this.endStation = this.endStation.split(",")[0];
		}
		titleView.setText(startStation + "至" + this.endStation);
		// Uses the rideSiteCode and reachSiteCode fields together with the startCarTime and
		// startCity arguments.
		HashMap<String, Object> params = TicketParams.scheduleListParams(
				startCity, rideSiteCode, reachSiteCode, startCarTime);
		String url = "http://203.0.113.10:8080/mzone_app_new/service.do?key=QuerySchedules";
		requestService.postJson(this, url, params, new QueryResultCallback(
				this));
	}

	final void showSchedules(ArrayList<Objlist> schedules) {
		// Each schedule needs at least ten attributes and one price entry. Attribute 1 is the car
		// model, 2 the ticket count, 8 the driving time and 9 the mileage, and price entry 0 gives
		// the price.
		int size = schedules.size();
		
		// Cleared first, so a repeated query replaces the rows instead of adding to them.
		busTickets.clear();
		for (int i = 0; i < size; i++) {
	
			Objlist schedule = schedules.get(i);
			String carModel = ((objlist_insurance) schedule.getObjlist_attributes().get(1))
					.getValue();
			String travelTime = ((objlist_insurance) schedule.getObjlist_attributes().get(8))
					.getValue();
			String distance = ((objlist_insurance) schedule.getObjlist_attributes().get(9))
					.getValue();
			String price = ((Objlist_price) schedule.getObjlist_price().get(0)).getValue();
			String stationName = ((objlist_insurance) schedule.getObjlist_attributes().get(4))
					.getValue();
			// The station-city column always shows the current, comma-trimmed end station.
			stationName = this.endStation;
			String ticketCount = ((objlist_insurance) schedule.getObjlist_attributes().get(2))
					.getValue();
			BuSticketsModel bus = new BuSticketsModel();
			bus.setCar_model(carModel);
			bus.setDriving_time(travelTime);
			bus.setMileage(distance);
			bus.setPrice(price);
			bus.setStation(schedule.getRidesite());
			bus.setStaticon_city(stationName);
			bus.setTicket_count(ticketCount);
			busTickets.add(bus);
		
		}
		// An empty schedule list still hides the no-ticket layout and shows an empty list.
		noBusTicketLayout.setVisibility(View.GONE);
		resultListView.setVisibility(View.VISIBLE);
		BusTicketsAdapter adapter = new BusTicketsAdapter(this, busTickets);

		resultListView.setAdapter(adapter);
		resultListView.setOnItemClickListener(itemClickListener);
		adapter.notifyDataSetChanged();
	}

	private RelativeLayout backClickLayout;

	private TextView titleView;

	private void initViews() {
		this.noBusTicketLayout = (RelativeLayout) findViewById(R.id.no_busticket_layout);
		this.resultListView = (ListView) findViewById(R.id.list_view);
		this.cityButton = (Button) findViewById(R.id.city_button);
		this.cityButton.setOnClickListener(clickListener);
		this.stationButton = (Button) findViewById(R.id.station_button);
		this.stationButton.setOnClickListener(clickListener);
		this.timeButton = (Button) findViewById(R.id.time_button);
		this.timeButton.setOnClickListener(clickListener);
		this.titleView = (TextView) findViewById(R.id.title_textview);
		this.backLayout = (RelativeLayout) findViewById(R.id.card_back_image_layout);
		// Both fields hold the same view found by the same id.
		this.backClickLayout = (RelativeLayout) findViewById(R.id.card_back_image_layout);
		backClickLayout.setOnClickListener(clickListener);
	}

	final void showStartStationPicker() {
		ArrayList<String> stations = new ArrayList<String>();
		// Offers nothing when AppConfig.rideSiteList is null or empty. Otherwise each entry is
		// "ridesite,code", which querySchedules later splits at the comma.
		if (AppConfig.rideSiteList != null
				&& AppConfig.rideSiteList.size() > 0) {
			int size = AppConfig.rideSiteList.size();
			for (int i = 0; i < size; i++) {
				stations.add(AppConfig.rideSiteList.get(i).getRidesite() + ","
						+ AppConfig.rideSiteList.get(i).getRidesite_code());
			}
			DialogManager.getInstance().showStationList(this, handler,
					stations);
		}

	}

	final void showEndStationPicker() {
		ArrayList stations = new ArrayList<String>();
		// Works like the start picker, but uses AppConfig.reachSiteList and the simpler list
		// dialog.
		if (AppConfig.reachSiteList != null
				&& AppConfig.reachSiteList.size() > 0) {
			int size = AppConfig.reachSiteList.size();
			for (int i = 0; i < size; i++) {
				stations.add(AppConfig.reachSiteList.get(i).getSite() + ","
						+ AppConfig.reachSiteList.get(i).getSite_code());
			}
			DialogManager.getInstance().showStationSimpleList(this,
					handler, stations);
		}

	}

	/**
	 * Returns all three filter buttons to the normal background, so a caller can then highlight
	 * just one of them.
	 */
	final void resetTabBackgrounds() {
		cityButton.setBackgroundResource(R.drawable.btn_school_nomal);
		stationButton.setBackgroundResource(R.drawable.btn_school_nomal);
		timeButton.setBackgroundResource(R.drawable.btn_school_nomal);
	}

	/**
	 * Only builds the dialog and returns it; the caller shows it.
	 */
	public Dialog showDatePicker() {
		View clockView = LayoutInflater.from(this).inflate(
				R.layout.date_seleter_bus_ticket_dialog, null);
		this.dateDialog = new Dialog(this, R.style.dialog);
		dateDialog.setContentView(clockView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		dateDialog.getWindow().setGravity(Gravity.CENTER);
		// 获取屏幕分辨率
		Display d = getWindowManager().getDefaultDisplay();
		// 设置dialog在屏幕中的大小
		WindowManager.LayoutParams lp = dateDialog.getWindow().getAttributes();

		// The dialog is 100 pixels narrower than the screen, so a screen 720 px wide gives a 620
		// px dialog.
		lp.width = d.getWidth() - 100;

		dateDialog.getWindow().setAttributes(lp);
		WheelView dateWheel = (WheelView) dateDialog
				.findViewById(R.id.date_wheel);
		dateWheel.setVisibleItems(3);
		dateWheel.setCenterDrawable(getResources().getDrawable(
				R.drawable.wheel_val_left));

		dateWheel.setViewAdapter(new DateWheelAdapter());
		// Preset to today, so confirming without turning the wheel picks the first date.
		this.selectedDate = dateList.get(0);
		dateWheel.addChangingListener(new QueryListWheelListener(this));
		TextView btn_ok = (TextView) dateDialog.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new QueryListConfirmListener(this));
		return dateDialog;

	}

	private class DateWheelAdapter extends WheelViewAdapter {
		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			String item = dateList.get(index);
			LinearLayout viewLayout = (LinearLayout) getLayoutInflater()
					.inflate(R.layout.phone_market_select_top_item, null);
			TextView txt = (TextView) viewLayout
					.findViewById(R.id.txt_market_seletec_top_item);
			txt.setText(item);
			return viewLayout;
		}

		@Override
		public int getItemsCount() {
			// Reports the size of dateList, which is eleven once buildDateList has run.
			return dateList != null ? dateList.size() : 0;
		}
	}

	private void buildDateList() {
		long nowDate = System.currentTimeMillis();
		// One day is 86,400,000 ms. Adding k days from 0 to 10 gives eleven dates, formatted with
		// the device's default locale.
		long oneDate = (long) 1000 * 60 * 60 * 24;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		dateList.add(format.format(new Date(nowDate)));
		dateList.add(format.format(new Date(nowDate + oneDate * 1)));
		dateList.add(format.format(new Date(nowDate + oneDate * 2)));
		dateList.add(format.format(new Date(nowDate + oneDate * 3)));
		dateList.add(format.format(new Date(nowDate + oneDate * 4)));
		dateList.add(format.format(new Date(nowDate + oneDate * 5)));
		dateList.add(format.format(new Date(nowDate + oneDate * 6)));
		dateList.add(format.format(new Date(nowDate + oneDate * 7)));
		dateList.add(format.format(new Date(nowDate + oneDate * 8)));
		dateList.add(format.format(new Date(nowDate + oneDate * 9)));
		dateList.add(format.format(new Date(nowDate + oneDate * 10)));
	}
}
