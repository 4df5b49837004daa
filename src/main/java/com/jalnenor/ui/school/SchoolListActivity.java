/*
 * Lets the user pick a school from lists grouped by city. initViews binds a CityAdapter built from
 * the app's city names and network type ids, plus a school list and a search box, each with its
 * own listener class. initAnimations plays the city list's entry animation, and onCreate then
 * loads the schools of city "2", whose reply goes to SchoolListHandler. selectedCityIndex is
 * static, so it outlives the activity until onDestroy resets it.
 */
package com.jalnenor.ui.school;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.school.adapter.CityAdapter;
import com.jalnenor.ui.school.adapter.SchoolListAdapter;
import com.jalnenor.ui.school.bean.SchoolListBean;
import com.jalnenor.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择学校的Activity
 * 
 */
public class SchoolListActivity extends BaseActivity {
	ListView cityList, schoolList;
	CityAdapter cityAdapter;
	SchoolListAdapter schoolAdapter;
	public static int selectedCityIndex = 0;
	private Animation cityAnimation;
	Animation schoolAnimation;
	ArrayList<SchoolListBean> cities, schools;
	/**
	 * 搜索框
	 */
	EditText searchInput;

	/**
	 * 右侧学校列表布局
	 */
	LinearLayout schoolLayout;
	private RelativeLayout backLayout;
	/**
	 * 学校数据是否已经加载
	 */
	boolean schoolsLoaded;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	/**
	 * Holds the flag from the last activity result; when true, the school list is reloaded.
	 */
	boolean changed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置activty根布局
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_list);
		/* 初始化各种View和List */
		initViews();
		// Must follow initViews, which assigns the cityList that this animation starts on.
		initAnimations();
		/* 最后，加载学校列表 */
		loadSchoolsByCity("2");
	}

	/**
	 * 初始化列表动画
	 */
	private void initAnimations() {
		// 加载城市的显示动画
		cityAnimation = AnimationUtils.loadAnimation(this, R.anim.city_list_left);
		// 加载学校的显示动画
		schoolAnimation = AnimationUtils.loadAnimation(this, R.anim.school_list_left);
		
		cityList.startAnimation(cityAnimation);
	}


	/**
	 * 初始化各种View
	 */
	private void initViews() {
		cityList = (ListView) this.findViewById(R.id.city);
		cityList.setSelection(0);
		
		schoolList = (ListView) this.findViewById(R.id.school);
		searchInput = (EditText) this.findViewById(R.id.search);
		schoolLayout = (LinearLayout) this.findViewById(R.id.school_layout);
		backLayout = (RelativeLayout) this.findViewById(R.id.back_layout);
		back(backLayout);
		
		cityAdapter = new CityAdapter(this, AppUtil.getCityNames(), AppUtil.getNetworkTypeIds(), cityList);
		cityList.setAdapter(cityAdapter);
		
		cityList.setOnItemClickListener(new SchoolItemSelectListener(this));
		// ListView的单击事件
		schoolList.setOnItemClickListener(new SchoolResultClickListener(this));
		// 设置搜索框文本变化监听
		searchInput.addTextChangedListener(new SchoolSearchWatcher(this));
	}

	/**
	 * 根据城市ID加载学校列表
	 * 
	 * @param cityNum 城市ID
	 */
	final void loadSchoolsByCity(String cityNum) {
		// 加载学校
		this.prefs = getSharedPreferences("NET_CACHE", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		NetClient cilent = new NetClient(this);
		HashMap<String, Object> inParams = new HashMap<String, Object>();
		String cityId;
		cityId = cityNum;
		// The city number is sent as the cityId field of a JSON post, and SchoolListHandler,
		// holding this activity, handles the reply.
		inParams.put("cityId", cityId);
		cilent.postJson(getSelfActivity(), "http://203.0.113.10:8080/mzone_app_new/service.do?key=schoolDetailByCityId", inParams, new SchoolListHandler(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消选择状态
		selectedCityIndex = 0;
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.info("tag", "dddddd");
		// A resultCode of 0 is Activity.RESULT_CANCELED, so a reload happens only on a cancelled
		// result whose intent carries flag true; data must be non-null to reach getBooleanExtra.
		if(resultCode == 0){
			changed = data.getBooleanExtra("flag", false);
			if(changed){
				loadSchoolsByCity("2");
			}
		}
		
	}
}
