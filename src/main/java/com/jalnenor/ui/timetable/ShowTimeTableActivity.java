/*
 * Shows one course's timetable rows for viewing or editing. On creation it reads the course name,
 * teacher and an isUsed flag from the launching intent, loads that course's rows for the logged-in
 * user's phone number from one of two DAOs, splits each row's comma-separated classjs value into
 * jie1..jie3 keys, and lists the rows in a list view sized to its full content. When editMode is
 * true, each row gets listeners that open two pickers. One is a bottom dialog of three wheels for
 * weekday, first section and last section. The other is a centred dialog whose 24-cell grid and
 * odd/even/all buttons edit the shared hourSelected array. A lazily built search dialog posts a
 * course name to the course service, and dialog buttons are handled by listener classes
 * constructed with this activity.
 */
package com.jalnenor.ui.timetable;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.db.TimetableDao;
import com.jalnenor.db.TimetableLsDao;
import com.jalnenor.model.UserMessage;
import com.jalnenor.http.NetClient;
import com.jalnenor.api.course.CourseUrls;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.widget.wheelview.WheelView;
import com.jalnenor.widget.wheelview.WheelViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述修改课程行
 * 
 */
public class ShowTimeTableActivity extends BaseActivity {

	LinearLayout continueLayout;// 继续添加
	private TextView addTableView;// 添加按钮
	ListView addListView;// 课程予料
	TimeTableAdapter tableAdapter;// 保存list的适配器
	TimetableLsDao timeTableDao;// 用于课程列表
	private TimetableDao usedTimeTableDao;// 用了课程表

	// 周次网格中每格的宽度
	private int cellWidth;
	// 获取显示屏的尺寸
	private Display display;
	String className;// 当前课程名
	/**
	 * Read from the isUsed intent extra, default false; when true the rows are queried from
	 * usedTimeTableDao, otherwise from timeTableDao.
	 */
	private boolean isUsed; // 查看此课表是否被使用过
	LinearLayout addMoreLayout;// 添加课程
	LinearLayout delAllLayout;// 删除全部
	TextView titleView;// add show标题
	private Dialog addDialog;// 搜索课程列表
	ListView searchListView;// 显示搜素的list
	EditText searchEdit;/* 搜索内容编辑 */
	List<Map<String, Object>> searchResults;// 搜索结果
	Dialog classNumberDialog;
	String selectedWeek;// 时间选择
	String selectedStart;// 时间选择
	String selectedEnd;// 时间选择
	/**
	 * Set from the row's 1-based jie1 value only when the section picker opens on a row whose text
	 * is not empty; opening it on an empty row leaves the previous value in place.
	 */
	int selectedWeekIndex;
	// 节次选择轮是否被拨动过（确定时未拨动的轮取该行原值）
	boolean weekChanged;
	boolean startChanged;
	boolean endChanged;
	Dialog weekDialog;// 时间段选择器
	HourGridAdapter hourGridAdapter;
	TextView oddWeekView;// 单周
	TextView evenWeekView;// 双周
	TextView allWeekView;// 全周
	/**
	 * Both weekMode and pendingWeekMode are set to the weekStatu argument each time the week
	 * dialog opens; the shown code branches on the values 0, 1 and 2.
	 */
	int weekMode;// 周修改的参数
	int pendingWeekMode;// 存取周参数
	/**
	 * These are only starting values: showWeekDialog sets the flag for the mode it opens in, and
	 * mode 0 with type true turns the odd-week flag off again.
	 */
	boolean singleWeekSelected = false;// 单周开关
	boolean evenWeekSelected = true;// 双周开关
	boolean allWeekSelected = true;// 全周开关
	/**
	 * 向list添加数据
	 */
	List<Map<String, String>> timeTableRows = new ArrayList<Map<String, String>>();
	TextView classNameView;// 课程名称
	private LinearLayout classNameLayout;
	EditText teacherNameEdit;/* 教师名称编辑 */
	LinearLayout clickOhLayout;/* 可编辑 */
	/**
	 * 星期的数据 代码，一
	 */
	List<String> weekDayNames = new ArrayList<String>();
	/**
	 * 第几节课开始的数据
	 */
	private List<String> sectionStartNames = new ArrayList<String>();

	/**
	 * 第几节课结束的数据
	 */
	private List<String> sectionEndNames = new ArrayList<String>();

	/**
	 * 单周双周的数据
	 */
	private List<String> oddEvenNames = new ArrayList<String>();

