/*
 * Edits one existing course entry passed in through the intent. onCreate reads the bean, fills the
 * teacher, place, section and week fields, and builds the label lists used by the dialogs. The
 * section field opens a wheel dialog that writes valueWeek, valueStart and valueEnd as the wheels
 * turn. The week field opens a 24-cell grid dialog whose picks live in the shared itemStatus
 * array, which WeekGridViewAdapter reads. Save validates the fields and closes at once when
 * nothing differs from the bean; otherwise it posts the change through CurriculumRequest, and on
 * code "0" the handler returns the updated bean as the activity result and closes the page.
 */
package com.jalnenor.ui.curriculum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.SelectAdapter;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.curriculum.util.CurriculumDialog;
import com.jalnenor.ui.curriculum.util.CurriculumUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 课程的修改编辑页
 */
public class CurriculumEditActivity extends BaseActivity implements OnClickListener {

	private RelativeLayout back_layout;
	private TextView save;
	private TextView tv_courseName, tv_jieshu, tv_zhoushu;
	private EditText tv_teacherName, tv_place;
	private int gridWidth;
	/**
	 * Raw values copied from the bean in getIntentData; setViewsData reads them once to fill the
	 * views.
	 */
	private String course_name, teacher_name, class_room, week_jie, jie_start, jie_end, week_zhou;
	private String valueWeekNo,userId,semesterId;
	/**
	 * Message code the request callback sends to handler so that it returns the edited bean and
	 * closes the page.
	 */
	private final int WHAT_MODIFY_CURRICULUM = 1;
	/**
	 * Result code and extra key under which the edited bean goes back to the caller.
	 */
	public static final int RESULT_CODE_MODIFY_CURRICULUM = 1010;
	public static final String DATA_CURRICULUM = "curriculum";
	/**
	 * Bean received from the intent; on a successful request its fields are overwritten with the
	 * submitted values and it is handed back whole.
	 */
	CurriculumBean mCurriculumBean;
	public static final String key_week = "week";// 当前周几
	public static final String key_jieshu = "jieshu";// 上课节数
	public static final String key_no_start = "section_no_start";// 开始节数
	public static final String key_no_end = "section_no_end";// 结束节数

	/**
	 * 修改成功后返回修改后的课程并关闭页面
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_MODIFY_CURRICULUM:
				Intent intent = new Intent();
				intent.putExtra(DATA_CURRICULUM, mCurriculumBean);
				// The result is set before finishing so the caller receives the bean together with
				// code 1010.
				setResult(RESULT_CODE_MODIFY_CURRICULUM, intent);
				ActivityManager.getInstance().finishTopActivity();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_course);
		// userId stays unset when no user message is stored.
		UserMessage userMessage = baseApplication.getUserMessage(this);
		if (!(ParseUtils.isEmpty(userMessage))) {
			userId = userMessage.getUid();
		}
		// Order matters: views must exist before setViewsData fills them, and the bean must be
		// read before that. getDateList runs last, which is enough because the lists are only read
		// when a dialog opens on click.
		initViews();
		getIntentData();
		setViewsData();
		getDateList();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back(back_layout);

		save = (TextView) findViewById(R.id.save);
		save.setOnClickListener(this);

		tv_courseName = (TextView) findViewById(R.id.tv_courseName);
		tv_teacherName = (EditText) findViewById(R.id.tv_teacherName);
		tv_place = (EditText) findViewById(R.id.tv_place);
		tv_jieshu = (TextView) findViewById(R.id.tv_jieshu);
		tv_jieshu.setOnClickListener(this);

		tv_zhoushu = (TextView) findViewById(R.id.tv_zhoushu);
		tv_zhoushu.setOnClickListener(this);

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// Each grid cell in the week dialog is this tall; a 1080-pixel-wide display gives
		// 180-pixel rows.
		gridWidth = wm.getDefaultDisplay().getWidth() / 6;
	}

	/**
	 * 获取intent传递过来的数据
	 */
	private void getIntentData() {
		// Expects a CurriculumBean under the key "CurriculumBean"; the section numbers are ints on
		// the bean and are kept here as strings.
		mCurriculumBean = (CurriculumBean) (this.getIntent().getSerializableExtra("CurriculumBean"));
		course_name = mCurriculumBean.getCurriculum_name();
		teacher_name = mCurriculumBean.getTeacher_name();
		class_room = mCurriculumBean.getClass_name();
		week_jie = mCurriculumBean.getWeek();
		jie_start = ParseUtils.toSafeString(mCurriculumBean.getSection_no_start());
		jie_end = ParseUtils.toSafeString(mCurriculumBean.getSection_no_end());
		week_zhou = mCurriculumBean.getWeek_no();

	}

