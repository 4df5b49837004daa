/*
 * Collects a student's enrollment year, semester, school, faculty, major and class, then uploads
 * the locally stored timetable for the signed-in phone number together with those details. When
 * launched with type "shoudong", initViews switches to a confirmation layout and pre-fills the
 * fields from the "timetableuserinfo" preferences. Bottom-sheet wheel dialogs pick the year and
 * the semester, while a shared search dialog (getAddDialog) with searchFaculty, searchMajor and
 * searchClass looks up names on the server, scoped to the current schoolId. checkInput gates
 * uploadSchedule, which first saves the chosen fields back to the same preferences that
 * TimeTableSearchActivity reads.
 */
package com.jalnenor.ui.timetable;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnenor.R;
import com.jalnenor.http.NetClient;
import com.jalnenor.api.course.CourseUrls;
import com.jalnenor.db.TimetableDao;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.widget.DialogManager;
import com.jalnenor.widget.wheelview.WheelView;
import com.jalnenor.widget.wheelview.WheelViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动参数 type：shoudong 是手动界面
 * 
 */
public class TimeTableddClassActivity extends BaseActivity {
	/**
	 * onActivityResult compares this value with the returned resultCode, not the requestCode, so
	 * the school picker must finish with 4100 as its result for the choice to be applied.
	 */
	static int SCHOOL_REQUEST_CODE = 4100;
	TimetableDao scheduleLoader;
	private RelativeLayout backLayout;
	TextView enrollTimeText;
	TextView semesterText;
	TextView schoolText;
	String schoolName;
	TextView facultyText;
	TextView majorText;
	TextView classText;

	/**
	 * Filled once by initYearData and then read by the wheel dialogs; each list is appended again
	 * whenever initYearData runs.
	 */
	List<String> yearList = new ArrayList<String>();
	List<String> gradeList = new ArrayList<String>();
	List<String> semesterList = new ArrayList<String>();

	Dialog yearDialog;
	Dialog semesterDialog;
	/**
	 * Current wheel choices. Each dialog resets them to the first entry when it opens, so
	 * confirming without scrolling picks the top item.
	 */
	String selectedYear;
	String selectedGrade;
	String selectedSemester;

	private LinearLayout continueButton;
	private LinearLayout okButton;
	private ImageView stepIcon1;
	private ImageView stepIcon2;
	private ImageView stepIcon3;
	private TextView titleTip;
	private TextView titleText;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;
	private UserMessage userMessage;
	/**
	 * Read from the launch intent's "type" extra; "shoudong" selects the confirmation variant of
	 * the screen.
	 */
	String type = null;
	/**
	 * Starts as the logged-in user's school id, is replaced by a saved "schid" when a school name
	 * was saved, and again by a picker result; every server search and the upload use it.
	 */
	String schoolId;

