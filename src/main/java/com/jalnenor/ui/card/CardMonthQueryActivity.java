/*
 * Fragment for querying card records over a date range. onCreateView inflates the layout, fills
 * both date fields with AppUtil.getTodayDate, and attaches one shared click listener to the two
 * fields and the confirm button. queryByDate checks the range. If the range passes, it opens a
 * progress dialog and sends the range to CardRq.getDate with a MonthQueryCallback bound to this
 * fragment.
 */
package com.jalnenor.ui.card;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnenor.R;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.card.req.CardRq;
import com.jalnenor.ui.main.LoginManager;
import com.jalnenor.ui.card.resp.CardHistoryBean;
import com.jalnenor.util.AppUtil;
import com.jalnenor.widget.DialogManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CardMonthQueryActivity extends BaseFragment{
	Context context;
	private View rootView;
	/**
	 * One listener instance receives taps on the start field, the end field and the confirm
	 * button.
	 */
	private View.OnClickListener clickListener = new MonthQueryClickListener(this);
	private TextView confirmButton;
	EditText startTimeView, endTimeView;
	ArrayList<CardHistoryBean> records;
	ListView listView;
	
	static CardMonthQueryActivity newInstance(int index){
		CardMonthQueryActivity fragment = new CardMonthQueryActivity();
		Bundle args = new Bundle();
		args.putInt("number", index);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The context saved here is used both to inflate the layout and to show the validation
		// toasts.
		context = getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		rootView = LayoutInflater.from(context).inflate(R.layout.card_month_query, container, false);
		initWindowSize();
		return rootView;
	}
	
	/**
	 * 初始化控件
	 */
	private void initWindowSize(){
		listView = (ListView) rootView.findViewById(R.id.list_view);
		startTimeView = (EditText)rootView. findViewById(R.id.start_time_value);
		startTimeView.setText(AppUtil.getTodayDate());
		startTimeView.setOnClickListener(clickListener);
		endTimeView = (EditText)rootView. findViewById(R.id.end_time_value);
		endTimeView.setText(AppUtil.getTodayDate());
		endTimeView.setOnClickListener(clickListener);
		confirmButton = (TextView)rootView. findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(clickListener);
	}

	Handler handler = new MonthQueryHandler(this);

	/**
	 * 由两个日期联合查询
	 */
	final void queryByDate(){
		String startTime = startTimeView.getText().toString();
		String endTime = endTimeView.getText().toString();
		// The start field is checked before the end field, and the first empty one shows its own
		// toast and stops the query.
		if(null==startTime||startTime.equals("")){
			Toast.makeText(context, "请输入起始时间", Toast.LENGTH_SHORT).show();
			return;
		}else if(null==endTime||endTime.equals("")){
			Toast.makeText(context, "请输入结束时间", Toast.LENGTH_SHORT).show();
			return;
		}else {
			// Both strings must parse as yyyy-MM-dd. A parse failure and a start after the end
			// show the same toast. Equal dates pass, because after() is false for them.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date sDate, eDate;
			try{
				sDate = format.parse(startTime);
				eDate = format.parse(endTime);
				if(sDate.after(eDate)){
					Toast.makeText(context, "请正确输入起始和结束时间哦（ˇ＾ˇ）", Toast.LENGTH_SHORT).show();
					return;
				}
			}catch(ParseException e){
				e.printStackTrace();
				Toast.makeText(context, "请正确输入起始和结束时间哦（ˇ＾ˇ）", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		DialogManager.getInstance().showProgress(getActivity(), "努力加载中，请稍后(^_^)");
		// Whole days are covered by adding 00:00 to the start and 23:59 to the end, so the same
		// date in both fields queries that day from its first to its last minute.
		CardRq.getDate(getSelfActivity(), LoginManager.getCardNumber(), AppConfig.schoolId, startTime+" 00:00" ,endTime+" 23:59" , new MonthQueryCallback(this));
	}

	@Override
	protected FragmentActivity getSelfActivity(){
		return getActivity();
	}
}
