/*
 * Builds the form for a new timetable entry: a class name, a teacher name and a list of rows, each
 * with a place, a day-and-section range and a set of teaching weeks. Row data lives in tableRows
 * as string-keyed maps, which TableAdapter renders and the per-row listener classes receive by
 * position. Two dialogs edit a row: showClassNumberDialog offers three wheels built from the label
 * lists that initOptions fills, and showWeekDialog offers a 24-cell grid. The week dialog seeds
 * selectedSections, which GridAdapter then toggles, draws and reads back. Course names are
 * searched through getSearchDialog and searchCourse, which posts the search box text to the course
 * URL.
 */
package com.jalnenor.ui.timetable;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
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
import com.jalnenor.http.NetClient;
import com.jalnenor.api.course.CourseUrls;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.widget.wheelview.WheelView;
import com.jalnenor.widget.wheelview.WheelViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewTimeTableActivity extends BaseActivity{

	/**
	 * Captured in onCreate after initViews; only its width is used, to derive columnWidth.
	 */
	private Display display;
	private LinearLayout continueLayout;
	ListView listAdd;
	private TextView addMoreTable;
	TextView danButton;
	TextView shuangButton;
	TextView allButton;
	private LinearLayout classNameLayout ;
	/**
	 * One sixth of the screen width (e.g. 720 px gives 120). showWeekDialog passes it to
	 * GridAdapter as the height of each week cell.
	 */
	private int columnWidth;
	private Dialog searchDialog;
	private TimetableDao	localStore;
	TimetableLsDao courseStore;
	/**
	 * Set false when showWeekDialog clears the grid in mode 0, and true whenever mode 0 opens
	 * without clearing.
	 */
	boolean hasPreset = false;
	boolean danMode = true;
	boolean allMode = true;
		
	List<Map<String,String>> courseNameList;
	/**
	 * Each row map holds "address", "jieshu" and "zhoushu" display strings plus "isFrist" and
	 * "number". A row whose section text is not empty must also hold "jie1" to "jie3" as 1-based
	 * numbers, because showClassNumberDialog parses them.
	 */
	List<Map<String,Object>> tableRows = new ArrayList();
		//周几名称
	List<String> weekNames = new ArrayList<String>();
		//节数名称
	private List<String> sectionStarts = new ArrayList();
	/**
	 * Twelve labels, "到第1节" to "到第12节", for the end-section wheel; its index plus one is the
	 * section number.
	 */
	private List<String> sectionEnds = new ArrayList<String>();
	private List<String> parityNames = new ArrayList<String>();
	private List<String> weekStarts = new ArrayList<String>();
	private List<String> weekEnds = new ArrayList<String>();
	TextView classNameView ;
	
	EditText searchEdit;
		
	ListView searchList;
	
	 AutoCompleteTextView teacherNameEdit;
	
	boolean isEditing = false;
	
	TableAdapter tableAdapter;
	
	boolean isSaving = false;
	boolean isLoading = false;
	
	boolean isSubmitting = false;
	boolean isDirty = false;
	
	Dialog pickerDialog;
	
	
	/**
	 * Both are set from showWeekDialog's allNone argument, so lastMode records the mode the week
	 * dialog was opened with.
	 */
	int mode, lastMode;
	
	/**
	 * The wheel selections. When the edited row's text is still empty, showClassNumberDialog
	 * resets the three String fields to the first label of each list.
	 */
	int selectedStart;
	String selectedEndSection; 
	String selectedSection;
	String selectedWeek;
	
	Dialog gridDialog;
	
	GridAdapter gridAdapter;
	
	/**
	 * One flag per teaching week: index i stands for week i+1, 1 means selected and 0 means not.
	 * The week dialog and GridAdapter share this array rather than keeping their own copies.
	 */
	int[] selectedSections = new int[24];
@Override
protected BaseActivity getSelfActivity() {
	return this;
}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// initViews runs before columnWidth is computed. That works because columnWidth is read only
	// when the week dialog opens later.
	setContentView(R.layout.time_table_new);
	initViews();
	display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	columnWidth = (display.getWidth()/6);
}
/**
 * Seeds tableRows with one blank first row, so the form starts with a single entry. It then binds
 * the adapter and fixes the list height to its rows.
 */