	/**
	 * 重复周的数据
	 */
	private List<String> weekNumberNames = new ArrayList<String>();

	/**
	 * 一直都重复的周
	 */
	private List<String> weekRangeNames = new ArrayList<String>();

	// 默认点击模式
	boolean editMode = false;// 可编辑的默认为false
	boolean classNameEmpty = false;// 课程名为空的标志
	boolean addressEmpty = false;// 位置为空
	boolean locationEmpty = false;// 位置为空
	boolean weekEmpty = false;// 周 为空的标志
	boolean sectionEmpty = false;// 节数为空的标志

	/**
	 * 选中的周 数组
	 */
	int[] hourSelected = new int[24];

	/**
	 * One listener instance is shared by the class name row and the continue, click_oh, delete-all
	 * and add buttons, and it is built during field initialisation with this activity.
	 */
	View.OnClickListener addClickListener = new TimetableEditClickListener(
			this);

	@Override
	protected BaseActivity getSelfActivity() {
		// Supplies this activity when initViews asks baseApplication for the user message.
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews runs before cellWidth is set; this order works because cellWidth is only read
		// later, when the week dialog is opened.
		setContentView(R.layout.show_time_table_new);
		initViews();
		// 获取显示屏的尺寸
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// One sixth of the screen width becomes the week grid's cell height, so on a
		// 1080-pixel-wide screen each cell is 180 pixels high.
		display = wm.getDefaultDisplay();
		// 设置每行（一周）showtimetable
		cellWidth = display.getWidth() / 6;

	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		back((RelativeLayout) findViewById(R.id.back_layout));
		titleView = (TextView) findViewById(R.id.title_show);
		classNameView = (TextView) findViewById(R.id.class_name);// 课程名

		classNameLayout = (LinearLayout) findViewById(R.id.class_name_lay);
		classNameLayout.setOnClickListener(addClickListener);
		teacherNameEdit = (EditText) findViewById(R.id.teacher_name);
		// TYPE_NULL keeps the soft keyboard from opening, so the teacher field only displays text
		// here.
		teacherNameEdit.setInputType(InputType.TYPE_NULL);
		continueLayout = (LinearLayout) findViewById(R.id.my_continue);
		continueLayout.setOnClickListener(addClickListener);

		clickOhLayout = (LinearLayout) findViewById(R.id.click_oh);
		clickOhLayout.setOnClickListener(addClickListener);

		addMoreLayout = (LinearLayout) findViewById(R.id.addmore_layout);

		delAllLayout = (LinearLayout) findViewById(R.id.del_all);
		delAllLayout.setOnClickListener(addClickListener);

		addTableView = (TextView) findViewById(R.id.add_more_table);// 增加按钮
		addTableView.setOnClickListener(addClickListener);

		addListView = (ListView) findViewById(R.id.list_add);// list
		// The adapter reads the timeTableRows field on every call, so it sees the list assigned
		// further down even though the adapter is created first.
		tableAdapter = new TimeTableAdapter(this);// 创建adapter
		Intent intent = getIntent();
		className = intent.getStringExtra("classname");// 课程名称
		String teacherName = intent.getStringExtra("teachername");// 老师
		isUsed = getIntent().getBooleanExtra("isUsed", false);
		classNameView.setText(className);// 课程名
		// A teacher stored as the literal text "null" is shown as an empty field.
		if (teacherName.equals("null")) {
			teacherNameEdit.setText("");
		} else {
			teacherNameEdit.setText(teacherName);// 老师
		}
		// The picker lists must be filled before any dialog opens, because the wheels and the row
		// text index into them.
		initData();
		// 初始化课程表数据库
		timeTableDao = new TimetableLsDao(this);
		// 用了课程表
		usedTimeTableDao = new TimetableDao(this);
		// Without a logged-in user the activity switches to login and returns before any rows are
		// loaded or the adapter is attached.
		UserMessage um = baseApplication.getUserMessage(getSelfActivity());
		if (um == null) {
			transformLogin();
			return;
		}
		if (isUsed) {
			timeTableRows = usedTimeTableDao.queryByClassName(className,
					um.getUserPhoneNumber());// list 内容项
		} else {
			timeTableRows = timeTableDao.queryByClassName(className,
					um.getUserPhoneNumber());// list 内容项
		}

		// Each row's classjs value is split on commas into jie1 (1-based weekday), jie2 (first
		// section) and jie3 (last section). For example, "3,5,6" gives jie1 3, jie2 5 and jie3 6.
		// A value with more than three parts sets none of these keys.
		String[] classjs_item;// 把课程0， 6，10， 节次放入数组
		// 向list内添加课程的时间
		for (int i = 0; i < timeTableRows.size(); i++) {
			classjs_item = timeTableRows.get(i).get("classjs").split(",");
			if (classjs_item.length == 1) {
				timeTableRows.get(i).put("jie1", classjs_item[0]);
			}
			if (classjs_item.length == 2) {
				timeTableRows.get(i).put("jie1", classjs_item[0]);
				timeTableRows.get(i).put("jie2", classjs_item[1]);
			}
			if (classjs_item.length == 3) {
				timeTableRows.get(i).put("jie1", classjs_item[0]);
				timeTableRows.get(i).put("jie2", classjs_item[1]);
				timeTableRows.get(i).put("jie3", classjs_item[2]);
			}
		}
		addListView.setAdapter(tableAdapter);// 设置list
		ListHeightAdjuster heightAdjuster = new ListHeightAdjuster();
		// The height is computed after the rows are loaded, since it sums one measured view per
		// row.
		heightAdjuster.adjustHeight(addListView);
		/*
		 * 此为了让adapter数据发生改变 这样从时间选择窗口选择后（结束）就能看到信息
		 */
		tableAdapter.notifyDataSetChanged();
	}