	@Override
	protected BaseActivity getSelfActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_shoudongadd);
		// Views are bound only when a user message exists; otherwise the layout is shown without
		// listeners.
		userMessage = super.baseApplication.getUserMessage(TimeTableddClassActivity.this);
		if (userMessage != null) {
			initViews();
		}
	}

	private void initViews() {
		titleTip = (TextView) this.findViewById(R.id.title_tip);
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		this.back(backLayout);
		titleText = (TextView) this.findViewById(R.id.title_text);
		enrollTimeText = (TextView) findViewById(R.id.ruxue_text);
		enrollTimeText.setOnClickListener(clickListener);
		semesterText = (TextView) findViewById(R.id.xueqi_text);
		semesterText.setOnClickListener(clickListener);
		schoolText = (TextView) findViewById(R.id.xuexiao_text);
		schoolText.setText(userMessage.getUserSchool());
		schoolId = userMessage.getSchoolID();
		schoolText.setOnClickListener(clickListener);
		facultyText = (TextView) findViewById(R.id.yuanxi_text);
		facultyText.setOnClickListener(clickListener);
		majorText = (TextView) findViewById(R.id.zhuanye_text);
		majorText.setOnClickListener(clickListener);
		classText = (TextView) findViewById(R.id.banji_text);
		classText.setOnClickListener(clickListener);
		continueButton = (LinearLayout) findViewById(R.id.my_continue);
		continueButton.setOnClickListener(clickListener);
		okButton = (LinearLayout) findViewById(R.id.line_ok);
		okButton.setOnClickListener(clickListener);
		stepIcon1 = (ImageView) findViewById(R.id.img1);
		stepIcon2 = (ImageView) findViewById(R.id.img2);
		stepIcon3 = (ImageView) findViewById(R.id.img3);

		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		// Confirmation mode: the continue button is swapped for OK, the step icons are shown, and
		// each saved non-empty value overwrites its field.
		if (type.equals("shoudong")) {
			titleText.setText("确认信息");
			continueButton.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
			stepIcon1.setVisibility(View.VISIBLE);
			stepIcon2.setVisibility(View.VISIBLE);
			stepIcon3.setVisibility(View.VISIBLE);
			titleTip.setText("输入您的班级信息才能上传课表");
			SharedPreferences preferences = getSharedPreferences(
					"timetableuserinfo", MODE_PRIVATE);
			String begintime = preferences.getString("begintime", "");
			String semester = preferences.getString("semester", "");
			String schoolname = preferences.getString("schoolname", "");
			String schid = preferences.getString("schid", "");
			String facultyName = preferences.getString("facultyName", "");
			String professname = preferences.getString("professname", "");
			String className = preferences.getString("className", "");
			if (!begintime.equals("")) {
				enrollTimeText.setText(begintime);
			}
			if (!semester.equals("")) {
				semesterText.setText(semester);
			}
			// The saved id is adopted only together with a non-empty saved school name, so the
			// displayed school and schoolId stay paired.
			if (!schoolname.equals("")) {
				schoolText.setText(schoolname);
				schoolId = schid;
			}
			if (!facultyName.equals("")) {
				facultyText.setText(facultyName);
			}
			if (!professname.equals("")) {
				majorText.setText(professname);
			}
			if (!className.equals("")) {
				classText.setText(className);
			}
		}
		// The DAO and the year data must be ready before uploadSchedule or the year and semester
		// dialogs run, since those use scheduleLoader and the lists.
		scheduleLoader = new TimetableDao(this);
		initYearData();
	}

	/**
	 * Field initializer, so the listener already exists when onCreate calls initViews and the same
	 * instance is shared by every clickable field.
	 */
	View.OnClickListener clickListener = new TimeTableClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == SCHOOL_REQUEST_CODE) {
			schoolId = data.getStringExtra("schoolid");
			schoolName = data.getStringExtra("schoolname");
			schoolText.setText(schoolName);
		}
	}

	/**
	 * Checks fields in screen order and stops at the first empty one with a toast; only when all
	 * six are filled does uploadSchedule run.
	 */
	final void checkInput() {
		if (this.enrollTimeText.getText().toString().equals("")) {
			showToast("请选择入学时间哦(^_^)");
		} else if (semesterText.getText().toString().equals("")) {
			showToast("请选择当前学期哦(^_^)");
		} else if (schoolText.getText().toString().equals("")) {
			showToast("请选择您的大学哦(^_^)");
		} else if (facultyText.getText().toString().equals("")) {
			showToast("请选择您的院系哦(^_^)");
		} else if (majorText.getText().toString().equals("")) {
			showToast("请选择您的专业哦(^_^)");
		} else if (classText.getText().toString().equals("")) {
			showToast("请选择您的班级哦(^_^)");
		} else {
			uploadSchedule();
		}
	}

	/**
	 * The user is looked up again at upload time; with no user the activity goes to login instead
	 * of uploading.
	 */
	private void uploadSchedule() {
		UserMessage userInfo = baseApplication.getUserMessage(getSelfActivity());
		if (userInfo != null) {
			DialogManager.getInstance().showProgress(this, "课表上传中...");
			List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
			// Every locally stored timetable entry for the user's phone number goes into this one
			// upload.
			lists = (List<Map<String, String>>) scheduleLoader
					.queryByPhone(userInfo.getUserPhoneNumber());

			SharedPreferences preferences = getSharedPreferences(
					"timetableuserinfo", MODE_PRIVATE);
			// Saves the form before the request is sent, so TimeTableSearchActivity reads these
			// values even if the upload later fails.
			prefsEditor = preferences.edit();
			prefsEditor.putString("begintime", enrollTimeText.getText()
					.toString());
			prefsEditor.putString("semester", semesterText.getText().toString());
			prefsEditor.putString("schid", schoolId);
			prefsEditor.putString("schoolname", schoolText.getText().toString());
			prefsEditor.putString("facultyName", facultyText.getText()
					.toString());
			prefsEditor.putString("professname", majorText.getText().toString());
			prefsEditor.putString("className", classText.getText().toString());
			prefsEditor.commit();
			// These two keys are read from the same preferences, but this class never writes them,
			// so they are "" unless set elsewhere.
			String telphone = preferences.getString("telphone", "");
			String studyTime = preferences.getString("studyTime", "");

			Gson gson = new Gson();
			NetClient client = new NetClient();
			HashMap<String, Object> content = new HashMap<String, Object>();
			content.put("userid", userInfo.getUid());
			content.put("semester", semesterText.getText().toString());
			content.put("begintime", enrollTimeText.getText().toString());
			content.put("studyTime", studyTime);
			content.put("schid", schoolId);
			content.put("facultyName", facultyText.getText().toString());
			content.put("professname", majorText.getText().toString());
			content.put("className", classText.getText().toString());
			content.put("telphone", telphone);
			// The entry list is sent as one JSON string under "list" inside the JSON body, not as
			// a nested array.
			content.put("list", gson.toJson(lists).toString());
			client.postJson(this, CourseUrls.scheduleImportUrl(), content,
					new TimetableUploadCallback(this));
		} else {
			this.transformLogin();
		}
	}

	/**
	 * Opens a new bottom-aligned, full-width dialog on each call; TimeTableWheelListener and
	 * ConfirmPickerClickListener work on the selection from there.
	 */
	public Dialog showYearDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.data_rxuetime_select_dialog, null);
		yearDialog = new Dialog(this, R.style.dialog);
		yearDialog.show();
		yearDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		yearDialog.getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = yearDialog.getWindow().getAttributes();
		// Width is forced to the full display width after show(), since a dialog window otherwise
		// keeps the width given by its style.
		lp.width = display.getWidth();
		yearDialog.getWindow().setAttributes(lp);

		WheelView roleWheel = (WheelView) yearDialog
				.findViewById(R.id.year_wheel);
		roleWheel.setVisibleItems(3);
		roleWheel.setViewAdapter(new StringWheelAdapter(yearList));
		selectedYear = yearList.get(0);
		roleWheel.addChangingListener(new TimeWheelListener(this));

		TextView confirmButton = (TextView) yearDialog
				.findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(new ConfirmPickerClickListener(this));
		return yearDialog;
	}

	/**
	 * Builds five years counting back from the year of tomorrow's date; if tomorrow falls in year
	 * Y the list is Y, Y-1, Y-2, Y-3, Y-4, so on the last day of a year the next year already
	 * heads the list.
	 */
	private void initYearData() {
		long current = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		// One day in milliseconds (86,400,000) still fits in int, so this sum does not overflow
		// before it is added to the long.
		Date oneDay = new Date(current + 1 * 24 * 60 * 60 * 1000);
		String date = formatter.format(oneDay);
		int year = Integer.parseInt(date);

		for (int i = 0; i < 5; i++) {
			yearList.add("" + (year - i));
		}
		gradeList.add("第一学年");
		gradeList.add("第二学年");
		gradeList.add("第三学年");
		gradeList.add("第四学年");
		gradeList.add("第五学年");

		semesterList.add("第一学期");
		semesterList.add("第二学期");
	}

	/**
	 * Two wheels side by side, study year (gradeList) and term (semesterList), each with its own
	 * change listener; confirm and cancel are handled by separate listeners.
	 */
	public Dialog showSemesterDialog() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.data_xueqi_select_dialog, null);
		semesterDialog = new Dialog(this, R.style.dialog);
		semesterDialog.show();
		semesterDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		semesterDialog.getWindow().setGravity(Gravity.BOTTOM);
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = semesterDialog.getWindow()
				.getAttributes();
		lp.width = display.getWidth();
		semesterDialog.getWindow().setAttributes(lp);

		WheelView roleWheel = (WheelView) semesterDialog
				.findViewById(R.id.daxue_wheel);
		roleWheel.setVisibleItems(3);
		roleWheel.setViewAdapter(new StringWheelAdapter(gradeList));
		selectedGrade = gradeList.get(0);
		roleWheel.addChangingListener(new FirstWheelListener(this));

		WheelView semesterWheel = (WheelView) semesterDialog
				.findViewById(R.id.xueqi_wheel);
		semesterWheel.setVisibleItems(3);
		semesterWheel.setViewAdapter(new StringWheelAdapter(semesterList));
		selectedSemester = semesterList.get(0);
		semesterWheel.addChangingListener(new SecondWheelListener(this));

		TextView confirmButton = (TextView) semesterDialog
				.findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(new ConfirmTwoWheelClickListener(this));

		TextView cancelButton = (TextView) semesterDialog
				.findViewById(R.id.btn_cancle);
		cancelButton.setOnClickListener(new CancelPickerClickListener(this));
		return semesterDialog;
	}

	/**
	 * Inflates a new row for every index and ignores convertView, so each visible wheel item is a
	 * fresh layout.
	 */
	private class StringWheelAdapter extends WheelViewAdapter {
		List<String> items;

		public StringWheelAdapter(List<String> items) {
			this.items = items;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			String item = items.get(index);
			LinearLayout itemLayout = (LinearLayout) getLayoutInflater().inflate(
					R.layout.phone_market_select_top_item, null);
			TextView txt = (TextView) itemLayout
					.findViewById(R.id.txt_market_seletec_top_item);
			txt.setText(item);
			return itemLayout;
		}

		@Override
		public int getItemsCount() {
			// A null list counts as zero items, so the wheel shows nothing instead of failing.
			return items != null ? items.size() : 0;
		}
	}

	// dialog
	private Dialog addDialog;
	EditText searchEdit;
	ListView listView;
	List<Map<String, Object>> searchResults;
	/**
	 * Index of the row chosen in the search dialog, starting at 0.
	 */
	int selectedIndex = 0;

	/**
	 * The dialog is built once and kept, but the search field is cleared and all listeners are set
	 * again on every call, so the same dialog serves faculty, major and class searches in turn.
	 */
	final Dialog getAddDialog() {
		if (addDialog == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_timetable_add, null);
			addDialog = new Dialog(this, R.style.dialog);
			addDialog.setContentView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			addDialog.getWindow().setGravity(Gravity.CENTER);
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = addDialog.getWindow()
					.getAttributes();
			// Sizes are in pixels: for example a 1080×1920 display gives a 980×1620 dialog.
			lp.width = display.getWidth() - 100;
			lp.height = display.getHeight() - 300;
			addDialog.getWindow().setAttributes(lp);
		}

		searchEdit = (EditText) addDialog.findViewById(R.id.search_edit);
		searchEdit.setText("");
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener2(
				this));
		listView = (ListView) addDialog.findViewById(R.id.listview);
		listView.setOnItemClickListener(new PickerItemClickListener(this));

		TextView searchButton = (TextView) addDialog.findViewById(R.id.search);
		searchButton.setOnClickListener(new PickerConfirmClickListener(this));

		return addDialog;
	}

	/**
	 * Each lookup asks for page 1 only, scoped by schoolId, and uses its own key name
	 * ("faculty_name", "professname", "className") for the typed text.
	 */
	final void searchFaculty() {
		NetClient client = new NetClient();
		HashMap<String, Object> content = new HashMap<String, Object>();
		content.put("faculty_name", searchEdit.getText().toString());
		content.put("currentpage", "1");
		content.put("schid", schoolId);
		client.postJson(this, CourseUrls.facultyThinkListUrl(), content,
				new FacultyListCallback(this));
	}

	final void searchMajor() {
		NetClient client = new NetClient();
		HashMap<String, Object> content = new HashMap<String, Object>();
		content.put("professname", searchEdit.getText().toString());
		content.put("currentpage", "1");
		content.put("schid", schoolId);
		client.postJson(this, CourseUrls.professionListUrl(), content,
				new TeacherListCallback(this));
	}

	final void searchClass() {
		NetClient client = new NetClient();
		HashMap<String, Object> content = new HashMap<String, Object>();
		content.put("className", searchEdit.getText().toString());
		content.put("currentpage", "1");
		content.put("schid", schoolId);
		client.postJson(this, CourseUrls.classThinkListUrl(), content,
				new ClassListCallback(this));
	}

}
