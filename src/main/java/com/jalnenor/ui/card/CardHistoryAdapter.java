/*
 * Backs the list of card transaction records, one collapsible row per CardHistoryBean. getView
 * reuses each row's ViewHolder2 through the view tag, fills every text field from the record, then
 * shows or hides the detail lines according to checkedStates, the per-position expanded flag. Each
 * row gets a HistoryItemClickListener that flips the flag and the visibility together, so the map
 * and the screen stay in step while rows are scrolled and reused.
 */
package com.jalnenor.ui.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.card.resp.CardHistoryBean;
import com.jalnenor.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CardHistoryAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ArrayList<CardHistoryBean> items;
	private Context context;
	/**
	 * Keyed by list position and filled with false for each item at construction, so every row
	 * starts collapsed; a position added to items later has no entry, and unboxing its null in
	 * getView would throw NullPointerException.
	 */
	HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	public CardHistoryAdapter(Context context, ArrayList<CardHistoryBean> items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// With an empty list the map stays empty and getCount returns 0, so getView is never asked
		// for a row.
		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, false);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches the views found in one inflated row, so a recycled row needs no findViewById calls.
	 */
	static class ViewHolder2 {
		ImageView dividerLine1;
		ImageView dividerLine2;
		ImageView dividerLine3;
		ImageView dividerLine4;
		ImageView dividerLine6;
		TextView timeText;
		TextView merchantText;
		TextView transNameText;
		TextView sysNameText;
		TextView posCodeText;
		TextView amountText;
		TextView balanceText;
		RelativeLayout merchantLayout;
		RelativeLayout transNameLayout;
		RelativeLayout sysNameLayout;
		RelativeLayout posCodeLayout;
		RelativeLayout balanceLayout;

	}

	/**
	 * Toggles the five dividers and the five detail layouts (merchant, transaction name, subsystem
	 * name, POS code, balance); the time and amount views are never touched here, so they stay
	 * visible on a collapsed row.
	 */
	void setItemVisibility(ViewHolder2 holder, int visibility) {
		holder.dividerLine1.setVisibility(visibility);
		holder.dividerLine2.setVisibility(visibility);
		holder.dividerLine3.setVisibility(visibility);
		holder.dividerLine4.setVisibility(visibility);
		holder.dividerLine6.setVisibility(visibility);
		holder.merchantLayout.setVisibility(visibility);
		holder.transNameLayout.setVisibility(visibility);
		holder.sysNameLayout.setVisibility(visibility);
		holder.posCodeLayout.setVisibility(visibility);
		holder.balanceLayout.setVisibility(visibility);
	}

	private void bindTextViews(CardHistoryAdapter.ViewHolder2 holder,
			View convertView) {

		holder.timeText = (TextView) convertView
				.findViewById(R.id.jiaoyi_time_value);
		holder.merchantText = (TextView) convertView
				.findViewById(R.id.shangjia_mame_value);
		holder.transNameText = (TextView) convertView
				.findViewById(R.id.transaction_name_vale);
		holder.sysNameText = (TextView) convertView
				.findViewById(R.id.child_system_name_value);
		holder.posCodeText = (TextView) convertView
				.findViewById(R.id.pos_code_value);
		holder.amountText = (TextView) convertView
				.findViewById(R.id.jinge_value);
		holder.balanceText = (TextView) convertView
				.findViewById(R.id.card_yue_value);

	}

	private void bindImageViews(CardHistoryAdapter.ViewHolder2 holder,
			View convertView) {
		holder.dividerLine1 = (ImageView) convertView.findViewById(R.id.line1);
		holder.dividerLine2 = (ImageView) convertView.findViewById(R.id.line2);
		holder.dividerLine3 = (ImageView) convertView.findViewById(R.id.line3);
		holder.dividerLine4 = (ImageView) convertView.findViewById(R.id.line4);
		holder.dividerLine6 = (ImageView) convertView.findViewById(R.id.line6);
		holder.merchantLayout = (RelativeLayout) convertView
				.findViewById(R.id.shangjia_mame_layout);
		holder.transNameLayout = (RelativeLayout) convertView
				.findViewById(R.id.transaction_name_layout);
		holder.sysNameLayout = (RelativeLayout) convertView
				.findViewById(R.id.child_system_name_layout);
		holder.posCodeLayout = (RelativeLayout) convertView
				.findViewById(R.id.pos_code_layout);
		holder.balanceLayout = (RelativeLayout) convertView
				.findViewById(R.id.card_yue_layout);
	}

	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CardHistoryBean record = items.get(position);
		CardHistoryAdapter.ViewHolder2 holder = null;
		// Finding and tagging happen only when a new row is inflated; a reused convertView already
		// carries its ViewHolder2 from the earlier call.
		if (convertView == null) {
			holder = new CardHistoryAdapter.ViewHolder2();
			// Inflating with the parent and false applies the list's layout parameters without
			// adding the row to the parent, which the list does itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.query_consumption_item, parent, false);
			bindTextViews(holder, convertView);
			bindImageViews(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CardHistoryAdapter.ViewHolder2) convertView.getTag();
		}
		// Every field is written on every bind, so a reused row never keeps text from the record
		// it showed before.
		fillRow(holder, record);
		// Visibility is set on each bind, because a recycled row may come from an expanded
		// position while the new position is collapsed, or the other way round.
		if (!checkedStates.get(position)) {
			setItemVisibility(holder, View.GONE);
		} else {
			setItemVisibility(holder, View.VISIBLE);
		}
		// A new listener replaces the old one each time, so a reused row toggles the position it
		// now shows, not the one it was inflated for.
		convertView.setOnClickListener(new HistoryItemClickListener(this,position,holder));
		return convertView;
	}

	/**
	 * Writes all seven text views from the record; a null or empty string field becomes "", and
	 * amount and balance become "" when CommonUtils.isBlank reports them blank.
	 */
	private void fillRow(CardHistoryAdapter.ViewHolder2 holder,
			CardHistoryBean record) {
		String str = record.getJnDateTime();

		if ((str == null) || (str.equals(""))) {
			str = "";
		}
		holder.timeText.setText(str);

		str = record.getMercName();

		if ((str == null) || (str.equals(""))) {
			str = "";
		}
		holder.merchantText.setText(str);

		str = record.getTranName();

		if ((str == null) || (str.equals(""))) {
			str = "";
		}
		holder.transNameText.setText(str);

		str = record.getSysName();

		if ((str == null) || (str.equals(""))) {
			str = "";
		}
		holder.sysNameText.setText(str);

		str = record.getPosCode();

		if ((str == null) || (str.equals(""))) {
			str = "";
		}
		holder.posCodeText.setText(str);

		String amount = record.getTranAmt();
		if (!CommonUtils.isBlank(amount)) {
			holder.amountText.setText(amount);
		} else {
			holder.amountText.setText("");
		}

		String balance = record.getCardBalance();
		if (!CommonUtils.isBlank(balance)) {
			holder.balanceText.setText(balance);
		} else {
			holder.balanceText.setText("");
		}

	}
}
