/*
 * Fills ticket rows with the boarding and destination sites, date, distance, run number, bus type,
 * a total fare and a status icon with the pickup number. setList swaps in the backing list but
 * does not refresh the list view. Each row reuses its views through a holder stored as the view's
 * tag.
 */
package com.jalnenor.ui.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.mine.bean.TicketBean.TicketInfo;

import java.util.ArrayList;

/**
 * Lists bus ticket rows. It starts with an empty list, so getCount is 0 until setList supplies
 * data.
 */
public class TicketAdapter extends BaseAdapter {

	private ArrayList<TicketInfo> tickets;
	private Context context;
	private LayoutInflater inflater;

	private class TicketHolder {
		TextView idCard;
		TextView destination;
		TextView date;
		TextView distance;
		TextView runNo;
		TextView busType;
		TextView price;
		ImageView statusIcon;
		TextView orderNo;
	}

	public TicketAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		tickets = new ArrayList<TicketInfo>();

	}

	/**
	 * The list is stored as given, not copied. The caller must call notifyDataSetChanged, and
	 * passing null makes getCount throw.
	 */
	public void setList(ArrayList<TicketInfo> tickets) {
		this.tickets = tickets;
	}

	@Override
	public int getCount() {
		return tickets.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the ticket record itself, not its position.
		return tickets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TicketInfo ticket = tickets.get(position);

		TicketHolder holder;
		if (convertView == null) {
			holder = new TicketHolder();
			convertView = inflater.inflate(R.layout.mine_ticket_item, null);
			holder.idCard = (TextView) convertView.findViewById(R.id.mine_ticket_sfz);
			holder.destination = (TextView) convertView.findViewById(R.id.mine_ticket_mdd);
			holder.date = (TextView) convertView.findViewById(R.id.mine_ticket_rq);
			holder.distance = (TextView) convertView.findViewById(R.id.mine_ticket_lc);
			holder.runNo = (TextView) convertView.findViewById(R.id.mine_ticket_bc);
			holder.busType = (TextView) convertView.findViewById(R.id.mine_ticket_cx);
			holder.price = (TextView) convertView.findViewById(R.id.mine_ticket_pj);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.mine_ticket_zt);
			holder.orderNo = (TextView) convertView.findViewById(R.id.mine_ticket_number);
			convertView.setTag(holder);
		} else {
			holder = (TicketHolder) convertView.getTag();
		}
		// The idCard view shows the boarding site, not an ID.
		holder.idCard.setText(ticket.getRidesite());
		holder.destination.setText(ticket.getReachsite());

		// Html.fromHtml draws the value in black while the label keeps the view's own color.
		String date = "日期：<font color=\"#000\">" + ticket.getRideDate() + "</font>";
		holder.date.setText(Html.fromHtml(date));

		String distance = "里程：<font color=\"#000\">" + ticket.getDistance() + "公里</font>";
		holder.distance.setText(Html.fromHtml(distance));

		String runNo = "班次：<font color=\"#000\">" + ticket.getRunsNo() + "</font>";
		holder.runNo.setText(Html.fromHtml(runNo));

		String busType = "车型：<font color=\"#000\">" + ticket.getBusType() + "</font>";
		holder.busType.setText(Html.fromHtml(busType));

		// Total fare is half price times the half count plus full price times the full count. For
		// example, 12.5×1 + 25×2 gives 62.5, and whole sums print as float, so 50 shows as "50.0".
		// A null or non-numeric field throws here.
		String price = "票价：" + "<font color=\"#ff4a03\">" + (Float.parseFloat(ticket.getHalfPrice()) * Integer.parseInt(ticket.getHalfNum()) + Float.parseFloat(ticket.getFullPrice()) * Integer.parseInt(ticket.getFullNum()))
				+ "</font>";
		holder.price.setText(Html.fromHtml(price));

		String orderNo = "取票号：<font color=\"#49b584\">" + ticket.getOrderNo() + "</font>";

		String statusType = ticket.getStatusType();
		// Only status "9" replaces the pickup number with a fixed notice; "0" shows the number
		// without an icon, and an unknown status shows neither.
		if ("1".equals(statusType)) {
			// Statuses "1" and "2" each set their own icon and show the green pickup number.
			holder.statusIcon.setImageResource(R.drawable.mine_ticket_wqp);
			holder.orderNo.setText(Html.fromHtml(orderNo));
		} else if ("2".equals(statusType)) {
			holder.statusIcon.setImageResource(R.drawable.mine_ticket_yqp);
			holder.orderNo.setText(Html.fromHtml(orderNo));
		} else if ("9".equals(statusType)) {
			holder.statusIcon.setImageResource(R.drawable.mine_ticket_yqx);
			holder.orderNo.setText("订票信息已失效");
		} else if ("0".equals(statusType)) {
			// The icon is cleared because a reused row may still show the icon from an earlier
			// ticket.
			holder.statusIcon.setImageDrawable(null);
			holder.orderNo.setText(Html.fromHtml(orderNo));
		} else {
			holder.statusIcon.setImageDrawable(null);
			// The text is cleared for the same reason, so a reused row does not show an old pickup
			// number.
			holder.orderNo.setText("");
		}

		return convertView;
	}
}
