/*
 * Feeds a list of bus ticket models into a list view, one row per ticket, using the
 * bus_tickets_query_item layout. getView either inflates a new row and tags it with an empty
 * holder, or takes the holder back from a recycled row. bindView then looks up the row's seven
 * text views and writes the ticket's fields into them. Count, item and id all come straight from
 * the list passed to the constructor, which is stored by reference.
 */
package com.jalnenor.ui.bustickets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.model.BuSticketsModel;

import java.util.ArrayList;

/**
 * bustickets查询页面列表数据适配器
 * 
 * 
 */
public class BusTicketsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BuSticketsModel> tickets;

	public BusTicketsAdapter(Context context, ArrayList<BuSticketsModel> tickets) {
		super();
		this.context = context;
		this.tickets = tickets;
	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift if the list is reordered.
		return position;
	}

	

	@Override
	public View getView(int position, View view, ViewGroup group) {
		BusTicketsViewHolder ticketsHolder;
		if (view == null) {
			ticketsHolder =new BusTicketsViewHolder();
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// while leaving it to the adapter view to add the row.
			view = LayoutInflater.from(context).inflate(R.layout.bus_tickets_query_item, group,false);
			// Tagging the holder on a new row lets the else branch recover it when the list hands
			// the row back for reuse.
			view.setTag(ticketsHolder);
		} else {
			ticketsHolder = (BusTicketsViewHolder) view.getTag();
		}
		// Binding runs for both new and recycled rows, so every field is overwritten and no text
		// from an earlier ticket stays on screen.
		bindView(ticketsHolder, position, view);
		return view;
	}

	private void bindView(BusTicketsViewHolder ticketsHolder, int position, View item) {
		BuSticketsModel model = tickets.get(position);

	
		ticketsHolder.drivingTimeView = (TextView) item.findViewById(R.id.driving_time);
		ticketsHolder.drivingTimeView.setText(model.getDriving_time());//乘车时间
		ticketsHolder.stationView = (TextView) item.findViewById(R.id.station);
		ticketsHolder.stationView.setText(model.getStation());//乘车地点
		ticketsHolder.priceView = (TextView) item.findViewById(R.id.price);
		// The currency sign is prepended, so a price of 35 shows as ￥35.
		ticketsHolder.priceView.setText("￥"+model.getPrice());
		ticketsHolder.staticonCityView = (TextView) item.findViewById(R.id.staticon_city);
		ticketsHolder.staticonCityView.setText(model.getStaticon_city());
		ticketsHolder.carModelView = (TextView) item.findViewById(R.id.car_model);
		ticketsHolder.carModelView.setText(model.getCar_model());
		ticketsHolder.mileageView = (TextView) item.findViewById(R.id.mileage);
		ticketsHolder.mileageView.setText(model.getMileage());
		ticketsHolder.ticketCountView = (TextView) item.findViewById(R.id.ticket_count);//剩余票
		ticketsHolder.ticketCountView.setText(model.getTicket_count());
	}

	/**
	 * 持有item中子项的变量
	 * 
	 * 
	 */
	static class BusTicketsViewHolder {
		TextView drivingTimeView;
		TextView priceView;
		TextView stationView;
		TextView staticonCityView;
		TextView carModelView;
		TextView mileageView;
		TextView ticketCountView;
	}

}
