/*
 * Lists the departments of one school and lets the user filter them by name. onCreate reads the
 * school id from the launching intent and binds a DepartmentAdapter to the departments list. It
 * then attaches DepartmentItemClickListener and a DepartmentSearchWatcher, and finally calls
 * loadDepartments. Loading and searching go through CurriculumRequest, with callbacks that hold
 * this activity. schoolId and schoolName are package-visible so the click listener can pass them
 * on.
 */
package com.jalnenor.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnenor.R;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.DepartmentAdapter;
import com.jalnenor.ui.curriculum.bean.DepartmentBean;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;

import java.util.ArrayList;

public class DepartmentListActivity extends BaseActivity {
	
	private final String tag = "CurriculumDepartmentSelectorActivity";
	private final int requestCode = 1;
	private ArrayList<DepartmentBean> departments;
	private ListView listView;
	String schoolId = "";
	DepartmentAdapter adapter;
	String schoolName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.curriculum_string_selector);
		back(findViewById(R.id.back));
		
		Intent i = getIntent();
		// Without an intent schoolId stays "", and getStringExtra gives null when the extra is
		// absent, so loadDepartments may send either value.
		if (i != null) {
			schoolId = i.getStringExtra("schoolId");
		}

		departments = new ArrayList<DepartmentBean>();

		listView = (ListView) this.findViewById(R.id.listView);
		adapter = new DepartmentAdapter(this.getSelfActivity(), departments);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DepartmentItemClickListener(this));

		EditText searchEditText = (EditText) this
				.findViewById(R.id.searchEditText);
		searchEditText.addTextChangedListener(searchWatcher);

		loadDepartments();
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	
	/**
	 * 根据关键字搜索院系
	 */
	final void searchDepartments(String key) {
		// Searches by name only, without the school id, and the reply goes to
		// DepartmentListCallback.
		CurriculumRequest.fetchDepartmentByName(getSelfActivity(), key,
				new DepartmentListCallback(this));
	}
	

	/**
	 * 根据学校ID获取院系列表
	 */
	final void loadDepartments() {
		CurriculumRequest.fetchDepartmentBySchoolId(this.getSelfActivity(), schoolId,
				new DepartmentSelectorCallback(this));
	}

	/**
	 * Field initializers run before onCreate, so searchWatcher already exists when onCreate
	 * attaches it to the search box.
	 */
	private TextWatcher searchWatcher = new DepartmentSearchWatcher(this);
	Handler handler = new DepartmentListHandler(this);
}
