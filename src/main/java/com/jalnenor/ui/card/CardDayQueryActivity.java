/*
 * Fragment that shows the current day's card records. onCreate opens a progress dialog, and
 * onCreateView inflates the layout and writes the current time into the summary header. It then
 * requests the day's records for LoginManager's card number and AppConfig.schoolId through
 * CardRq.getCurrentDay, passing this fragment to CardHistoryCallback.
 */
package com.jalnenor.ui.card;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.storage.AppConfig;
import com.jalnenor.ui.BaseFragment;
import com.jalnenor.ui.card.req.CardRq;
import com.jalnenor.ui.main.LoginManager;
import com.jalnenor.ui.card.resp.CardHistoryBean;
import com.jalnenor.widget.DialogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CardDayQueryActivity extends BaseFragment{
	Context context;
	ArrayList<CardHistoryBean> records;
	ListView listView;
	private TextView allCountTimeView;
	TextView allCountView;
	private View rootView;

	/**
	 * The index is stored in the fragment's arguments under "number".
	 */
	static CardDayQueryActivity newInstance(int index){
		CardDayQueryActivity fragment = new CardDayQueryActivity();
		Bundle args = new Bundle();
		args.putInt("number", index);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The context saved here is what onCreateView inflates with, so it relies on onCreate
		// running first.
		context = getActivity();
		DialogManager.getInstance().showProgress(getActivity(), "努力加载中，请稍后(^_^)");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		rootView = LayoutInflater.from(context).inflate(R.layout.card_day_query, container, false);
		initWindowSize();
		loadData();
		return rootView;
	}
	
	/**
	 * 初始化控件
	 */
	private void initWindowSize(){
		listView = (ListView) rootView.findViewById(R.id.list_view);
		allCountView = (TextView)rootView. findViewById(R.id.all_count);
		allCountTimeView=(TextView)rootView.findViewById(R.id.all_count_time);
		// The stamp uses a 24-hour clock with seconds and records when the view was built, not
		// when the records arrive.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		allCountTimeView.setText(format.format(new Date()));
	}
	
	/**
	 * 加载数据
	 */
	private void loadData(){
		// The request is made each time the view is created, using the card number and school id
		// at that moment.
		CardRq.getCurrentDay(getSelfActivity(), LoginManager.getCardNumber(), AppConfig.schoolId, new CardHistoryCallback(this));
	}

	@Override
	protected FragmentActivity getSelfActivity(){
		return getActivity();
	}
}