private void initViews() {
	back((RelativeLayout) findViewById(R.id.back_layout));
	classNameView = (TextView) findViewById(R.id.class_name);
	classNameLayout = (LinearLayout) findViewById(R.id.class_name_lay);
	classNameLayout.setOnClickListener(clickListener);
	teacherNameEdit = (AutoCompleteTextView) findViewById(R.id.teacher_name);
	continueLayout = (LinearLayout) findViewById(R.id.my_continue);
	continueLayout.setOnClickListener(clickListener);
	addMoreTable = (TextView) findViewById(R.id.add_more_table);
	addMoreTable.setOnClickListener(clickListener);
	listAdd = (ListView) findViewById(R.id.list_add);
	getIntent();
	tableAdapter = new TableAdapter(this);
	HashMap map = new HashMap();
    map.put("address", "");// 地点
    map.put("jieshu", "");// 节数
    map.put("zhoushu", "");// 周数
    map.put("isFrist",true);
    map.put("number",0);
    tableRows.add(map);
	listAdd.setAdapter(tableAdapter);
	// The measurer reads the tableAdapter field, so it must run after that field is assigned;
	// otherwise it leaves the height unchanged.
	ListHeightMeasurer lhm = new ListHeightMeasurer();
	lhm.setListHeightToContent(listAdd);
	tableAdapter.notifyDataSetChanged();
	// Called once here; a second call would append duplicate labels to every wheel list.
	initOptions();
	localStore=new TimetableDao(this);
	courseStore = new TimetableLsDao(this);
}
/**
 * Field initializers run at construction, so this listener already exists when initViews attaches
 * it to three views.
 */
View.OnClickListener clickListener = new TimetableActionClickListener(this);
/**
 * Fills the wheel label lists: 7 day names, 12 start and 12 end sections, the odd and even week
 * names, and 24 start and 24 end weeks. The 24 week labels match the 24 slots of selectedSections.
 */
private void initOptions() {
	 weekNames.add("周一");
     weekNames.add("周二");
     weekNames.add("周三");
     weekNames.add("周四");
     weekNames.add("周五");
     weekNames.add("周六");
     weekNames.add("周日");
     for(int i = 1 ; i <13;i++){
    	 sectionStarts.add("第"+i+"节");
     }
     for(int i = 1 ; i <13;i++){
    	 sectionEnds.add("到第"+i+"节");
     }
     parityNames.add("单周");
     parityNames.add("双周");
     // Labels "第1周" to "第24周"; a label's index plus one is its week number.
     for(int i = 1 ; i <25;i++){
    	 weekStarts.add("第"+i+"周");
     }
     for(int i = 1 ; i <25;i++){
    	 weekEnds.add("到第"+i+"周");
     }
}
/**
 * Renders tableRows one row per item; row identity is the list position that each listener is
 * given.
 */
class TableAdapter extends BaseAdapter{
	final NewTimeTableActivity activity = NewTimeTableActivity.this;
	private Context context;
	private int selectedPosition = 0;
	private LayoutInflater inflater;
	
	public TableAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    public void setMode(int position) {
        selectedPosition = position;
    }

    // 决定ListView有几行
    @Override
    public int getCount() {
        // the number of tableDetails
        return tableRows == null ? 0 : tableRows.size();
    }

    // 获得当前行的数据
    @Override
    public Object getItem(int position) {
        return tableRows == null ? null : tableRows.get(position);
    }

    // 获得当前行的ID
    @Override
    public long getItemId(int position) {
        return position;
    }

    // 创建每一个CONVERT_VIEW
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
       
        
        // Inflates a fresh row view on every call instead of reusing convertView. Every listener
        // is therefore new and bound to this position, and no watcher from an earlier row stays
        // attached.
        Map map = tableRows.get(position);
        	
        RowHolder rh = new RowHolder();
        
        convertView = inflater.inflate(R.layout.add_time_table_laout, null);
        rh.addressEdit = (EditText) convertView.findViewById(R.id.address_name);
        rh.sectionText = (TextView) convertView.findViewById(R.id.jieshu_number_name);
        rh.weekText = (TextView) convertView.findViewById(R.id.zhou_number_name);
        rh.delImage = (ImageView) convertView.findViewById(R.id.img_del);
        rh.delLayout = (LinearLayout) convertView.findViewById(R.id.line_del);
        rh.sectionLayout = (LinearLayout) convertView.findViewById(R.id.jieshu_number_lay);
        rh.weekLayout = (LinearLayout) convertView.findViewById(R.id.zhou_number_lay);
        rh.sectionImage = (ImageView) convertView.findViewById(R.id.jieshu_img);
        rh.weekImage = (ImageView) convertView.findViewById(R.id.zhou_img);
        convertView.setTag(rh);
        // Only the first row hides its delete control.
        if(position == 0){
        	rh.delLayout.setVisibility(View.GONE);
        }
            