	// 把需要用的数据存入
	private void initData() {
		// Seven weekdays, Monday first, so list index i stands for the weekday stored as i+1 in
		// jie1.
		weekDayNames.add("周一");
		weekDayNames.add("周二");
		weekDayNames.add("周三");
		weekDayNames.add("周四");
		weekDayNames.add("周五");
		weekDayNames.add("周六");
		weekDayNames.add("周日");
		/**
		 * 上课第几节课
		 */
		for (int i = 1; i < 14; i++) {
			// Thirteen entries, 第1节 to 第13节, so wheel item i stands for section i+1.
			sectionStartNames.add("第" + i + "节");
		}
		/**
		 * 下课第几节课
		 */
		for (int i = 1; i < 14; i++) {
			sectionEndNames.add("到第" + i + "节");
		}
		/**
		 * 单周双周
		 */
		oddEvenNames.add("单周");
		oddEvenNames.add("双周");
		/**
		 * 添加开始到第几周
		 */
		for (int i = 1; i < 25; i++) {
			// Twenty-four week entries, the same count as the cells of hourSelected and the week
			// grid.
			weekNumberNames.add("第" + i + "周");
		}
		/**
		 * 添加重复到第几周
		 */
		for (int i = 1; i < 25; i++) {
			weekRangeNames.add("到第" + i + "周");
		}
	}

	/**
	 * 显示时间段选择模态窗口
	 * 
	 * @param view
	 */
	public Dialog showClassNumberDialog(TextView view, int position) {
		// Only one section picker exists at a time: an open one is dismissed before a new one is
		// built.
		if (classNumberDialog != null) {
			classNumberDialog.dismiss();
			classNumberDialog = null;
		}
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.class_number_celect_dialog, null);
		classNumberDialog = new Dialog(this, R.style.dialog);
		// The dialog is shown first, then given its content, placed at the bottom and stretched to
		// the full screen width.
		classNumberDialog.show();
		// 加载布局界面
		classNumberDialog.setContentView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 设置位置
		classNumberDialog.getWindow().setGravity(Gravity.BOTTOM);
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = classNumberDialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		lp.width = d.getWidth(); // 宽度设置为屏幕
		classNumberDialog.getWindow().setAttributes(lp);
		/*
		 * 星期选择轮
		 */
		WheelView wheelLeft = (WheelView) classNumberDialog
				.findViewById(R.id.week_wheel);
		wheelLeft.setVisibleItems(3);
		wheelLeft.setViewAdapter(new WheelItemAdapter(weekDayNames));
		// An empty row text means a new row: each selection defaults to the first entry of its
		// list and the wheel stays at item 0. Otherwise each wheel starts at the stored 1-based
		// value minus one, so jie2 "5" puts the start wheel on item 4, 第5节. That branch needs the
		// row to hold numeric jie1, jie2 and jie3.
		if (view.getText().toString().equals("")) {
			selectedWeek = weekDayNames.get(0);

		} else {
			String dd = timeTableRows.get(position).get("jie1").toString();
			selectedWeekIndex = Integer.parseInt(dd);
			wheelLeft.setCurrentItem(Integer.parseInt(dd) - 1);

		}
		wheelLeft.addChangingListener(new WheelChangedListener(this));
		/*
		 * 从第几节课开始的选择轮
		 */
		WheelView wheelStart = (WheelView) classNumberDialog
				.findViewById(R.id.first_wheel);
		wheelStart.setVisibleItems(3);// 这几行进行item的定义
		wheelStart.setViewAdapter(new WheelItemAdapter(sectionStartNames));
		if (view.getText().toString().equals("")) {
			selectedStart = sectionStartNames.get(0);

		} else {
			String dd = timeTableRows.get(position).get("jie2").toString();
			wheelStart.setCurrentItem(Integer.parseInt(dd) - 1);

		}
		wheelStart.addChangingListener(new StartWeekChangedListener(this));

