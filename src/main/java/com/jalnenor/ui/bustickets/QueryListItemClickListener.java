/*
 * Opens BusTicketsDetialActivity for the tapped row of QueryListActivity's results. The row's
 * Objlist is read by position, and fixed indexes into its attribute, price and insurance lists
 * supply the values that go into the bundle. Attributes therefore need at least ten entries,
 * prices at least two and insurance at least one, or get throws.
 */
package com.jalnenor.ui.bustickets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jalnenor.bean.busTickets.Objlist;
import com.jalnenor.bean.busTickets.Objlist_price;
import com.jalnenor.bean.busTickets.objlist_insurance;
import com.jalnenor.log.DebugLog;

import java.util.List;

/**
 * 车票查询线路列表点击事件
 */
class QueryListItemClickListener implements AdapterView.OnItemClickListener {
	final QueryListActivity queryListActivity;

	QueryListItemClickListener(QueryListActivity queryListActivity) {
		this.queryListActivity = queryListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		int count = queryListActivity.busObjects.size();
		// position is used directly as the index into busObjects, so the adapter's rows must match
		// that list one to one.
		Objlist bus = queryListActivity.busObjects.get(position);
		// 车型（objlist_attributes->1）
		List<objlist_insurance> list = bus.getObjlist_attributes();
		String busModel = list.get(1).getValue();
		// 票价id
		String price_id = bus.getObjlist_price().get(0).getId();
		// 发车时间（objlist_attributes->7）
		String time = list.get(7).getValue();
		// 里程（objlist_attributes->9）
		String distance =  list.get(9).getValue();
		// 成人票价
		String ticketPrice = bus.getObjlist_price().get(0).getValue();
		// 儿童票价
		String childPrice = bus.getObjlist_price().get(1).getValue();
		// 下车车站
		String endStation = list.get(4).getValue();
		// 目的地县市代码
		String reachStation = bus.getReachStation();
		// 余票张数
		String ticketCount = list.get(2).getValue();
		// 车次
		String trainNumber = list.get(0).getValue();
		//保险
		String insurance = bus.getObjlist_insurance().get(0).getValue();

		Bundle bundle = new Bundle();
		bundle.putString("startStation", bus.getRidesite());
		bundle.putString("insurance", insurance);
		bundle.putString("endStation", endStation);
		bundle.putString("ridesite_code", bus.getRidesite_code());
		// reachsite_code comes from getReachStation, not from the attribute list.
		bundle.putString("reachsite_code", reachStation);
		DebugLog.info("bus", reachStation + "reachsite_code");
		bundle.putString("time", time);
		bundle.putString("price_id", price_id);
		bundle.putString("trainNumber", trainNumber);
		bundle.putString("distance", distance);
		bundle.putString("busModel", busModel);
		bundle.putString("ticketCount", ticketCount);
		bundle.putString("ticketPrice", ticketPrice);
		bundle.putString("childPrice", childPrice);
		// The list screen's startCity is passed on under the stationCity key.
		bundle.putString("stationCity", queryListActivity.startCity);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		queryListActivity.startActivityForIntent(BusTicketsDetialActivity.class,intent);
	}
}