        // Values are cast to String, so these keys must hold strings; a missing key yields null
        // text.
        rh.addressEdit.setText((String) map.get("address"));
        rh.sectionText.setText((String) map.get("jieshu"));
        rh.weekText.setText((String) map.get("zhoushu"));
        DebugLog.info("tag", map.get("zhoushu")+"--------");
        rh.sectionImage.setVisibility(View.VISIBLE);
        rh.weekImage.setVisibility(View.VISIBLE);
        rh.delImage.setOnClickListener(new DeleteRowClickListener(this, position)); 
        rh.addressEdit.addTextChangedListener(new RowAddressWatcher(this, position));
        rh.sectionLayout.setOnClickListener(new RowPeriodClickListener(this, rh, position));
        rh.weekLayout.setOnClickListener(new TimeSlotClickListener2(this, position, rh, position));
        return convertView;
    }
}
    /**
     * The views of one list row, stored as that row view's tag.
     */
    public final class RowHolder{
    	
    	EditText addressEdit;
    	LinearLayout sectionLayout;
    	LinearLayout weekLayout;
    	LinearLayout delLayout;
    	TextView sectionText;
    	TextView weekText;
    	ImageView delImage;
    	boolean enabled = true;
    	int position = 0;
    	ImageView sectionImage;
    	ImageView weekImage;
    }
	/**
	 * Dismisses any open picker, then opens a full-width dialog at the bottom of the screen. It
	 * has three wheels: day of week, start section and end section. button is the index into
	 * tableRows and tag is the text view the OK listener receives.
	 */
	public Dialog showClassNumberDialog(final TextView tag, final int button) {
		if (pickerDialog != null) {
			pickerDialog.dismiss();
			pickerDialog = null;
		}

		View view = LayoutInflater.from(this).inflate(
				R.layout.class_number_celect_dialog, null);

		pickerDialog = new Dialog(this, R.style.dialog);

		pickerDialog.show();
		pickerDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 设置dialog位置
		pickerDialog.getWindow().setGravity(Gravity.BOTTOM);

		// 获取屏幕宽度，让dialog宽度和屏幕一样
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = pickerDialog.getWindow().getAttributes();
		// Sets the dialog width to the full screen width.
		lp.width = display.getWidth();
		pickerDialog.getWindow().setAttributes(lp);

		final WheelView modelNameWheelView = (WheelView) pickerDialog
				.findViewById(R.id.week_wheel);
		modelNameWheelView.setVisibleItems(3);
		modelNameWheelView.setViewAdapter(new StringWheelAdapter(weekNames));
		// For a non-empty row the wheels are positioned from the stored 1-based numbers. For
		// example, a "jie1" of "3" selects item 2, 周三.
		if (tag.getText().toString().equals("")) {
			selectedWeek = weekNames.get(0);
		} else {
			// selectedStart takes the "jie1" value, the same number that positions the day wheel.
			selectedStart = Integer
					.parseInt((tableRows.get(button).get("jie1")
							.toString()));
			modelNameWheelView.setCurrentItem(Integer
					.parseInt((tableRows.get(button).get("jie1")
							.toString())) - 1);
		}
		modelNameWheelView.addChangingListener(new TimetableWheelListener(this));
		final WheelView yearWheelView = (WheelView) pickerDialog
				.findViewById(R.id.first_wheel);
		yearWheelView.setVisibleItems(3);
		yearWheelView.setViewAdapter(new StringWheelAdapter(sectionStarts));
		if (tag.getText().toString().equals("")) {
			selectedSection = sectionStarts.get(0);
		} else {
			yearWheelView.setCurrentItem(Integer
					.parseInt((tableRows.get(button).get("jie2")
							.toString())) - 1);
		}
		yearWheelView.addChangingListener(new StartWheelChangeListener(this));

		final WheelView monthWheelView = (WheelView) pickerDialog
				.findViewById(R.id.end_wheel);
		monthWheelView.setVisibleItems(3);
		monthWheelView.setViewAdapter(new StringWheelAdapter(sectionEnds));
		if (tag.getText().toString().equals("")) {
			selectedEndSection = sectionEnds.get(0);
		} else {
			monthWheelView.setCurrentItem(Integer
					.parseInt((tableRows.get(button).get("jie3")
							.toString())) - 1);
		}
		monthWheelView.addChangingListener(new EndWheelChangeListener(this));
		TextView okButton = (TextView) pickerDialog
				.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new PeriodPickClickListener(this, tag, button));
		TextView cancleButton = (TextView) pickerDialog
				.findViewById(R.id.btn_cancle);
		cancleButton.setOnClickListener(new DismissDialogClickListener(this));
		return pickerDialog;
	}
	/**
	 * Opens the week grid for row row. period is a bracketed comma list of 1-based weeks, and
	 * allNone picks the mode: 0 is single or custom, 1 is even weeks, 2 is all weeks. The
	 * highlighted button follows the mode.
	 */
	public Dialog showWeekDialog(boolean isClear, final TextView tag,
			final int row, String period, int allNone) {
		mode = allNone;
		DebugLog.info("chat", mode + "-----");
		DebugLog.info("timetable", period + "--------++++");

		lastMode = mode;

		String selected = null;
		// Strips the first and last characters before splitting on commas. For example, "[2,4]"
		// becomes "2,4", which sets indices 1 and 3. Each number must be in 1–24 to index the
		// array.
		if (!period.equals("")) {
			selected = period.subSequence(1, period.length() - 1).toString();// 去掉首尾字符
		}
		View dialogView = LayoutInflater.from(this).inflate(R.layout.class_zhou_layout,
				null);
		danButton = (TextView) dialogView.findViewById(R.id.click_dan);
		shuangButton = (TextView) dialogView.findViewById(R.id.click_shuang);
		allButton = (TextView) dialogView.findViewById(R.id.click_all);
		gridDialog = new Dialog(this, R.style.dialog);
		gridDialog.show();
		gridDialog.setContentView(dialogView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		gridDialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		// 让dialog宽度比屏幕窄100
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = gridDialog.getWindow().getAttributes();
		lp.width = display.getWidth() - 100;
		gridDialog.getWindow().setAttributes(lp);

		// Mode 0 clears every flag when isClear is true or period is empty; otherwise it loads
		// period's weeks. Any case with isClear false highlights danButton only if period is
		// non-empty.
		if (mode == 0) {
			if (isClear) {
				hasPreset = false;
				for (int i = 0; i < 24; i++) {
					selectedSections[i] = 0;
				}
				danButton.setBackgroundResource(R.drawable.selector_cancel);
				shuangButton.setBackgroundResource(R.drawable.selector_cancel);
				allButton.setBackgroundResource(R.drawable.selector_cancel);
			} else {
				hasPreset = true;
				DebugLog.info("timetable", period + "--------");
				if (period.equals("")) {// 构造全部未选择
					for (int i = 0; i < 24; i++) {
						selectedSections[i] = 0;
					}
					danButton.setBackgroundResource(R.drawable.selector_cancel);
					shuangButton.setBackgroundResource(R.drawable.selector_cancel);
					allButton.setBackgroundResource(R.drawable.selector_cancel);
				} else {// 构造当前课程的上课周数
					DebugLog.info("timetable", period + "--------");

					for (int i = 0; i < 24; i++) {
						selectedSections[i] = 0;
					}
					// Re-splits selected on every pass; the result is the same each time.
					for (int i = 0; i < selected.split(",").length; i++) {
						DebugLog.info("chat", selected.split(",")[i] + "-----");
						selectedSections[Integer.parseInt(selected.split(",")[i]) - 1] = 1;
					}
					danButton.setBackgroundResource(R.drawable.textview_corners_dan);
					shuangButton.setBackgroundResource(R.drawable.selector_cancel);
					allButton.setBackgroundResource(R.drawable.selector_cancel);
				}
			}
		} else if (mode == 1) {// 双周模式
			// An empty period preselects the even weeks; a non-empty period loads exactly its
			// listed weeks instead.
			danMode = true;
			if (period.equals("")) {
				for (int i = 0; i < 24; i++) {
					// Odd indices are weeks 2, 4, ..., 24; entries at even indices are cleared
					// here.
					if (i % 2 != 0) {
						selectedSections[i] = 1;
					} else {
						selectedSections[i] = 0;
					}
				}
				danButton.setBackgroundResource(R.drawable.selector_cancel);
				shuangButton.setBackgroundResource(R.drawable.textview_corners_dan);
				allButton.setBackgroundResource(R.drawable.selector_cancel);
			} else {
				for (int i = 0; i < 24; i++) {
					selectedSections[i] = 0;
				}
				for (int i = 0; i < selected.split(",").length; i++) {
					selectedSections[Integer.parseInt(selected.split(",")[i]) - 1] = 1;
				}
				danButton.setBackgroundResource(R.drawable.selector_cancel);
				shuangButton.setBackgroundResource(R.drawable.textview_corners_dan);
				allButton.setBackgroundResource(R.drawable.selector_cancel);
			}
		} else if (mode == 2) {// 全周模式
			// An empty period selects all 24 weeks; a non-empty one loads only its listed weeks.
			allMode = true;
			if (period.equals("")) {
				for (int i = 0; i < 24; i++) {
					selectedSections[i] = 1;
				}
			} else {
				for (int i = 0; i < 24; i++) {
					selectedSections[i] = 0;
				}
				for (int i = 0; i < selected.split(",").length; i++) {
					selectedSections[Integer.parseInt(selected.split(",")[i]) - 1] = 1;
				}
			}
			danButton.setBackgroundResource(R.drawable.selector_cancel);
			shuangButton.setBackgroundResource(R.drawable.selector_cancel);
			allButton.setBackgroundResource(R.drawable.textview_corners_dan);
		}
		GridView myGridView = (GridView) dialogView.findViewById(R.id.week_GridView);
		// The grid draws from the shared selectedSections, so the seeding above must finish before
		// the adapter renders.
		gridAdapter = new GridAdapter(this, columnWidth, period, allNone);
		myGridView.setAdapter(gridAdapter);
		myGridView.setOnItemClickListener(new WeekItemClickListener(this));
		danButton.setOnClickListener(new EvenWeekClickListener2(this,
				period));
		shuangButton.setOnClickListener(new OddWeekClickListener2(this,
				period));
		allButton.setOnClickListener(new AllWeekClickListener2(this,
				period));
		TextView okButton = (TextView) gridDialog.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new WeekSelectClickListener(this, row, tag));
		TextView cancleButton = (TextView) gridDialog.findViewById(R.id.btn_cancle);
		cancleButton.setOnClickListener(new NewTimeTableDismissListener(this));
		return gridDialog;
	}
	/**
	 * Builds the dialog once and caches it, sized to the screen less 100 px in width and 300 px in
	 * height. Each call clears the search box and reassigns searchEdit and searchList, which
	 * searchCourse and the listeners read.
	 */
	final Dialog getSearchDialog() {
		if (searchDialog == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_timetable_add, null);
			searchDialog = new Dialog(this, R.style.dialog);
			searchDialog.setContentView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			searchDialog.getWindow().setGravity(Gravity.CENTER);
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = searchDialog.getWindow().getAttributes();
			lp.width = display.getWidth() - 100;
			lp.height = display.getHeight() - 300;
			searchDialog.getWindow().setAttributes(lp);
		}
		searchEdit = (EditText) searchDialog.findViewById(R.id.search_edit);
		searchEdit.setText("");
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener3(this));
		searchList = (ListView) searchDialog.findViewById(R.id.listview);
		searchList.setOnItemClickListener(new CourseNameItemClickListener(this));
		TextView searchButton = (TextView) searchDialog.findViewById(R.id.search);
		searchButton.setOnClickListener(new SearchClickListener2(this));
		return searchDialog;
	}
	/**
	 * Always requests page 1. searchEdit is assigned in getSearchDialog, so that must have run
	 * first.
	 */
	final void searchCourse() {
		NetClient client = new NetClient();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("courseName", searchEdit.getText().toString());
		map.put("currentpage", "1");
		// An empty search box sends an empty courseName; the reply goes to
		// CourseNameResponseCallback.
		client.request(this, CourseUrls.officialCourseUrl(), map, new CourseNameResponseCallback(this));
	}
	/**
	 * Always 24 cells, one per teaching week, drawn from the activity's selectedSections.
	 */
	class GridAdapter extends BaseAdapter {

		private Context context;
		private int cellHeight;
		private String selectedString;

		int nums = 24;

		private int mode;

		public GridAdapter(Context context, int cellHeight,
				String selectedString, int mode) {
			super();
			this.context = context;
			this.cellHeight = cellHeight;
			this.selectedString = selectedString;
			this.mode = mode;
		}

		public void setSelectedLabel(String string) {
			this.selectedString = string;
		}

		@Override
		public int getCount() {
			return nums;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * position is the 0-based cell index, so cell 0 flips week 1.
		 */
		public void toggleWeek(int position) {
			if (selectedSections[position] == 1) {
				selectedSections[position] = 0;
			} else {
				selectedSections[position] = 1;
			}
		}

		/**
		 * Makes two passes: it counts the set flags, then fills an exact-size array with their
		 * 0-based indices. For example, flags at 0 and 2 give {0, 2}, meaning weeks 1 and 3. A
		 * null or empty array yields an empty result.
		 */
		public int[] getSelectedWeeks() {
			int[] result;
			// Init
			if (selectedSections == null || selectedSections.length == 0) {
				result = new int[0];
				return result;
			}
			int len = selectedSections.length;
			// get selected count
			int selectedCount = 0;
			for (int i = 0; i < len; i++)
				if (selectedSections[i] == 1)
					selectedCount++;

			// transform
			result = new int[selectedCount];
			int j = 0;
			for (int i = 0; i < len; i++) {
				if (selectedSections[i] == 1) {
					result[j++] = i;
				}
			}

			return result;
		}

		/**
		 * Reuses convertView through its GridCellHolder. A new cell gets height cellHeight; a
		 * reused one keeps the layout set when it was created.
		 */
		@SuppressLint({ "NewApi", "NewApi", "NewApi", "NewApi", "ResourceAsColor" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			GridCellHolder holder;
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			// check convertView
			if (convertView == null) {
				// init
				holder = new GridCellHolder();
				convertView = layoutInflater
						.inflate(R.layout.gridview_item, null);
				holder.cellText = (TextView) convertView
						.findViewById(R.id.grid_text);

				// set layout view
				AbsListView.LayoutParams cellLayout = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, cellHeight);
				convertView.setLayoutParams(cellLayout);

				// save setting to holder
				convertView.setTag(holder);
			} else {
				holder = (GridCellHolder) convertView.getTag();
			}

			// set holder
			holder.cellText.setTextSize(16.0f);
			holder.cellText.setGravity(Gravity.CENTER);
			// The background is reset to white before the selection check, so a recycled cell
			// never keeps the previous cell's yellow.
			holder.cellText.setBackgroundColor(Color.WHITE);
			// The label is 1-based: position 0 shows "1".
			holder.cellText.setText((position + 1) + "");
			if (selectedSections[position] == 1) {
				holder.cellText.setBackgroundColor(context.getResources()
						.getColor(R.color.map_seleter_yellow));
			} else {
				holder.cellText.setBackgroundColor(Color.WHITE);
			}

			return convertView;
		}

		public final class GridCellHolder {
			TextView cellText;
		}
	}
	 /**
	  * Wheel adapter over a label list. It inflates a new item view per call and reports zero
	  * items for a null list.
	  */
	 private class StringWheelAdapter extends WheelViewAdapter{
	    	 List<String> list;
	    	 public StringWheelAdapter(List<String> list){
	    		 this.list = list;
	    	 }
			@Override
			public View getItem(int index, View convertView, ViewGroup parent) {
				String text = list.get(index);
				LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(
		                R.layout.phone_market_select_top_item,null);
				TextView textView = (TextView)layout.findViewById(R.id.txt_market_seletec_top_item);
			    textView.setText(text);
				return layout;
			}
			
			@Override
			public int getItemsCount() {
				return list!=null?list.size():0;
			}
	    }
	public  class ListHeightMeasurer{
		
	    /**
	     * Sums the measured height of every tableAdapter row plus one divider between each pair.
	     * For example, 3 rows of 150 px with 2 px dividers give 450 + 2·2 = 454 px.
	     */
	    public void setListHeightToContent(ListView listview)
	    {
	        if( tableAdapter!= null )
	        {
	            int listviewHeight = 0;
	            for(int i = 0 ; i < tableAdapter.getCount() ; ++i)
	            {
	                View listItem = tableAdapter.getView(i, null, listview);
	                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
	                // height.
	                listItem.measure(0, 0); // Need to call this first for getMeasuredHeight() to work
	                listviewHeight += listItem.getMeasuredHeight();
	            }
	            ViewGroup.LayoutParams params = listview.getLayoutParams();
	            params.height = ( listviewHeight + (listview.getDividerHeight() * (tableAdapter.getCount() - 1 ) ) );
	            listview.setLayoutParams(params);
	        }
	    }
	}
}
