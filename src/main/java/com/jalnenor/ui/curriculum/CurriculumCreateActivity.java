/*
 * Lets a user create a course with a name, a teacher and one or more time rows, sends it to the
 * server, and stores the reply locally. Each row is a map in list_result, shown by ListAdapter. A
 * row's weekday and section range are picked in a bottom wheel dialog, and its week numbers in a
 * 24-cell grid dialog; both write back into that row's map. Saving validates the rows, checks
 * every pair for clashes and calls CurriculumRequest.addCurriculum. The parsed reply reaches the
 * handler, which writes beans and table links to the local database, requests a modification-time
 * update and opens CurriculumHomeActivity. Both dialogs work on the activity's value fields and
 * itemStatus array rather than on state of their own.
 */
package com.jalnenor.ui.curriculum;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.SelectAdapter;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.bean.CurriculumTableBean;
import com.jalnenor.ui.curriculum.bean.SemesterBean;
import com.jalnenor.ui.curriculum.model.CurriculumModel;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.curriculum.util.CurriculumDbUtils;
import com.jalnenor.ui.curriculum.util.CurriculumDialog;
import com.jalnenor.ui.curriculum.util.CurriculumUtils;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.ListViewHelper;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is also the click listener for the save button and the add-row button; onClick
 * tells them apart by view id.
 */