	/**
	 * 设置各控件的数据
	 */
	private void setViewsData() {
		if (!ParseUtils.isEmpty(course_name)) {
			tv_courseName.setText(course_name);
		}
		if (!ParseUtils.isEmpty(teacher_name)) {
			tv_teacherName.setText(teacher_name);
		} else {
			// The placeholder goes into the editable field itself, so on save it is read back as
			// teacher text like any typed value.
			tv_teacherName.setText("未填写");
		}

		if (!ParseUtils.isEmpty(class_room)) {
			tv_place.setText(class_room);
		}
		// The section text and the wheel state are set only when day, start and end are all
		// present; 周三, 3 and 4 show 周三3-4节 and set valueStart to 3 and valueEnd to 4.
		if (!ParseUtils.isEmpty(week_jie) &&!ParseUtils.isEmpty(jie_start) && !ParseUtils.isEmpty(jie_end) ) {
			tv_jieshu.setText(week_jie + jie_start + "-" + jie_end + "节");
			valueWeek = week_jie;
			valueStart = ParseUtils.parseInt(jie_start);
			valueEnd = ParseUtils.parseInt(jie_end);
		}

		if (!ParseUtils.isEmpty(week_zhou)) {
			tv_zhoushu.setText(week_zhou);
		}
	}