		/*
		 * 到第几节课的选择轮
		 */
		WheelView wheelEnd = (WheelView) classNumberDialog
				.findViewById(R.id.end_wheel);
		wheelEnd.setVisibleItems(3);
		wheelEnd.setViewAdapter(new WheelItemAdapter(sectionEndNames));
		if (view.getText().toString().equals("")) {
			selectedEnd = sectionEndNames.get(0);

		} else {
			String dd = timeTableRows.get(position).get("jie3").toString();
			wheelEnd.setCurrentItem(Integer.parseInt(dd) - 1);

		}
		wheelEnd.addChangingListener(new EndWeekChangedListener(this));

		/*
		 * 点击确定
		 */
		TextView okText = (TextView) classNumberDialog
				.findViewById(R.id.btn_ok);
		// Besides this activity, the confirm listener receives the tapped TextView and the row
		// position.
		PeriodPickerConfirmListener confirmListener = new PeriodPickerConfirmListener(
				this, view, position);
		okText.setOnClickListener(confirmListener);

		// 点击取消
		TextView cancleText = (TextView) classNumberDialog
				.findViewById(R.id.btn_cancle);
		DismissDialogListener cancelListener = new DismissDialogListener(this);
		cancleText.setOnClickListener(cancelListener);

		return classNumberDialog;
	}

	/**
	 * 周 时间选择 显示时间段选择模态窗口
	 * 
	 * @param type
	 * @param view
	 * @param position
	 * @param week
	 * @param weekStatu
	 * @return
	 */
	public Dialog showWeekDialog(boolean type, TextView view, int position,
			String week, int weekStatu) {
		// Both mode fields start equal to the mode passed in for the row.
		weekMode = weekStatu;
		pendingWeekMode = weekStatu;
		// noBracket drops the first and last characters of week, so a stored "[2,4,6]" becomes
		// "2,4,6". An empty week string stays empty and is never split.
		String noBracket = "";
		if (!week.equals("")) {
			noBracket = week.subSequence(1, week.length() - 1).toString();
		}
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.class_zhou_layout, null);
		oddWeekView = (TextView) contentView.findViewById(R.id.click_dan);
		evenWeekView = (TextView) contentView.findViewById(R.id.click_shuang);
		allWeekView = (TextView) contentView.findViewById(R.id.click_all);
		weekDialog = new Dialog(this, R.style.dialog);
		weekDialog.show();
		// 加载布局界面
		weekDialog.setContentView(contentView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 设置位置
		weekDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = weekDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// The week dialog is 100 pixels narrower than the screen and centred vertically.
		lp.width = d.getWidth() - 100; // 宽度设置为屏幕
		weekDialog.getWindow().setAttributes(lp);
		// In mode 0 with type true, every week is cleared and no button is highlighted. With type
		// false, the stored weeks are loaded and the odd-week button is highlighted, or everything
		// is cleared when none are stored. A mode other than 0, 1 or 2 leaves hourSelected as the
		// previous dialog left it and sets no button background.
		if (weekMode == 0) {
			if (type) {
				singleWeekSelected = false;
				for (int j = 0; j < 24; j++) {
					hourSelected[j] = 0;
				}
				oddWeekView.setBackgroundResource(R.drawable.selector_cancel);
				evenWeekView.setBackgroundResource(R.drawable.selector_cancel);
				allWeekView.setBackgroundResource(R.drawable.selector_cancel);
			} else {
				singleWeekSelected = true;
				if (week.equals("")) {
					for (int j = 0; j < 24; j++) {
						hourSelected[j] = 0;
					}
					oddWeekView.setBackgroundResource(R.drawable.selector_cancel);
					evenWeekView.setBackgroundResource(R.drawable.selector_cancel);
					allWeekView.setBackgroundResource(R.drawable.selector_cancel);

				} else {
					for (int j = 0; j < 24; j++) {
						hourSelected[j] = 0;
					}
					for (int j = 0; j < noBracket.split(",").length; j++) {
						// Each stored week n sets hourSelected[n - 1], so n must lie in 1..24;
						// "2,4" sets indices 1 and 3. The string is split again on every pass of
						// the loop.
						hourSelected[Integer.parseInt(noBracket.split(",")[j]) - 1] = 1;
					}

					oddWeekView
							.setBackgroundResource(R.drawable.textview_corners_dan);
					evenWeekView.setBackgroundResource(R.drawable.selector_cancel);
					allWeekView.setBackgroundResource(R.drawable.selector_cancel);
				}

			}
		} else if (weekMode == 1) {

			evenWeekSelected = true;
			if (week.equals("")) {
				for (int j = 0; j < 24; j++) {
					// With no stored weeks in mode 1, only odd indices are set, which are weeks 2,
					// 4, ... 24. Even indices are cleared.
					if (j % 2 != 0) {
						hourSelected[j] = 1;
					} else {
						hourSelected[j] = 0;
					}

				}
				oddWeekView.setBackgroundResource(R.drawable.selector_cancel);
				evenWeekView
						.setBackgroundResource(R.drawable.textview_corners_dan);
				allWeekView.setBackgroundResource(R.drawable.selector_cancel);

			} else {
				for (int j = 0; j < 24; j++) {
					hourSelected[j] = 0;
				}
				for (int j = 0; j < noBracket.split(",").length; j++) {
					hourSelected[Integer.parseInt(noBracket.split(",")[j]) - 1] = 1;
				}

				oddWeekView.setBackgroundResource(R.drawable.selector_cancel);
				evenWeekView
						.setBackgroundResource(R.drawable.textview_corners_dan);
				allWeekView.setBackgroundResource(R.drawable.selector_cancel);

			}
		} else if (weekMode == 2) {

			// In mode 2 with no stored weeks, all 24 cells are marked; with stored weeks, only
			// those are marked. The all-week button is highlighted either way.
			allWeekSelected = true;
			if (week.equals("")) {
				for (int j = 0; j < 24; j++) {
					hourSelected[j] = 1;
				}

			} else {
				for (int j = 0; j < 24; j++) {
					hourSelected[j] = 0;
				}
				for (int j = 0; j < noBracket.split(",").length; j++) {
					hourSelected[Integer.parseInt(noBracket.split(",")[j]) - 1] = 1;
				}

			}
			oddWeekView.setBackgroundResource(R.drawable.selector_cancel);
			evenWeekView.setBackgroundResource(R.drawable.selector_cancel);
			allWeekView
					.setBackgroundResource(R.drawable.textview_corners_dan);

		}

		/*
		 * 周次选择网格
		 */
		GridView gv_week = (GridView) contentView
				.findViewById(R.id.week_GridView);
		// cellWidth is passed as the cell height. The grid draws from hourSelected, which the
		// branches above have already filled for this mode.
		hourGridAdapter = new HourGridAdapter(this, cellWidth, week, weekStatu);
		gv_week.setAdapter(hourGridAdapter);
		SectionItemClickListener sectionClickListener = new SectionItemClickListener(
				this);

		gv_week.setOnItemClickListener(sectionClickListener);

		// 点击单周
		OddWeekClickListener oddWeekListener = new OddWeekClickListener(this,
				week);
		// The odd, even and all button listeners each receive the row's unmodified week string
		// along with this activity.
		oddWeekView.setOnClickListener(oddWeekListener);

		// 点击双周
		EvenWeekClickListener evenWeekListener = new EvenWeekClickListener(this,
				week);
		evenWeekView.setOnClickListener(evenWeekListener);
		// 点击全周
		AllWeekClickListener allWeekListener = new AllWeekClickListener(this,
				week);
		allWeekView.setOnClickListener(allWeekListener);
		/*
		 * 点击确定
		 */
		TextView okText = (TextView) weekDialog.findViewById(R.id.btn_ok);
		WeekSelectConfirmListener weekConfirmListener = new WeekSelectConfirmListener(
				this, position, view);
		okText.setOnClickListener(weekConfirmListener);

		// 点击取消
		TextView cancleText = (TextView) weekDialog.findViewById(R.id.btn_cancle);
		// The week dialog's cancel uses DialogCancelListener, while the section picker uses
		// DismissDialogListener.
		DialogCancelListener weekCancelListener = new DialogCancelListener(this);
		cancleText.setOnClickListener(weekCancelListener);

		return weekDialog;
	}

	/** 周循环GridView 适配器 */
	class HourGridAdapter extends BaseAdapter {
		/**
		 * Fixed at 24 cells, one per week, the same count as hourSelected.
		 */
		int hourCount = 24;

		private Context context;

		private int cellHeight;

		private String weekText;
		private int mode;

		public HourGridAdapter(Context context, int cellHeight,
				String weekText, int mode) {
			super();
			this.context = context;
			this.cellHeight = cellHeight;
			this.weekText = weekText;
			this.mode = mode;
		}

		public void setWeekFilter(String weekText) {
			this.weekText = weekText;
		}

		@Override
		public int getCount() {
			return hourCount;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		// 设置选择的节点
		public void toggleHour(int index) {
			// Flips one cell between 0 and 1 in the activity's shared hourSelected array; the grid
			// shows the change only when its views are drawn again.
			if (hourSelected[index] == 1) {
				hourSelected[index] = 0;
			} else {
				hourSelected[index] = 1;
			}

		}

		// 选择的节点
		public int[] getSelectedPositions() {
			// Works in two passes: the first counts the marked cells to size the result, the
			// second copies their zero-based indices in ascending order. With cells 1 and 3 marked
			// it returns {1, 3}, which are weeks 2 and 4.
			int[] selectedHour;
			// An absent or empty array gives an empty result instead of failing.
			if (hourSelected == null || hourSelected.length == 0) {
				selectedHour = new int[0];
			} else {
				int length = hourSelected.length;
				int count = 0;
				for (int i = 0; i < length; i++) {
					if (hourSelected[i] == 1)
						count++;
				}
				selectedHour = new int[count];
				int j = 0;
				for (int i = 0; i < length; i++) {
					if (hourSelected[i] == 1)
						selectedHour[j++] = i;
				}
			}
			return selectedHour;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);

			HourCellHolder cellHolder;
			// A recycled cell carries its holder in the tag, so inflation and the fixed height are
			// only applied to new views.
			if (convertView == null) {
				cellHolder = new HourCellHolder();
				convertView = inflater.inflate(R.layout.gridview_item, null);
				cellHolder.hourText = (TextView) convertView
						.findViewById(R.id.grid_text);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
				/*
				 * 设置 TAG
				 */
				convertView.setTag(cellHolder);

			} else {
				cellHolder = (HourCellHolder) convertView.getTag();

			}
			// Size, gravity, text and colour are set on every call because a recycled cell may
			// still show another index's state.
			cellHolder.hourText.setTextSize(16);
			cellHolder.hourText.setGravity(Gravity.CENTER);
			cellHolder.hourText.setBackgroundColor(Color.WHITE);
			// Cells are labelled 1..24 while hourSelected is indexed 0..23.
			cellHolder.hourText.setText("" + (index + 1));
			/*
			 * 设置选中的颜色
			 */

			if (hourSelected[index] == 1) {
				cellHolder.hourText.setBackgroundColor(context.getResources()
						.getColor(R.color.map_seleter_yellow));
			} else {
				cellHolder.hourText.setBackgroundColor(Color.WHITE);
			}
			return convertView;
		}

		/**
		 * 周循环内容
		 */
		public final class HourCellHolder {
			TextView hourText;
		}

	}

	/** 选择轮列表的适配器 */
	private class WheelItemAdapter extends WheelViewAdapter {
		List<String> items;

		public WheelItemAdapter(List<String> items) {
			this.items = items;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {

			// A fresh row view is inflated for every item; convertView is not reused.
			String s = items.get(index);
			LinearLayout view = (LinearLayout) getLayoutInflater().inflate(
					R.layout.phone_market_select_top_item, null);
			TextView contentText = (TextView) view
					.findViewById(R.id.txt_market_seletec_top_item);
			contentText.setText(s);
			return view;
		}

		@Override
		public int getItemsCount() {
			// A null list counts as zero items.
			return items != null ? items.size() : 0;
		}
	}

	/**
	 * 显示添加课表的窗口
	 */
	final Dialog getAddDialog() {
		// The dialog and its window size are built only on the first call; later calls reuse the
		// same dialog.
		if (addDialog == null) {
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.dialog_timetable_add, null);
			addDialog = new Dialog(this, R.style.dialog);
			addDialog.setContentView(contentView, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			// 设置位置
			Window dialogWindow = addDialog.getWindow();
			addDialog.getWindow().setGravity(Gravity.CENTER);
			Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			lp.width = d.getWidth() - 100; // 宽度设置为屏幕
			// The dialog is the screen size minus 100 pixels in width and minus 300 pixels in
			// height.
			lp.height = d.getHeight() - 300;
			dialogWindow.setAttributes(lp);
		}
		// 搜索内容
		searchEdit = (EditText) addDialog.findViewById(R.id.search_edit);
		// Every call clears the search text and sets new listeners on the same views, replacing
		// the earlier ones. The dialog is returned without being shown.
		searchEdit.setText("");
		CourseNameEditorListener searchListener = new CourseNameEditorListener(
				this);
		searchEdit.setOnEditorActionListener(searchListener);

		searchListView = (ListView) addDialog.findViewById(R.id.listview);
		CourseItemClickListener searchItemListener = new CourseItemClickListener(
				this);
		searchListView.setOnItemClickListener(searchItemListener);

		TextView searchView = (TextView) addDialog.findViewById(R.id.search);
		SearchClickListener searchLickListener = new SearchClickListener(this);
		searchView.setOnClickListener(searchLickListener);
		return addDialog;

	}

	/**
	 * 搜索课程
	 */
	final void searchCourses() {
		// Reads searchEdit, which only getAddDialog assigns, so that method must have run first.
		// Only page 1 is requested, and the response goes to CourseListCallback.
		NetClient netClient = new NetClient();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("courseName", searchEdit.getText().toString());
		param.put("currentpage", "1");
		String url = CourseUrls.officialCourseUrl();

		netClient.postJsonEncrypted(this, url, param,
				new CourseListCallback(this));
	}

	// list 的数据存放
	public final class TimeTableViewHolder {// 数据存放
		EditText addressEdit;// 地址
		TextView sectionText;// 周 节
		TextView weekText;// 时间段
		ImageView imgDel;// 删除
		LinearLayout sectionLayout;// 周 节全局件
		LinearLayout weekLayout;// 时间段 全局件
		ImageView sectionImg;// 周 节图片
		ImageView weekImg;// 时间段图片
		LinearLayout lineDel;
		boolean checked = true;// 默认true 为了获取状态 点击 点击周选择 取消时周不变
	}

	// list适配器
	class TimeTableAdapter extends BaseAdapter {
		final ShowTimeTableActivity activity = ShowTimeTableActivity.this;
		int itemHeight;// 设置item高度
		private Context context;
		private LayoutInflater inflater;// 加载布局

		public TimeTableAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		public void setWeekMode(int height) {
			this.itemHeight = height;
		}

		@Override
		public int getCount() {
			int count = 0;
			// getCount and getItem tolerate a null list and report no rows.
			if (null == timeTableRows) {
				count = 0;
			} else {
				count = timeTableRows.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			Map<String, String> item = null;
			if (null != timeTableRows) {
				item = timeTableRows.get(position);
			}
			return item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int addressIndex, View convertView,
				ViewGroup parent) {
			// Each call builds a new holder and inflates a new row view, ignoring convertView, so
			// listeners attached below never pile up on a reused view.
			final TimeTableViewHolder holder = new TimeTableViewHolder();
			convertView = inflater
					.inflate(R.layout.add_time_table_laout, null);
			holder.addressEdit = (EditText) convertView
					.findViewById(R.id.address_name);
			holder.sectionText = (TextView) convertView
					.findViewById(R.id.jieshu_number_name);
			holder.weekText = (TextView) convertView
					.findViewById(R.id.zhou_number_name);
			holder.imgDel = (ImageView) convertView.findViewById(R.id.img_del);
			holder.lineDel = (LinearLayout) convertView
					.findViewById(R.id.line_del);
			holder.sectionLayout = (LinearLayout) convertView
					.findViewById(R.id.jieshu_number_lay);
			holder.weekLayout = (LinearLayout) convertView
					.findViewById(R.id.zhou_number_lay);
			holder.sectionImg = (ImageView) convertView
					.findViewById(R.id.jieshu_img);
			holder.weekImg = (ImageView) convertView.findViewById(R.id.zhou_img);

			convertView.setTag(holder);

			// Outside edit mode the delete control is hidden on every row; in edit mode it is
			// hidden only on row 0, so the first row cannot be removed from here.
			if (editMode) {
				if (addressIndex == 0) {
					holder.lineDel.setVisibility(View.GONE);
				}
			} else {
				holder.lineDel.setVisibility(View.GONE);
			}

			Map<String, String> item = timeTableRows.get(addressIndex);
			String address = "";
			address = item.get("classaddres");
			// An address stored as the text "null" is shown as empty.
			if (address.equals("null")) {
				holder.addressEdit.setText("");
			} else {
				holder.addressEdit.setText(address);

			}
			// With both jie1 and jie3, the text is the weekday plus a range, so jie1 "2", jie2 "3"
			// and jie3 "4" give 周二 3-4节. With jie1 but no jie3 it shows one 第n节 taken from jie2.
			// Without jie1 the text keeps its layout value.
			if (item.get("jie1") != null && item.get("jie3") != null) {
				int week_index1 = Integer.parseInt(item.get("jie1")) - 1;
				holder.sectionText.setText(weekDayNames.get(week_index1) + " "
						+ item.get("jie2") + "-" + item.get("jie3") + "节");
			} else if (item.get("jie1") != null) {
				// A row added with 添加上课时间 has no sections yet, so its text stays empty.
				int week_index = Integer.parseInt(item.get("jie1")) - 1;
				holder.sectionText.setText(weekDayNames.get(week_index) + " 第"
						+ item.get("jie2") + "节");
			}
			holder.weekText.setText(item.get("classwek"));

			// The address starts without a keyboard and becomes a text field only in edit mode.
			holder.addressEdit.setInputType(InputType.TYPE_NULL);

			if (editMode) {
				holder.addressEdit.setInputType(InputType.TYPE_CLASS_TEXT);// 可以编辑
				holder.sectionImg.setVisibility(View.VISIBLE);// 显示出 img
				holder.weekImg.setVisibility(View.VISIBLE);// 显示
				// 实例化删除按钮的监听事件
				DeleteItemClickListener deleteListener = new DeleteItemClickListener(
						this, addressIndex);
				// Row listeners are attached only in edit mode and receive the adapter and this
				// row's index.
				holder.imgDel.setOnClickListener(deleteListener);

				// 课程地址的铭感事件
				ClassAddressWatcher addTextWatcher = new ClassAddressWatcher(
						this, addressIndex);
				// The watcher is bound to this row's index, and since each getView call inflates a
				// new EditText, each shown field carries exactly one watcher.
				holder.addressEdit.addTextChangedListener(addTextWatcher);
				/* 周 次事件 */
				ItemClickListener weekTime = new ItemClickListener(this,
						holder, addressIndex);
				holder.sectionText.setOnClickListener(weekTime);
				TimeSlotClickListener weekTimeClickListener = new TimeSlotClickListener(
						this, item, holder, addressIndex, addressIndex);
				// The week-slot listener receives the row map itself, the holder, and the row
				// index passed twice.
				holder.weekText.setOnClickListener(weekTimeClickListener);
			}
			return convertView;
		}

	}

	/** 调整listVIEIW */
	public class ListHeightAdjuster {

		/** 计算高度，并设置 */
		public void adjustHeight(ListView listView) {

			// Measures through tableAdapter rather than the list's own adapter, and does nothing
			// while tableAdapter is null.
			if (null == tableAdapter) {
				return;
			}

			// 总高度
			int totalHeight = 0;
			int listViewCount = tableAdapter.getCount();
			for (int i = 0; i < listViewCount; i++) {
				// 获取 listItem
				View listItem = tableAdapter.getView(i, null, listView);

				// 计算子项 View
				listItem.measure(0, 0);
				// measure(0, 0) passes an unspecified size for both dimensions, so each freshly
				// built row reports its natural height.
				totalHeight += listItem.getMeasuredHeight();
			}

			// 高度赋值
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers lie only between rows, hence count minus one: three rows of 120 pixels with
			// a 2-pixel divider give 364. With no rows the total is minus one divider height.
			// Setting this height lets the list show every row without scrolling itself.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listViewCount - 1));
			listView.setLayoutParams(params);
		}
	}

}