public class CurriculumCreateActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout back_layout;
	public static final String INTENT_CURRICULUM_BEAN = "curriculum_bean";
	/**
	 * Message code with which the server callback hands the converted course list to handler.
	 */
	public static final int WHAT_ADD_CURRICULUM = 1;

	/**
	 * Weekday, start section and end section as currently chosen in the open section dialog. The
	 * wheel listeners write them and the dialog's OK button copies them into a row, so they only
	 * hold meaningful values while that dialog is open.
	 */
	String valueWeek;
	int valueEnd;
	int valueStart;
	WeekGridViewAdapter adapter;
	List<String> weekList = new ArrayList<String>();
	private LinearLayout add_more_coursetime;
	LinearLayout tv_save;
	private EditText curriculumNameView;
	private EditText curriculumTeacher;
	/**
	 * Week-number string taken from an incoming bean; afterwards it only appears in debug log
	 * output.
	 */
	private String valueWeekNo;

	String semesterId;
	String userId;
	String schoolId;
	/**
	 * Wheel index of the weekday restored when the section dialog reopens a filled row;
	 * List.indexOf gives -1 if the stored weekday is not in weekList.
	 */
	private int week_newValue;
	private List<String> startNoList = new ArrayList<String>();
	private List<String> endNoList = new ArrayList<String>();
	private List<String> doubleSignWeekList = new ArrayList<String>();
	private List<String> startWeekList = new ArrayList<String>();
	private List<String> endWeekList = new ArrayList<String>();
	private String valueAddress;

	/**
	 * Display width divided by six, used as the height of every cell in the week grid; for
	 * example, a 1080-pixel-wide display gives 180-pixel cells.
	 */
	private int gridWidth;

	/**
	 * Academic year and semester copied from the incoming bean. They are used to look up
	 * semesterId, are sent with the add request, and are stamped onto the saved beans.
	 */
	String year;

	String semester;

	/**
	 * Selection state of the week grid: index i is 1 when week i+1 is chosen and 0 otherwise.
	 * WeekGridViewAdapter reads and toggles it through this field, and the week dialog replaces
	 * the array when it opens, on preset taps and on cancel.
	 */
	int[] itemStatus = new int[24];

	/**
	 * Tells which preset button in the week dialog is lit. The preset handlers set at most one of
	 * these flags, and tapping a lit preset clears the grid and that flag.
	 */
	boolean allWeek;

	boolean signWeek;

	boolean doubleWeek;

	ListView list_add;

	ListAdapter listAdapter;
	/**
	 * Rows of the time list, one map per row keyed by the key_ constants. ListAdapter renders it,
	 * and the dialogs and the address watcher write into it by row position. Section values can be
	 * Integer (from an incoming bean) or String (from the dialog), so readers parse them with
	 * value + "".
	 */
	List<Map<String, Object>> list_result = new ArrayList<Map<String, Object>>();
	/**
	 * Row map keys. key_jieshu holds display text such as 周一 1-2 (weekday, start, end), and
	 * key_week_no holds a comma list of week numbers such as 1,3,5.
	 */
	public static final String key_user_id = "user_id";
	public static final String key_class_name = "class_name";
	public static final String key_week = "week";
	public static final String key_jieshu = "jieshu";
	public static final String key_no_start = "section_no_start";
	public static final String key_no_end = "section_no_end";
	public static final String key_week_no = "week_no";

	/**
	 * Created with no Looper argument on the thread that builds the activity, so the database
	 * writes and navigation run there after the network callback posts the converted list.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_ADD_CURRICULUM:
				// Only addCurriculum sends WHAT_ADD_CURRICULUM, and it always puts an
				// ArrayList<CurriculumBean> in obj, which this cast depends on.
				ArrayList<CurriculumBean> curriculumBeanList = (ArrayList<CurriculumBean>) msg.obj;
				for (CurriculumBean curriculumBean : curriculumBeanList) {
					// Stamps each returned bean with this screen's semester, user, school, year
					// and semester values, plus fixed joined and source values, before it is
					// stored.
					curriculumBean.setSemester_id(semesterId);
					curriculumBean.setUser_id(userId);
					curriculumBean.setSchool_id(schoolId);
					curriculumBean.setYear(year);
					curriculumBean.setSemester(semester);
					curriculumBean.setJoined("1");
					curriculumBean.setSource("2");
					// Links the course to the semester's table; the table id reuses the curriculum
					// id.
					CurriculumTableBean tableBean = new CurriculumTableBean();
					tableBean.setUser_id(curriculumBean.getUser_id());
					tableBean.setSemester_id(curriculumBean.getSemester_id());
					tableBean.setCurriculum_id(curriculumBean.getCurriculum_id());
					tableBean.setTable_id(curriculumBean.getCurriculum_id());
					CurriculumDbUtils.addCurriculumTableBean(getSelfActivity(), tableBean);
				}
				// The beans are inserted only after every table link has been added, and only
				// after that is the home screen flagged and opened.
				CurriculumDbUtils.insertCurriculumList(getSelfActivity(), curriculumBeanList);
				CurriculumHomeActivity.endStatu = 0;
				// The server reply to this request is handled asynchronously, so it may arrive
				// after the home screen is already open.
				postUpdateModTime(semesterId);
				startActivityForNoIntent(CurriculumHomeActivity.class);
				break;

			default:
				break;
			}
		}
	};

	@SuppressWarnings({ "deprecation", "unchecked", "unused" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_course);
		initViews();

	}

	/**
	 * Binds the views, reads the user from the application, and seeds list_result with one row,
	 * prefilled from an incoming bean when there is one. It also fills the wheel label lists. The
	 * value fields are reset first so the section dialog and the logs start from empty values.
	 */
	private void initViews() {

		valueWeekNo = "";
		valueWeek = "";
		valueAddress = "";
		valueEnd = 0;
		valueStart = 0;

		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		back(back_layout);

		tv_save = (LinearLayout) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);


		curriculumNameView = (EditText) findViewById(R.id.curriculumName);

		curriculumTeacher = (EditText) findViewById(R.id.curriculumTeacher);

			add_more_coursetime = (LinearLayout) findViewById(R.id.add_more_coursetime);
			add_more_coursetime.setOnClickListener(this);

			list_add = (ListView) findViewById(R.id.list_add);

			listAdapter = new ListAdapter(getSelfActivity());

			// userId and schoolId are needed both for the semester lookup below and for every
			// saved row and request.
			UserMessage userMessage = baseApplication
					.getUserMessage(getSelfActivity());

			userId = userMessage.getUid();

			schoolId = userMessage.getSchoolID();

		Map<String, Object> map = new HashMap<String, Object>();

		Intent intent = getIntent();
		// A bean passed under INTENT_CURRICULUM_BEAN prefills the first row and the name and
		// teacher fields. Its year and semester also decide semesterId.
		if (intent != null) {
			CurriculumBean curriculumBean = (CurriculumBean) intent
					.getSerializableExtra(INTENT_CURRICULUM_BEAN);
			if (curriculumBean != null) {
				year = curriculumBean.getYear();
				semester = curriculumBean.getSemester();
				valueAddress = curriculumBean.getClass_name();
				valueWeek = curriculumBean.getWeek();
				valueStart = curriculumBean.getSection_no_start();
				valueEnd = curriculumBean.getSection_no_end();
				valueWeekNo = curriculumBean.getWeek_no();

				map.put(key_user_id, userId);
				map.put(key_class_name, valueAddress);
				map.put(key_week, valueWeek);
				// Section numbers go in as Integer here, while the section dialog later stores
				// them as String; both forms are read back through ParseUtils.parseInt(value +
				// "").
				map.put(key_no_start, valueStart);
				map.put(key_no_end, valueEnd);
				map.put(key_week_no, valueWeekNo);

					// The display text uses the same weekday start-end format as the section
					// dialog, for example 周三 3-4. With no weekday the text stays empty, so the row
					// still fails the blank check.
					if(CommonUtils.isBlank(valueWeek)){
						map.put(key_jieshu, "");
					}else{
						map.put(key_jieshu, valueWeek+" "+valueStart+"-"+valueEnd);
					}

				curriculumNameView.setText(curriculumBean.getCurriculum_name());
				curriculumTeacher.setText(curriculumBean.getTeacher_name());

				SemesterBean semesterBean = CurriculumDbUtils.getSemester(this,
						userId, schoolId, year, semester);
				// Without a matching local semester, semesterId stays null, and addPreCurriculum
				// later refuses to save with the same message.
				if (semesterBean != null) {
					semesterId = semesterBean.getSemester_id();
				} else {
					showToast("该学期不存在！");
				}
			}
		} else {
				// Every key gets an empty value, so the first row starts blank.
				map.put(key_user_id, "");
				map.put(key_class_name, "");
				map.put(key_week, "");
				map.put(key_no_start, "");
				map.put(key_no_end, "");
				map.put(key_week_no, "");
				map.put(key_jieshu, "");
		}
		// ListAdapter hides the delete control on row 0, so this first row stays in the list.
		list_result.add(map);

		list_add.setAdapter(listAdapter);

		// The height is recomputed after every change in the row count: here, when a row is added,
		// and when one is deleted.
		ListViewHelper.setListViewHeight(list_add);
		listAdapter.notifyDataSetChanged();

		getDateList();

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Computed last in initViews, before any week dialog can be opened to use it.
		gridWidth = width / 6;

	}

	/**
	 * Fills the wheel labels: seven weekdays, and sections 1 to 12 for both the start and end
	 * wheels. Wheel index i stands for section i+1, which is why the section listeners add 1. It
	 * runs once from initViews; a second call would append the labels again.
	 */
	private void getDateList() {
		weekList.add("周一");
		weekList.add("周二");
		weekList.add("周三");
		weekList.add("周四");
		weekList.add("周五");
		weekList.add("周六");
		weekList.add("周日");

		for (int i = 1; i < 13; i++) {
			startNoList.add("第" + i + "节");
		}

		for (int i = 1; i < 13; i++) {
			endNoList.add("到第" + i + "节");
		}

		doubleSignWeekList.add("单周");
		doubleSignWeekList.add("双周");

		for (int i = 1; i < 25; i++) {
			startWeekList.add("第" + i + "周");
		}

		for (int i = 1; i < 25; i++) {
			endWeekList.add("到第" + i + "周");
		}

	}

	@Override
	protected BaseActivity getSelfActivity() {
		return CurriculumCreateActivity.this;
	}

	/**
	 * Save validates and submits every row. Add-more checks only the newest row for blanks (plus
	 * clashes across all rows) before it appends a blank row.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.tv_save:
				addPreCurriculum();
			break;

			case R.id.add_more_coursetime:
				checkCurriculumTime();
				break;

		default:
			break;
		}
	}

	/**
	 * Builds the bottom dialog with weekday, start-section and end-section wheels for the row at
	 * position. The wheels write valueWeek, valueStart and valueEnd. OK copies them into the row
	 * map and into jieshuView only when end is not before start. The caller must show the returned
	 * dialog.
	 */
	public Dialog createClassWeekDialog(Context mContext,
									final TextView jieshuView, final int position) {
		// Empty text means a fresh pick; otherwise the row's stored values are restored below.
		String week_jieshu_value = jieshuView.getText().toString();
		final Dialog dialog = CurriculumDialog.createDialog(mContext,
				R.layout.curriculum_week_jieshu_dialog, Gravity.BOTTOM,
				R.style.dialog);
		WheelView week_wheel = (WheelView) dialog
				.findViewById(R.id.week_wheel);
		week_wheel.setVisibleItems(3);
		week_wheel.setViewAdapter(new SelectAdapter(weekList, mContext));

		week_wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				valueWeek = weekList.get(newValue);
			}
		});

		final WheelView jieshu_start_wheel = (WheelView) dialog
				.findViewById(R.id.jieshu_start_wheel);
		final WheelView jieshu_end_wheel = (WheelView) dialog
				.findViewById(R.id.jieshu_end_wheel);

		jieshu_start_wheel.setVisibleItems(3);
		jieshu_start_wheel
				.setViewAdapter(new SelectAdapter(startNoList, mContext));

		jieshu_start_wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Converts index to section number, so index 2 is section 3. The end wheel then
				// moves to the next index, which is one section later, so picking start 3 moves
				// the end wheel to 4.
				valueStart = newValue + 1;
				jieshu_end_wheel.setCurrentItem(newValue + 1);
			}
		});

		jieshu_end_wheel.setVisibleItems(3);
		jieshu_end_wheel.setViewAdapter(new SelectAdapter(endNoList, mContext));

		jieshu_end_wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				valueEnd = newValue + 1;
			}
		});
		// For a fresh row the shared fields start at the first weekday and section 1 to 1.
		if ("".equals(week_jieshu_value)) {
			valueWeek = weekList.get(0);
			valueStart = 1;
			valueEnd = 1;
		} else {
			// Restores the wheels and the shared fields from this row's stored values.
			Map<String, Object> rowMap = list_result.get(position);
			String rowWeek = (String) rowMap.get(key_week);
			// Stored sections can be Integer or String, so they are joined with "" before parsing;
			// each wheel index is the section number minus 1.
			int rowStart = ParseUtils.parseInt(rowMap.get(key_no_start) + "");
			int rowEnd = ParseUtils.parseInt(rowMap.get(key_no_end) + "");
			week_newValue = weekList.indexOf(rowWeek);
			week_wheel.setCurrentItem(week_newValue);

			jieshu_start_wheel.setCurrentItem(rowStart - 1);
			jieshu_end_wheel.setCurrentItem(rowEnd - 1);
			valueWeek = rowWeek;
			valueStart = rowStart;
			valueEnd = rowEnd;
		}

		dialog.findViewById(R.id.btn_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An end before the start, such as 5-3, only shows a toast: the row keeps
						// its old values and the dialog still closes.
						if (valueEnd >= valueStart) {
							jieshuView.setText(valueWeek + " " + valueStart
									+ "-" + valueEnd);
							// Start and end are stored as strings, and key_jieshu gets exactly the
							// text just shown, for example 周二 1-2.
							list_result.get(position).put(key_week, valueWeek);
							list_result.get(position).put(key_no_start,
									valueStart + "");
							list_result.get(position).put(key_no_end,
									valueEnd + "");
							list_result.get(position).put(key_jieshu,
									jieshuView.getText().toString());
						} else {
							showToast("请选择正确的上课节数哟（ˇ＾ˇ）");
						}

						dialog.dismiss();
					}
				});

		dialog.findViewById(R.id.btn_cancle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		return dialog;
	}

	/**
	 * Builds the centred week-number dialog for the row at position: a 24-cell grid backed by
	 * itemStatus, plus odd, even and all presets. The current text of weekNoView seeds the grid
	 * and decides which preset is lit. OK turns the selected cells into a comma list and stores it
	 * in the row. The dialog and its grid adapter share itemStatus and the preset flags through
	 * activity fields.
	 */
	@SuppressLint("NewApi")
	public Dialog createWeekNoDialog(Context mContext,
									 final TextView weekNoView, final int position) {
		// Flags and selection are reset on every open, so a previous row's choice does not carry
		// over.
		allWeek = false;
		signWeek = false;
		doubleWeek = false;
		itemStatus = new int[24];

		String week_no_value = weekNoView.getText().toString();
		if (!"".equals(week_no_value)) {
			// Week numbers must lie between 1 and 24, because week p marks cell p-1.
			ArrayList<Integer> week_list_int = CurriculumUtils
					.parseWeekNoString(week_no_value);

			for (int i = 0; i < week_list_int.size(); i++) {
				int p = week_list_int.get(i);
				itemStatus[p - 1] = 1;
			}

			// A full set of 24 weeks lights the all preset. Otherwise a
			// CurriculumUtils.getWeekType result of 1 lights click_dan and 2 lights click_shuang.
			if (week_list_int.size() == 24) {
				allWeek = true;
			} else if (CurriculumUtils.getWeekType(week_no_value) == 1) {
				signWeek = true;
			} else if (CurriculumUtils.getWeekType(week_no_value) == 2) {
				doubleWeek = true;
			}
		}

		final Dialog dialog = CurriculumDialog.createDialog(mContext,
				R.layout.curriculum_week_dialog, Gravity.CENTER, R.style.dialog);

		final TextView danView = (TextView) dialog.findViewById(R.id.click_dan);
		final TextView shuangView = (TextView) dialog
				.findViewById(R.id.click_shuang);
		final TextView allView = (TextView) dialog.findViewById(R.id.click_all);

		if (allWeek) {
			danView.setBackgroundResource(R.drawable.selector_cancel);
			shuangView.setBackgroundResource(R.drawable.selector_cancel);
			allView.setBackgroundResource(R.drawable.textview_corners_dan);
		} else if (signWeek) {
			danView.setBackgroundResource(R.drawable.textview_corners_dan);
			shuangView.setBackgroundResource(R.drawable.selector_cancel);
			allView.setBackgroundResource(R.drawable.selector_cancel);
		} else if (doubleWeek) {
			danView.setBackgroundResource(R.drawable.selector_cancel);
			shuangView.setBackgroundResource(R.drawable.textview_corners_dan);
			allView.setBackgroundResource(R.drawable.selector_cancel);
		}

		final GridView grid_view = (GridView) dialog
				.findViewById(R.id.week_GridView);
		// A new adapter is made for each dialog, but it reads itemStatus through the field, so the
		// arrays that the preset handlers swap in show up on the next notifyDataSetChanged.
		adapter = new WeekGridViewAdapter(CurriculumCreateActivity.this,
				gridWidth);
		grid_view.setAdapter(adapter);

		grid_view.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				for (int i = 0; i < 24; i++) {
				}

				// Flipping a cell changes only itemStatus; the preset flags and highlights are not
				// touched.
				adapter.toggle(position);

				adapter.notifyDataSetChanged();
			}

		});

		// The first tap selects cells 0, 2, …, 22 (weeks 1, 3, …, 23) and lights only this preset.
		// A tap while it is lit clears every cell and unlights all three presets.
		danView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(!signWeek){
					danView.setBackgroundResource(R.drawable.textview_corners_dan);
					shuangView.setBackgroundResource(R.drawable.selector_cancel);
					allView.setBackgroundResource(R.drawable.selector_cancel);

					itemStatus = new int[24];
					for (int i = 0; i < 24; i++) {
						if (i % 2 == 0) {
							itemStatus[i] = 1;
						}
					}

					adapter.notifyDataSetChanged();
					signWeek = true;
					doubleWeek = false;
					allWeek =false;
				}else{
					danView.setBackgroundResource(R.drawable.selector_cancel);
					shuangView.setBackgroundResource(R.drawable.selector_cancel);
					allView.setBackgroundResource(R.drawable.selector_cancel);

					for (int i = 0; i < 24; i++) {
						itemStatus[i] = 0;
					}
					adapter.notifyDataSetChanged();
					signWeek = false;
				}
			}
		});

		// The first tap selects cells 1, 3, …, 23 (weeks 2, 4, …, 24) and lights only this preset.
		// A tap while it is lit clears the grid and all highlights.
		shuangView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(!doubleWeek){
					danView.setBackgroundResource(R.drawable.selector_cancel);
					shuangView.setBackgroundResource(R.drawable.textview_corners_dan);
					allView.setBackgroundResource(R.drawable.selector_cancel);

					itemStatus = new int[24];
					for (int i = 0; i < 24; i++) {
						if (i % 2 != 0) {
							itemStatus[i] = 1;
						}
					}

					adapter.notifyDataSetChanged();
					doubleWeek = true;
					signWeek = false;
					allWeek =false;
				}else{
					danView.setBackgroundResource(R.drawable.selector_cancel);
					shuangView.setBackgroundResource(R.drawable.selector_cancel);
					allView.setBackgroundResource(R.drawable.selector_cancel);

					itemStatus = new int[24];
					for (int i = 0; i < 24; i++) {
						itemStatus[i] = 0;
					}
					adapter.notifyDataSetChanged();
					doubleWeek = false;
				}
			}
		});

		// The first tap selects all 24 weeks and lights only this preset. A tap while it is lit
		// clears the grid and all highlights.
		allView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(!allWeek){
					danView.setBackgroundResource(R.drawable.selector_cancel);
					shuangView.setBackgroundResource(R.drawable.selector_cancel);
					allView.setBackgroundResource(R.drawable.textview_corners_dan);
					itemStatus = new int[24];
					for (int i = 0; i < 24; i++) {
						itemStatus[i] = 1;
					}
					adapter.notifyDataSetChanged();
					allWeek =true;
					signWeek = false;
					doubleWeek = false;
				}else{
					danView.setBackgroundResource(R.drawable.selector_cancel);
					shuangView.setBackgroundResource(R.drawable.selector_cancel);
					allView.setBackgroundResource(R.drawable.selector_cancel);

					itemStatus = new int[24];
					for (int i = 0; i < 24; i++) {
						itemStatus[i] = 0;
					}
					adapter.notifyDataSetChanged();
					allWeek =false;
				}

			}
		});

		TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selected indexes become week numbers joined by commas. For example, cells 0, 2
				// and 4 give 1,3,5, and the trailing comma is cut at lastIndexOf. With nothing
				// selected, neither the row nor its text changes.
				StringBuffer week = new StringBuffer();
				int[] selects = adapter.getSelectedItemIndexes();

				int selectLength = selects.length;
				for (int i = 0; i < selectLength; i++) {
					week.append(selects[i] + 1).append(",");
				}

				DebugLog.info("Curriculum", ("week.length()=" + week.length()));

				if (week.length() != 0) {

					String weekNo = week.substring(0, week.lastIndexOf(","));
					weekNoView.setText(weekNo);

					list_result.get(position).put(key_week_no, weekNo);
				}

				dialog.dismiss();

			}
		});

		TextView btn_cancle = (TextView) dialog.findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel discards the grid selection; the row map is not changed.
				itemStatus = new int[24];
				dialog.dismiss();

			}
		});
		return dialog;
	}

	/**
	 * Gate for adding a row. The course name must be filled, the newest row must have an address,
	 * sections and weeks, and no two rows may clash; only then is a blank row appended. Earlier
	 * rows are checked here for clashes only, not for blanks.
	 */
	private void checkCurriculumTime() {

		int size = list_result.size();
		Map<String, Object> map = list_result.get(size - 1);

		DebugLog.info("tag", (valueAddress + "," + valueWeek + "," + valueWeekNo));
		if (curriculumNameView.getText().toString().equals("")) {
			showToast("课程名称不能为空哟（ˇ＾ˇ）");
		} else {
			if (CommonUtils.isBlank((String) map.get(key_class_name))) {
				showToast("课程地址不能为空（ˇ＾ˇ）");
			} else if (CommonUtils.isBlank((String) map.get(key_jieshu))) {
				showToast("上课节数不能为空（ˇ＾ˇ）");
			} else if (CommonUtils.isBlank((String) map.get(key_week_no))) {
				showToast("上课周数不能为空（ˇ＾ˇ）");
			} else if (conflict()) {
				showToast("添加到时间段有冲突（ˇ＾ˇ）");
			}else{
				addMoreCurriculumTime();
			}
		}

	}


	/**
	 * Appends a row in which every key is present, with only the user id filled and the rest "",
	 * then resizes and refreshes the list so the new row appears.
	 */
	private void addMoreCurriculumTime() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(key_user_id, userId);
		map.put(key_class_name, "");
		map.put(key_week, "");
		map.put(key_no_start, "");
		map.put(key_no_end, "");
		map.put(key_jieshu, "");
		map.put(key_week_no, "");
		list_result.add(map);
		ListViewHelper.setListViewHeight(list_add);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * 检测上课时间有没有冲突
	 */
	private boolean conflict() {
		// A conflict is reported when any two rows share a week number, fall on the same
		// weekday and overlap in sections.
		int size = list_result.size();
		// Each pair with i < j is compared once, so n rows cost n(n-1)/2 comparisons. Weekdays are
		// compared through String.valueOf, and the first matching pair returns true.
		for (int i = 0; i < size; i++) {
			Map<String, Object> a = list_result.get(i);
			for (int j = i + 1; j < size; j++) {
				Map<String, Object> b = list_result.get(j);
				if (String.valueOf(a.get(key_week)).equals(String.valueOf(b.get(key_week)))
						&& !Collections.disjoint(
								CurriculumUtils.parseWeekNoString((String) a.get(key_week_no)),
								CurriculumUtils.parseWeekNoString((String) b.get(key_week_no)))
						&& !Collections.disjoint(
								CurriculumUtils.getClassNodeList(
										ParseUtils.parseInt(a.get(key_no_start) + ""),
										ParseUtils.parseInt(a.get(key_no_end) + "")),
								CurriculumUtils.getClassNodeList(
										ParseUtils.parseInt(b.get(key_no_start) + ""),
										ParseUtils.parseInt(b.get(key_no_end) + "")))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 检测上课周数有没有冲突
	 */
	private boolean weekNoConflict() {
		boolean flag = true;
		int size = list_result.size();
		List<ArrayList<Integer>> week_no_list = new ArrayList<ArrayList<Integer>>();
		for (int i = 0; i < size; i++) {
			week_no_list.add(CurriculumUtils.parseWeekNoString((String) list_result.get(i).get(key_week_no)));
		}

		for (int i = 1; i < week_no_list.size(); i++) {
			if (!Collections.disjoint(week_no_list.get(i - 1),
					week_no_list.get(i))) {
				return flag;
			}
		}
		return false;
	}

	/**
	 * 检测上课星期有没有冲突
	 */
	private boolean weekConflict() {
		boolean flag = true;
		List<String> weekList = new ArrayList<String>();
		int size = list_result.size();
		for (int i = 0; i < size; i++) {
			weekList.add((String) list_result.get(i).get(key_week));
		}
		for (int i = 1; i < weekList.size(); i++) {
			if (weekList.get(i - 1).equals(weekList.get(i))) {
				return flag;
			}
		}
		return false;
	}

	/**
	 * 检测上课节数有没有冲突
	 */
	private boolean classNodeConflict() {
		boolean flag = true;
		int size = list_result.size();
		List<List<Integer>> classNodeList = new ArrayList<List<Integer>>();
		for (int i = 0; i < size; i++) {
			classNodeList.add(CurriculumUtils
					.getClassNodeList(
							ParseUtils.parseInt(list_result.get(i).get(key_no_start)+""),
							ParseUtils.parseInt(list_result.get(i).get(key_no_end)+"")));
		}
		for (int i = 1; i < classNodeList.size(); i++) {
			if (!Collections.disjoint(classNodeList.get(i - 1),
					classNodeList.get(i))) {
				return flag;
			}
		}
		return false;
	}

	/**
	 * 添加课程检査
	 */
	private void addPreCurriculum() {

		// The checks below run against the first row with a blank address, sections or weeks, or
		// against the last row when none is blank. The toast therefore names the first missing
		// field of that row.
		int size = list_result.size();
		// Same checks as adding a row. Every row must be complete and free of conflicts before
		// anything is sent.
		Map<String, Object> map = list_result.get(size - 1);
		for (Map<String, Object> row : list_result) {
			if (CommonUtils.isBlank((String) row.get(key_class_name))
					|| CommonUtils.isBlank((String) row.get(key_jieshu))
					|| CommonUtils.isBlank((String) row.get(key_week_no))) {
				map = row;
				break;
			}
		}


		DebugLog.info("tag", (valueAddress + "," + valueWeek + "," + valueWeekNo));
		if (curriculumNameView.getText().toString().equals("")) {
			showToast("课程名称不能为空哟（ˇ＾ˇ）");
		} else {
			if (CommonUtils.isBlank((String) map.get(key_class_name))) {
				showToast("课程地址不能为空（ˇ＾ˇ）");
			} else if (CommonUtils.isBlank((String) map.get(key_jieshu))) {
				showToast("上课节数不能为空（ˇ＾ˇ）");
			} else if (CommonUtils.isBlank((String) map.get(key_week_no))) {
				showToast("上课周数不能为空（ˇ＾ˇ）");
			} else if (conflict()) {
				showToast("添加到时间段有冲突（ˇ＾ˇ）");
			} else if (semesterId == null) {
				showToast("该学期不存在！");
			} else {
				parseCurriculum(getSelfActivity());
			}
		}

	}


	/**
	 * Trims the name and teacher text and passes them, together with the year, the semester and
	 * all rows, to addCurriculum.
	 */
	private void parseCurriculum(Context context) {
		final String curriculumName = curriculumNameView.getText().toString()
				.trim();

		final String curriculumTeacherTrim = curriculumTeacher.getText()
				.toString().trim();
		addCurriculum(context, curriculumName, year, semester,
				curriculumTeacherTrim, list_result);
	}

	/**
	 * 添加课程
	 */

	private void addCurriculum(final Context context,
							   final String curriculumName, final String year, final String semester,
							   final String curriculumTeacherTrim,
							   final List<Map<String, Object>> list_result) {
		// Save stays unclickable until a reply or a failure arrives, which stops repeated taps
		// from sending again; both callback paths make it clickable again.
		tv_save.setClickable(false);
		CurriculumRequest.addCurriculum(context, userId, schoolId, year,
				semester, curriculumName, curriculumTeacherTrim, list_result,
				new ResultCallback() {
					@Override
					public void success(String errCode, String data) {
						// errCode "0" means success. data is parsed by Gson as a JSON array of
						// CurriculumModel, converted to beans, and posted to handler so that
						// storage and navigation run on the handler's thread.
						if ("0".equals(errCode)) {
							try {
								ArrayList<CurriculumModel> curriculumModelList = new Gson()
										.fromJson(
												data,
												new TypeToken<ArrayList<CurriculumModel>>() {
												}.getType());
								ArrayList<CurriculumBean> curriculumBeanList = CurriculumUtils
										.curriculum_models2beans2(curriculumModelList);
								Message msg = handler.obtainMessage();
								msg.what = WHAT_ADD_CURRICULUM;
								msg.obj = curriculumBeanList;
								handler.sendMessage(msg);

							} catch (Exception e) {
								e.printStackTrace();
								// Any parse or conversion error gives the same failure toast as a
								// non-zero code.
								showToast("添加失败");
							}
						} else {
							showToast("添加失败");
						}
						tv_save.setClickable(true);
					}

					@Override
					public void fail() {
						showToast("网络异常");
						tv_save.setClickable(true);
					}
				});
	}

	private void getLastestDatetime(final Context context, final String semesterId) {
		CurriculumRequest.getLastestDatetime(context, semesterId, new ResultCallback() {
			@Override
			public void success(String errCode, String data) {
				if ("0".equals(errCode)) {
					try {
						JSONObject jsonObject = new JSONObject(data);
						String mod_curriculum_time = jsonObject.getString("mod_curriculum_time");
						CurriculumUtils.putLastestDateTime(context, mod_curriculum_time);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void fail() {

			}
		});
	}

	/**
	 * 请求更新课程修改时间
	 */
	final void postUpdateModTime(final String semesterId) {
		// Saves the returned mod_curriculum_time under a key made of userId, the literal text,
		// schoolId, # and semesterId; for example, user u1, school s9 and semester 42 give
		// u1mod_curriculum_times9#42. Empty data, a missing field or a non-zero code saves
		// nothing, and a network failure is ignored.
		CurriculumRequest.postUpdateModTime(getSelfActivity(), semesterId, new ResultCallback() {
			@Override
			public void success(String errCode, String data) {
				if ("0".equals(errCode)) {
					DebugLog.info("Curriculum", data);
					try {
						if (!"".equals(data)) {
							JSONObject jsonObject = new JSONObject(data);
							if (jsonObject.has("mod_curriculum_time")) {
								PreferenceHelper.saveValue(getSelfActivity(),
										userId+"mod_curriculum_time"+ schoolId + "#" + semesterId,
										jsonObject.get("mod_curriculum_time"));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void fail() {

			}
		});
	}

	/**
	 * Holds the views of one time row; ListAdapter builds a fresh one on each getView call.
	 */
	public final class ListItemView { // 自定义控件集合
		EditText address_name;
		TextView jieshu_number_name;
		TextView zhou_number_name;
		ImageView img_del;
		ImageView jieshu_img;
		ImageView zhou_img;
		LinearLayout jieshu_number_lay;
		LinearLayout zhou_number_lay;
		LinearLayout line_del;
	}

	/**
	 * Grid of 24 week cells labelled 1 to 24. The selection lives in the outer itemStatus array,
	 * not in the adapter.
	 */
	class WeekGridViewAdapter extends BaseAdapter {
		int count = 24;

		private Context context;

		private int gridWidth;

		public WeekGridViewAdapter(Context context, int gridWidth) {
			super();
			this.context = context;
			this.gridWidth = gridWidth;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void toggle(int position) {
			if (itemStatus[position] == 1) {
				itemStatus[position] = 0;
			} else {
				itemStatus[position] = 1;
			}
		}

		/**
		 * Works in two passes: the first counts the 1s to size the result, the second fills it in
		 * ascending order. For example, itemStatus 1,0,1,0,… gives 0,2,…. A null or empty array
		 * gives an empty result.
		 */
		public int[] getSelectedItemIndexes() {
			if (itemStatus == null || itemStatus.length == 0) {
				return new int[0];
			}
			int count = itemStatus.length;
			int num = 0;
			for (int i = 0; i < count; i++) {
				if (itemStatus[i] == 1) {
					num++;
				}
			}
			int[] selects = new int[num];
			int pos = 0;
			for (int i = 0; i < count; i++) {
				if (itemStatus[i] == 1) {
					selects[pos++] = i;
				}
			}

			return selects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(context);
			ViewHoler holder;
			if (convertView == null) {
				holder = new ViewHoler();
				convertView = inflater.inflate(R.layout.gridview_item, null);
				holder.countText = (TextView) convertView
						.findViewById(R.id.grid_text);

				// The cell width fills its column and the height is fixed at gridWidth.
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, gridWidth));
				convertView.setTag(holder);
			} else {
				holder = (ViewHoler) convertView.getTag();
			}
			holder.countText.setTextSize(16);
			holder.countText.setGravity(Gravity.CENTER);
			holder.countText.setBackgroundColor(Color.WHITE);
			holder.countText.setText((position + 1) + "");
			// Selected weeks get the highlight colour and all other cells are set back to white,
			// which matters when a recycled view arrives still showing another position's state.
			if (itemStatus[position] == 1) {
				holder.countText.setBackgroundColor(context.getResources()
						.getColor(R.color.map_seleter_yellow));
			} else {
				holder.countText.setBackgroundColor(Color.WHITE);
			}

			return convertView;
		}

		public final class ViewHoler {
			TextView countText;
		}

	}

	/**
	 * Renders list_result as editable time rows and binds each row's controls to that row's
	 * position.
	 */
	class ListAdapter extends BaseAdapter {
		private Context context;// 运行上下文
		private LayoutInflater listInflater; // 信息阶层实例

		public ListAdapter(Context context) {

			this.context = context;

			listInflater = LayoutInflater.from(this.context);

		}

		public int getCount() {
			return list_result == null ? 0 : list_result.size();

		}

		public Object getItem(int position) {
			return list_result == null ? null : list_result.get(position);
		}

		public long getItemId(int position) {

			return position;

		}

		/**
		 * ListView Item设置
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new view and holder are inflated on every call and convertView is ignored, so each
			// row's listeners are bound again to its current position.
			final ListItemView holder = new ListItemView();

			convertView = listInflater.inflate(R.layout.add_time_table_laout,
					null); // 添加时间表布局

			holder.address_name = (EditText) convertView
					.findViewById(R.id.address_name); // 课程地址名称
			holder.jieshu_number_name = (TextView) convertView
					.findViewById(R.id.jieshu_number_name); // 上课节数名称
			holder.zhou_number_name = (TextView) convertView
					.findViewById(R.id.zhou_number_name); // 上课周数名称
			holder.img_del = (ImageView) convertView.findViewById(R.id.img_del); // 删除图标
			holder.line_del = (LinearLayout) convertView
					.findViewById(R.id.line_del);

			holder.jieshu_number_lay = (LinearLayout) convertView
					.findViewById(R.id.jieshu_number_lay);// 上课节数布局
			holder.zhou_number_lay = (LinearLayout) convertView
					.findViewById(R.id.zhou_number_lay); // 上课周数布局

			holder.jieshu_img = (ImageView) convertView
					.findViewById(R.id.jieshu_img); // 上课节数图标
			holder.zhou_img = (ImageView) convertView
					.findViewById(R.id.zhou_img);// 上课周数图标
			convertView.setTag(holder);


			// Row 0 has no delete control, so at least one row always remains.
			if (position == 0) {
				holder.line_del.setVisibility(View.GONE);

			}

			Map<String, Object> map = list_result.get(position);

			// The literal "class_name" is the same string as key_class_name.
			holder.address_name.setText((String) map.get("class_name"));
			holder.jieshu_number_name.setText((String) map.get(key_jieshu));
			holder.zhou_number_name.setText((String) map.get(key_week_no));

			holder.jieshu_img.setVisibility(View.VISIBLE);
			holder.zhou_img.setVisibility(View.VISIBLE);

			holder.img_del.setOnClickListener(new OnClickListener() { // 删除图片监听事件
				@Override
				public void onClick(View v) {
					// Removing at the captured position shifts later rows up. The list is then
					// resized and redrawn, so every row rebinds to its new position.
					list_result.remove(position);
					ListViewHelper.setListViewHeight(list_add);
					listAdapter.notifyDataSetChanged();
				}
			});

			// The watcher is attached after setText, so filling the field from the map does not
			// write back. Later edits store the trimmed text under class_name on every change.
			holder.address_name.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
										  int count) {}
				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {
					list_result.get(position).put("class_name", s.toString().trim());
				}
			});

			// Each tap builds a new dialog for this row; the dialog writes back into
			// list_result.get(position) and into the TextView passed to it.
			holder.jieshu_number_lay
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Dialog dialog = createClassWeekDialog(getSelfActivity(),
									holder.jieshu_number_name, position);
							dialog.show();
						}
					});
			holder.zhou_number_lay
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Dialog dialog = createWeekNoDialog(getSelfActivity(),
									holder.zhou_number_name, position);
							dialog.show();
						}
					});

			return convertView;

		}
	}

}
