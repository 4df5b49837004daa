/*
 * Supplies year/grade entries to a wheel picker. Each row holds three text views with the year,
 * the grade and a display value, and only the display value is left visible. Rows are reused
 * through a holder stored in the view's tag, and a null list yields zero items.
 */
package com.jalnenor.ui.curriculum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.ui.curriculum.bean.YearGrade;
import com.jalnenor.widget.wheelview.WheelViewAdapter;

import java.util.ArrayList;

/**
 * 年和年级 适配器
 *
 */
public class YearAdapter extends WheelViewAdapter {
	/**
	 * all yearList value
	 */
	ArrayList<YearGrade> yearList;

	private Context context;

	public YearAdapter(Context context,ArrayList<YearGrade> yearList) {
		this.context = context;
		this.yearList = yearList;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		YearGrade arr = yearList.get(index);
		ViewHolder holder;
		// A new row is inflated only when none is passed in; otherwise the holder is read back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.curriculum_year_grade, null);
	        holder.yearView = (TextView) convertView.findViewById(R.id.year);
	        holder.gradeView = (TextView) convertView.findViewById(R.id.grade);
	        holder.textView = (TextView) convertView.findViewById(R.id.value);
	        convertView.setTag(holder);
		}else{
	        holder =(ViewHolder) convertView.getTag();
	    }
		holder.yearView.setText(arr.getYear());
		// Year and grade are written into the row but hidden, so only the display text shows while
		// both values stay on the view.
		holder.yearView.setVisibility(View.INVISIBLE);
		holder.gradeView.setText(arr.getGrade());
		holder.gradeView.setVisibility(View.INVISIBLE);
		holder.textView.setText(arr.getText());
		return convertView;
	}

	@Override
	public int getItemsCount() {
		// A null list reports zero items, so the wheel shows nothing rather than calling getItem.
		return yearList != null ? yearList.size() : 0;
	}

	class ViewHolder{
       TextView yearView,gradeView,textView;
	}
}