	@Override
	protected BaseActivity getSelfActivity() {
		return CurriculumEditActivity.this;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_jieshu:
			createClassWeekDialog(CurriculumEditActivity.this, tv_jieshu).show();
			break;
		case R.id.tv_zhoushu:
			createWeekNoDialog(CurriculumEditActivity.this, tv_zhoushu).show();
			break;
		case R.id.save:
			// Checks run in this order and only the first failing one shows its toast; the time
			// conflict check comes last.
			if (tv_courseName.getText().toString().trim().equals("")) {
				showToast("课程名称不能为空哟（ˇ＾ˇ）");
			} else if (tv_place.getText().toString().trim().equals("")) {
				showToast("课程地址不能为空（ˇ＾ˇ）");
			} else if (tv_jieshu.getText().toString().trim().equals("")) {
				showToast("上课节数不能为空（ˇ＾ˇ）");
			} else if (tv_zhoushu.getText().toString().trim().equals("")) {
				showToast("上课周数不能为空（ˇ＾ˇ）");
			} else if (conflict()) {
				showToast("添加到时间段有冲突（ˇ＾ˇ）");
			} else {
				/**
				 * 判断是否做了修改，未修改直接退出，修改之后才去提交修改申请
				 */
				semesterId = mCurriculumBean.getSemester_id();
				String orig_teacher_name = mCurriculumBean.getTeacher_name();
				String orig_tv_place = mCurriculumBean.getClass_name();
				String orig_valueWeek = mCurriculumBean.getWeek();
				int orig_valueStart = mCurriculumBean.getSection_no_start();
				int orig_valueEnd = mCurriculumBean.getSection_no_end();
				// The stored week number gets a 周 suffix before being compared with the field
				// text, since the week dialog writes its text with that suffix.
				String orig_valueWeekNo = mCurriculumBean.getWeek_no() + "周";
				// When every field matches the bean no request is sent and the page closes without
				// setting a result, so the caller gets no edited bean back.
				if (tv_teacherName.getText().toString().equals(orig_teacher_name)
						&& tv_place.getText().toString().equals(orig_tv_place) && valueWeek.equals(orig_valueWeek)
						&& orig_valueStart == valueStart && orig_valueEnd == valueEnd
						&& orig_valueWeekNo.equals(tv_zhoushu.getText().toString())) {
					showToast("修改成功!");
					ActivityManager.getInstance().finishTopActivity();
					overridePendingTransition(R.anim.right_in, R.anim.right_out);
				} else {
					String teacherName = tv_teacherName.getText().toString().trim();
					String curriculumMain = mCurriculumBean.getCurriculum_main();
					String curriculumId = mCurriculumBean.getCurriculum_id();
					String place = tv_place.getText().toString().trim();
					String week_no = tv_zhoushu.getText().toString().trim();
					// Section values go to the request as strings, so valueStart 3 is sent as "3".
					curriculumModify(getSelfActivity(), teacherName, place, valueWeek + "", valueStart + "",
							valueEnd + "", week_no, curriculumMain, curriculumId);
				}
			}
			break;
		}
	}

	/**
	 * 提交课程修改申请
	 * 
	 * @param teacherName
	 *            教师名称
	 * @param place
	 *            课程地址
	 * @param week
	 *            星期
	 * @param jieStart
	 *            开始节点
	 * @param jieEnd
	 *            结束节点
	 * @param weekNo
	 *            周数
	 * @param curriculumId
	 *            课程id
	 */
	private void curriculumModify(Context context, String teacherName, String place, String week, String jieStart,
			String jieEnd, String weekNo, String curriculumMain, String curriculumId) {
		// Final copies let the anonymous callback read the submitted values after this method has
		// returned.
		final String submittedTeacherName = teacherName;
		final String submittedWeek = week;
		final String submittedPlace = place;
		final String submittedJieStart = jieStart;
		final String submittedJieEnd = jieEnd;
		final String submittedWeekNo = weekNo;
		CurriculumRequest.postModCurriculum(context, teacherName, place, week, jieStart, jieEnd, weekNo, curriculumMain,
				curriculumId, new ResultCallback() {
					@Override
					public void success(String code, String msg) {
						// Only code "0" updates the bean; any other code, and fail(), leave the
						// page open with nothing shown here.
						if ("0".equals(code)) {
							mCurriculumBean.setTeacher_name(submittedTeacherName);
							mCurriculumBean.setClass_name(submittedPlace);
							mCurriculumBean.setWeek(submittedWeek);
							mCurriculumBean.setSection_no_start(ParseUtils.parseInt(submittedJieStart));
							mCurriculumBean.setSection_no_end(ParseUtils.parseInt(submittedJieEnd));
							mCurriculumBean.setWeek_no(submittedWeekNo);
							DebugLog.info("curriculum", msg);
							// The close is posted through handler rather than done inline, so it
							// runs on the thread whose looper the handler was built with, the one
							// that created the activity.
							Message message = handler.obtainMessage();
							message.what = WHAT_MODIFY_CURRICULUM;
							handler.sendMessage(message);
						}
					}

					@Override
					public void fail() {
					}
				});
	}

	/**
	 * 判断时间冲突
	 */
	private boolean conflict() {
		// Both checks must report a clash for a save to be refused.
		return weekConflict() && classNodeConflict();
	}

	/**
	 * 判断星期是否冲突
	 */
	private boolean weekConflict() {
		int i = 0;
		ArrayList<String> weekList = new ArrayList<String>();
		weekList.add(valueWeek);
		while (i++ < weekList.size() - 1) {
			if (weekList.get(i - 1).equals(weekList.get(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 课程节点是否冲突
	 */
	private boolean classNodeConflict() {
		int i = 0;
		ArrayList<ArrayList<Integer>> nodeList = new ArrayList<ArrayList<Integer>>();
		nodeList.add(CurriculumUtils.getClassNodeList(valueStart, valueEnd));
		while (i++ < nodeList.size() - 1) {
			if (!Collections.disjoint(nodeList.get(i - 1), nodeList.get(i))) {
				return true;
			}
		}
		return false;
	}

	/* 滚轮开始 */
	int valueStart;
	int valueEnd;
	String valueWeek;

	/**
	 * Label lists built once by getDateList; each wheel maps an index in its list to that list's
	 * entry.
	 */
	List<String> weekList = new ArrayList<String>();
	private List<String> startNoList = new ArrayList<String>();
	private List<String> endNoList = new ArrayList<String>();
	private List<String> doubleSignWeekList = new ArrayList<String>();
	private List<String> startWeekList = new ArrayList<String>();
	private List<String> endWeekList = new ArrayList<String>();
	private int week_newValue;

	/**
	 * 上课节数
	 */
	public Dialog createClassWeekDialog(final Context context, final TextView view) {
		// An empty section field means no pick yet, which selects the default branch below.
		String selectedDate = view.getText().toString();
		final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_week_jieshu_dialog, Gravity.BOTTOM,
				R.style.dialog);

		// 周数据
		WheelView week_mWheelView = (WheelView) dialog.findViewById(R.id.week_wheel);
		week_mWheelView.setVisibleItems(3);
		week_mWheelView.setViewAdapter(new SelectAdapter(weekList, context));
		week_mWheelView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// valueWeek keeps the label text itself, so index 2 gives 周三.
				valueWeek = weekList.get(newValue);
			}
		});

		// 开始数据
		WheelView start_mWheelView = (WheelView) dialog.findViewById(R.id.jieshu_start_wheel);
		start_mWheelView.setVisibleItems(3);
		start_mWheelView.setViewAdapter(new SelectAdapter(startNoList, context));
		start_mWheelView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Wheel indexes are 0-based and sections 1-based: index 4, shown as 第5节, sets
				// valueStart to 5.
				valueStart = newValue + 1;
			}
		});

		// 结束数据
		WheelView end_mWheelView = (WheelView) dialog.findViewById(R.id.jieshu_end_wheel);
		end_mWheelView.setVisibleItems(3);
		end_mWheelView.setViewAdapter(new SelectAdapter(endNoList, context));
		end_mWheelView.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				valueEnd = newValue + 1;
			}
		});

		// 设置初始选中项
		if ("".equals(selectedDate)) {
			// With no previous pick the values start at the first day and sections 1 to 1, which
			// is what a confirm without turning the wheels writes.
			valueWeek = weekList.get(0);
			valueStart = 1;
			valueEnd = 1;
		} else {
			// The wheels are placed from the current values, reversing the listener mapping:
			// valueStart 5 puts the start wheel at index 4.
			week_newValue = weekList.indexOf(valueWeek);
			week_mWheelView.setCurrentItem(week_newValue);
			start_mWheelView.setCurrentItem(valueStart - 1);
			end_mWheelView.setCurrentItem(valueEnd - 1);
		}
		// The wheels write the fields as they turn; a cancel or a refused pick puts these back.
		final String oldWeek = valueWeek;
		final int oldStart = valueStart, oldEnd = valueEnd;

		dialog.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An end before the start is refused. The field keeps its old text and values, but
				// the dialog still closes.
				if (valueEnd >= valueStart) {
					// The confirmed text has the form day, space, start-end, as in 周二 1-2.
					view.setText(valueWeek + " " + valueStart + "-" + valueEnd);
				} else {
					showToast("请选择正确的上课节数哟（ˇ＾ˇ）");
					valueWeek = oldWeek;
					valueStart = oldStart;
					valueEnd = oldEnd;
				}
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_cancle).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				valueWeek = oldWeek;
				valueStart = oldStart;
				valueEnd = oldEnd;
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/* 滚轮与周数选择的数据 */
	private void getDateList() {
		/** 周几 **/
		weekList.add("周一");
		weekList.add("周二");
		weekList.add("周三");
		weekList.add("周四");
		weekList.add("周五");
		weekList.add("周六");
		weekList.add("周日");
		/** 开始节点数据 **/
		for (int i = 1; i < 13; i++) {
			startNoList.add("第" + i + "节");
		}
		/** 结束节点数据 **/
		for (int i = 1; i < 13; i++) {
			endNoList.add("到第" + i + "节");
		}
		/** 周数，单周双周 **/
		doubleSignWeekList.add("单周");
		doubleSignWeekList.add("双周");
		/** 开始周Data **/
		for (int i = 1; i < 25; i++) {
			startWeekList.add("第" + i + "周");
		}
		/** 结束周Data **/
		for (int i = 1; i < 25; i++) {
			endWeekList.add("到第" + i + "周");
		}

	}

	/**
	 * Which quick-pick button is active in the week dialog; every handler and the opening parse
	 * set at most one of them.
	 */
	boolean allWeek, signWeek, doubleWeek;
	WeekGridViewAdapter adapter;

	public Dialog createWeekNoDialog(Context context, final TextView view) {
		// Every open starts from the field text: the flags and itemStatus are reset, then each
		// number n returned by parseWeekNoString marks index n-1, so 1 and 3 mark indexes 0 and 2.
		allWeek = false;
		signWeek = false;
		doubleWeek = false;
		itemStatus = new int[24];
		String selectedDate = view.getText().toString();

		if (!"".equals(selectedDate)) {
			ArrayList<Integer> array = CurriculumUtils.parseWeekNoString(selectedDate);
			for (int i = 0; i < array.size(); i++) {
				int weekNo = array.get(i);
				itemStatus[weekNo - 1] = 1;
			}
			// All 24 weeks selects the 全 button; otherwise getWeekType picks 单 for 1 or 双 for 2,
			// and any other result leaves no button highlighted.
			if (array.size() == 24) {
				allWeek = true;
			} else if (CurriculumUtils.getWeekType(selectedDate) == 1) {
				signWeek = true;
			} else if (CurriculumUtils.getWeekType(selectedDate) == 2) {
				doubleWeek = true;
			}

		}
		final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_week_dialog, Gravity.CENTER,
				R.style.dialog);
		final TextView clickDan = (TextView) dialog.findViewById(R.id.click_dan);
		final TextView clickShuang = (TextView) dialog.findViewById(R.id.click_shuang);
		final TextView clickAll = (TextView) dialog.findViewById(R.id.click_all);
		if (allWeek) {
			clickDan.setBackgroundResource(R.drawable.selector_cancel);
			clickShuang.setBackgroundResource(R.drawable.selector_cancel);
			clickAll.setBackgroundResource(R.drawable.textview_corners_dan);
		} else if (signWeek) {
			clickDan.setBackgroundResource(R.drawable.textview_corners_dan);
			clickShuang.setBackgroundResource(R.drawable.selector_cancel);
			clickAll.setBackgroundResource(R.drawable.selector_cancel);
		} else if (doubleWeek) {
			clickDan.setBackgroundResource(R.drawable.selector_cancel);
			clickShuang.setBackgroundResource(R.drawable.textview_corners_dan);
			clickAll.setBackgroundResource(R.drawable.selector_cancel);
		}

		GridView gridView = (GridView) dialog.findViewById(R.id.week_GridView);
		// The adapter reads the outer itemStatus field on each getView, so handlers that replace
		// the array with a new one are still seen after notifyDataSetChanged.
		adapter = new WeekGridViewAdapter(this, gridWidth);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggling a cell changes only itemStatus; the quick-pick flags and button
				// backgrounds stay as they were.
				adapter.toggle(position);
				adapter.notifyDataSetChanged();
			}
		});

		/** 单周被选中 **/
		clickDan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first press selects even indexes 0, 2 to 22, which are weeks 1, 3 to 23; a
				// second press clears all 24 cells.
				if (!signWeek) {
					clickDan.setBackgroundResource(R.drawable.textview_corners_dan);
					clickShuang.setBackgroundResource(R.drawable.selector_cancel);
					clickAll.setBackgroundResource(R.drawable.selector_cancel);
					itemStatus = new int[24];
					for (int i = 0; i < 24; i++) {
						if (i % 2 == 0)
							itemStatus[i] = 1;
					}
					adapter.notifyDataSetChanged();
					signWeek = true;
					doubleWeek = false;
					allWeek = false;
				} else {
					clickDan.setBackgroundResource(R.drawable.selector_cancel);
					clickShuang.setBackgroundResource(R.drawable.selector_cancel);
					clickAll.setBackgroundResource(R.drawable.selector_cancel);
					for (int i = 0; i < 24; i++) {
						itemStatus[i] = 0;
					}
					adapter.notifyDataSetChanged();
					signWeek = false;
				}
			}
		});

		/** 双周被选中 **/
		clickShuang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!doubleWeek) {
					clickDan.setBackgroundResource(R.drawable.selector_cancel);
					clickShuang.setBackgroundResource(R.drawable.textview_corners_dan);
					clickAll.setBackgroundResource(R.drawable.selector_cancel);
					itemStatus = new int[24];
					for (int i = 0; i < 24; i++) {
						// Odd indexes 1, 3 to 23 are weeks 2, 4 to 24.
						if (i % 2 != 0)
							itemStatus[i] = 1;
					}
					adapter.notifyDataSetChanged();
					doubleWeek = true;
					signWeek = false;
					allWeek = false;
				} else {
					clickDan.setBackgroundResource(R.drawable.selector_cancel);
					clickShuang.setBackgroundResource(R.drawable.selector_cancel);
					clickAll.setBackgroundResource(R.drawable.selector_cancel);
					itemStatus = new int[24];
					for (int i = 0; i < 24; i++) {
						itemStatus[i] = 0;
					}
					adapter.notifyDataSetChanged();
					doubleWeek = false;
				}
			}
		});

		/** 全周被选中 **/
		clickAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selects all 24 weeks, or clears them all on a second press.
				if (!allWeek) {
					clickDan.setBackgroundResource(R.drawable.selector_cancel);
					clickShuang.setBackgroundResource(R.drawable.selector_cancel);
					clickAll.setBackgroundResource(R.drawable.textview_corners_dan);
					itemStatus = new int[24];
					for (int i = 0; i < 24; i++) {
						itemStatus[i] = 1;
					}
					adapter.notifyDataSetChanged();
					allWeek = true;
					signWeek = false;
					doubleWeek = false;
				} else {
					clickDan.setBackgroundResource(R.drawable.selector_cancel);
					clickShuang.setBackgroundResource(R.drawable.selector_cancel);
					clickAll.setBackgroundResource(R.drawable.selector_cancel);
					itemStatus = new int[24];
					for (int i = 0; i < 24; i++) {
						itemStatus[i] = 0;
					}
					adapter.notifyDataSetChanged();
					allWeek = false;
				}

			}
		});
		((TextView) dialog.findViewById(R.id.btn_ok)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Joins 1-based week numbers with commas and drops the last comma: indexes 0, 2
				// and 4 give "1,3,5," and then the text "1,3,5周".
				StringBuffer buff = new StringBuffer();
				int i;
				int count = adapter.getSelectedItemIndexes().length;
				int[] values = adapter.getSelectedItemIndexes();
				for (i = 0; i < count; i++) {
					buff.append(values[i] + 1).append(",");
				}
				// 未选择任何周时清空显示
				if (count == 0) {
					view.setText("");
				} else {
					String str = buff.substring(0, buff.lastIndexOf(","));
					view.setText(str + "周");
				}
				dialog.dismiss();
			}
		});
		((TextView) dialog.findViewById(R.id.btn_cancle)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel discards the grid picks; the field text is unchanged and the next open
				// rebuilds itemStatus from it.
				itemStatus = new int[24];
				dialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Selection state shared by the week dialog and its adapter: index i stands for week i+1,
	 * holding 1 when picked and 0 otherwise.
	 */
	int[] itemStatus = new int[24];

	/**
	 * 上课周数选择的网格适配器
	 */
	class WeekGridViewAdapter extends BaseAdapter {

		/**
		 * getCount returns this value, one cell per week.
		 */
		int count = 24;
		private Context context;
		private int gridWidth;

		public WeekGridViewAdapter(Context context, int gridWidth) {
			this.context = context;
			this.gridWidth = gridWidth;
		}

		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			// Items carry no data of their own; the position stands for week position+1.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * 切换某一周的选中状态
		 */
		public void toggle(int position) {
			if (itemStatus[position] == 1)
				itemStatus[position] = 0;
			else
				itemStatus[position] = 1;

		}

		/**
		 * Two passes over itemStatus: the first counts the 1s to size the array, the second writes
		 * their indexes in ascending order, so 1s at 0 and 2 give [0, 2]. A null or empty
		 * itemStatus gives an empty array.
		 */
		public int[] getSelectedItemIndexes() {
			int[] values = null;
			if (null != itemStatus && itemStatus.length != 0) {
				int i;
				int count = 0;
				int total = itemStatus.length;
				for (int s : itemStatus) {
					if (s == 1)
						count++;
				}
				values = new int[count];
				count = 0;
				for (i = 0; i < total; i++) {
					if (itemStatus[i] == 1)
						values[count++] = i;
				}
			} else
				values = new int[0];
			return values;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			ViewHoler holer;
			// New cells are inflated with a fixed height of gridWidth; recycled cells reuse the
			// holder stored in their tag.
			if (convertView == null) {
				holer = new ViewHoler();
				convertView = inflater.inflate(R.layout.gridview_item, null);
				holer.countText = (TextView) convertView.findViewById(R.id.grid_text);
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, gridWidth));

				convertView.setTag(holer);
			} else {
				holer = (ViewHoler) convertView.getTag();
			}
			holer.countText.setTextSize(16);
			holer.countText.setGravity(Gravity.CENTER);
			holer.countText.setBackgroundColor(Color.WHITE);
			holer.countText.setText((position + 1) + "");
			// The background is set on every call because a recycled view keeps the colour of the
			// week it showed before.
			if (itemStatus[position] == 1) {
				holer.countText.setBackgroundColor(context.getResources().getColor(R.color.map_seleter_yellow));
			} else {
				holer.countText.setBackgroundColor(Color.WHITE);
			}
			return convertView;
		}

		public final class ViewHoler {
			TextView countText;
		}

	}

}
