/*
 * Shows a logged-in user's timetable as 25 swipeable week pages, each a grid where course blocks
 * sit by weekday column and period row. onCreate runs initData (picker lists, stored semester
 * start turned into currentWeek, both DAOs, cell size from window width) before initViews, and
 * builds the pager only when a user is logged in. In edit mode rows come from remoteStore
 * (TimetableLsDao), otherwise from database (TimetableDao), and applyStartDate copies remoteStore
 * into database when it leaves edit mode. The semester start is kept as a "yyyy/MM/dd" string
 * under "studyTime" in the "timetableuserinfo" preferences and decides which page opens and which
 * week label is marked current.
 */
package com.jalnenor.ui.timetable;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.db.TimetableDao;
import com.jalnenor.db.TimetableLsDao;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.timetable.adapter.ViewListPagerAdapter;
import com.jalnenor.ui.timetable.util.TimetableHelper;
import com.jalnenor.ui.timetable.view.GridLayout;
import com.jalnenor.ui.timetable.view.WeekView;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.widget.wheelview.WheelView;
import com.jalnenor.widget.wheelview.WheelViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TimetableMainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView editCourseImage;
    private ImageView addCourseCuoceImage;
    ImageView addTimeImage;
    TextView importButton;
    TextView newTimetableButton;
    /**
     * Set from the "isEdit" intent extra or by choosing manual creation; while true, pages read
     * remoteStore and the import and new-timetable buttons show.
     */
    boolean editMode;
    String selectedYear;
    String selectedMonth;
    String selectedDay;
    private GridLayout gridLayout;
    private ScrollView scrollView;
    private WeekView weekView;
    private ViewPager viewPager;
    private ViewListPagerAdapter pageAdapter;
    private TextView weekIndexText;
    private LinearLayout manualDialogLayout;
    private LinearLayout importDialogLayout;
    private List<Map<String, String>> classList;
    RelativeLayout firstLayout;
    TimetableDao database;
    TimetableLsDao remoteStore;
    RelativeLayout menuLayout;

    private RelativeLayout backLayout;
    private SharedPreferences prefs;
    /**
     * False while the add-time hint image is showing in edit mode; the back key then only hides
     * the hint and sets this true.
     */
    boolean addMode = true;

    /**
     * Both cell sides are one eighth of the window width (see initData), which gives a
     * period-label column plus seven weekday columns.
     */
    private int cellHeight;
    private int cellWidth;
    /**
     * Pixel gap taken off each course block's size and added to its offsets so neighbouring blocks
     * do not touch.
     */
    private int margin = 1;
    /**
     * Index n-1 holds the numeral for n, 1 to 10; updateWeekLabel builds weeks above ten from
     * these plus the tens character.
     */
    private String[] chineseNumerals = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    boolean normalMode = true;
    /**
     * 1-based week of the semester that contains today; stays 0 when no start date is stored, and
     * then no page is preselected.
     */
    private int currentWeek;
    private boolean isCurrentWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timetablemain);
        // Holds the one-time flags "isFrist" and "add" that decide whether hint images are shown.
        prefs = getSharedPreferences("timetable", MODE_PRIVATE);
        // initData must run first: initViews reads database and editMode, and initWeekPager needs
        // the cell sizes and currentWeek.
        initData();
        initViews();
        // Pages query by the user's phone number, so they are only built for a logged-in user;
        // initViews has already sent other users to login.
        if (baseApplication.getUserMessage(getSelfActivity()) != null) {
            initWeekPager();
        }
    }

    private void initViews() {
        addTimeImage = (ImageView) findViewById(R.id.addtime);
        addCourseCuoceImage = (ImageView) findViewById(R.id.timetable_addcuouce);
        editCourseImage = (ImageView) findViewById(R.id.timetable_editorcourse);
        // A missing flag reads false, so the two hint images are shown on the first launch only;
        // the flag is then stored as true.
        boolean isFrist = prefs.getBoolean("isFrist", false);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        back(backLayout);
        importButton = (TextView) findViewById(R.id.daoru_timetable);
        newTimetableButton = (TextView) findViewById(R.id.new_timetable);
        weekIndexText = (TextView) findViewById(R.id.weekindex);
        manualDialogLayout = (LinearLayout) findViewById(R.id.dialog_shoudong);
        importDialogLayout = (LinearLayout) findViewById(R.id.dialog_daoru);
        if (!isFrist) {
            addCourseCuoceImage.setVisibility(View.VISIBLE);
            editCourseImage.setVisibility(View.VISIBLE);
            prefs.edit().putBoolean("isFrist", true).commit();
        }
        firstLayout = (RelativeLayout) findViewById(R.id.fiest_lay);
        menuLayout = (RelativeLayout) findViewById(R.id.menu);
        UserMessage userMsg = baseApplication.getUserMessage(getSelfActivity());
        // Without a user, return before any listeners or mode buttons are set up.
        if (userMsg == null) {
            transformLogin();
            return;
        }
        // Local records hide the intro layout; with none and outside edit mode, the header shows a
        // service title instead of a week.
        boolean hasTimeTable = database.hasRecords(userMsg.getUserPhoneNumber());
        if (hasTimeTable) {
            firstLayout.setVisibility(View.GONE);
        } else if (!editMode) {
            weekIndexText.setText("课表服务");
        }
        firstLayout.setOnTouchListener(new MainTouchListener(this));
        manualDialogLayout.setOnClickListener(this);
        importDialogLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        setupModeButtons();
    }

    @Override
    protected void back(View backView) {
        backView.setOnClickListener(new ActivityNavigateClickListener(this));
    }

    /**
     * Switches the header between edit and normal UI; here normalMode ends as the inverse of
     * editMode, and the button listeners are attached on every call whichever branch runs.
     */
    private void setupModeButtons() {
        if (editMode) {
            normalMode = false;
            importButton.setVisibility(View.VISIBLE);
            newTimetableButton.setVisibility(View.VISIBLE);
            // The "add" flag is false until edit mode is first entered; that first time the
            // add-time hint image is shown and the flag stored true, while addMode stays false so
            // back hides the hint.
            addMode = prefs.getBoolean("add", false);
            addTimeImage.setOnTouchListener(new HidePopupTouchListener(this));
            if (!addMode) {
                addTimeImage.setVisibility(View.VISIBLE);
                prefs.edit().putBoolean("add", true).commit();
            }
            menuLayout.setVisibility(View.GONE);
            firstLayout.setVisibility(View.GONE);
        } else {
            normalMode = true;
            importButton.setVisibility(View.GONE);
            newTimetableButton.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
        }
        importButton.setOnClickListener(new ImportTimetableClickListener(this));
        newTimetableButton.setOnClickListener(new OpenNewTimetableClickListener(this));
    }

    /**
     * Builds 25 week pages; page i shows week i+1.
     */
    @SuppressLint("NewApi")
    final void initWeekPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            View weekView = getLayoutInflater().inflate(R.layout.weekview, null);
            // Each pass reassigns gridLayout, scrollView and weekView to the page just inflated,
            // so addDayLabels and loadWeekCourses, which draw into gridLayout, must run after
            // these lines in the same pass.
            gridLayout = (GridLayout) weekView.findViewById(R.id.gridlayout);
            gridLayout.setWindowsWidth(getWindowWidth());
            scrollView = (ScrollView) weekView.findViewById(R.id.scrollview);
            this.weekView = (WeekView) weekView.findViewById(R.id.weekview);
            this.weekView.setWindowsWidth(getWindowWidth());
            // The day header strip is one cell tall.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight);
            this.weekView.setLayoutParams(lp);
            if (Build.VERSION.SDK_INT > 8) {
                scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            addDayLabels();
            viewList.add(weekView);
            loadWeekCourses(i + 1);
        }
        pageAdapter = new ViewListPagerAdapter(viewList);
        viewPager.setAdapter(pageAdapter);
        DebugLog.info("currentWeek", currentWeek);
        // Edit mode opens on week 1; otherwise a known currentWeek selects its page and sets the
        // label, and with currentWeek 0 neither happens.
        if (editMode) {
            viewPager.setCurrentItem(0);
        } else if (currentWeek > 0) {
            viewPager.setCurrentItem(currentWeek - 1);
            updateWeekLabel(currentWeek - 1);
        }
        // Attached after the initial selection, so that selection is not reported to the listener.
        viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * Shows the week of the given page index in Chinese numerals, marking the current week.
     */
    final void updateWeekLabel(int weekNumber) {
        // weekNumber is a 0-based page index, so page 4 is week 5 and is marked current when
        // currentWeek is 5.
        if (currentWeek != weekNumber + 1) {
            isCurrentWeek = false;
        } else {
            isCurrentWeek = true;
        }
        weekNumber += 1;
        // Tens and units digits: page 22 is week 23, giving first 2 and second 3, so the label
        // reads numeral two, ten, numeral three. Week 10 gives only the ten character, week 20
        // numeral two then ten, and weeks 1 to 9 the unit numeral alone.
        int first = weekNumber / 10;
        int second = weekNumber % 10;
        if (first == 1) {
            if (second == 0) {
                if (isCurrentWeek) {
                    weekIndexText.setText("第" + "十" + "周(本周)");
                } else {
                    weekIndexText.setText("第" + "十" + "周");
                }
            } else {
                if (isCurrentWeek) {
                    weekIndexText.setText("第" + "十" + chineseNumerals[second - 1] + "周(本周)");
                } else {
                    weekIndexText.setText("第" + "十" + chineseNumerals[second - 1] + "周");
                }
            }
        } else if (first > 1) {
            if (second == 0) {
                if (isCurrentWeek) {
                    weekIndexText.setText("第" + chineseNumerals[first - 1] + "十" + "周(本周)");
                } else {
                    weekIndexText.setText("第" + chineseNumerals[first - 1] + "十" + "周");
                }
            } else {
                if (isCurrentWeek) {
                    weekIndexText.setText("第" + chineseNumerals[first - 1] + "十" + chineseNumerals[second - 1] + "周(本周)");
                } else {
                    weekIndexText.setText("第" + chineseNumerals[first - 1] + "十" + chineseNumerals[second - 1] + "周");
                }
            }
        } else if (second != 0) {
            if (isCurrentWeek) {
                weekIndexText.setText("第" + chineseNumerals[second - 1] + "周(本周)");
            } else {
                weekIndexText.setText("第" + chineseNumerals[second - 1] + "周");
            }
        }
    }

    /**
     * Reads one week's rows for the current user and adds a block for each one to the gridLayout
     * of the page being built.
     */
    private void loadWeekCourses(int week) {
        UserMessage userMsg = baseApplication.getUserMessage(getSelfActivity());
        if (editMode) {
            // Edit mode reads remoteStore and normal mode reads database; applyStartDate later
            // copies the former into the latter.
            classList = remoteStore.queryByWeek(week + "", userMsg.getUserPhoneNumber());
        } else {
            classList = database.queryByWeek(week + "", userMsg.getUserPhoneNumber());
        }
        DebugLog.info("classlist", week + "|" + classList.size() + "|" + classList);
        if (classList != null && classList.size() > 0) {
            for (int j = 0; j < classList.size(); j++) {
                String classjs = classList.get(j).get("classjs");
                String classname = classList.get(j).get("classname");
                String classaddres = classList.get(j).get("classaddres");
                String teacher = classList.get(j).get("teachername");
                // "classjs" holds the day first, then the periods, comma-separated: "3,1,2" gives
                // day "3" and periods "1,2".
                String[] split = classjs.split(",");
                if (split.length > 0) {
                    String day = split[0];
                    String room = classjs.substring(split[0].length() + 1, classjs.length());
                    addCourseView(day, room, classname, classaddres, teacher);
                }
            }
        }
    }

    private void initData() {
        initPickerData(31);
        loadStudyTime();
        editMode = getIntent().getBooleanExtra("isEdit", false);
        database = new TimetableDao(this);
        remoteStore = new TimetableLsDao(this);
        // Integer division: a 1080-pixel-wide window gives 135-pixel cells.
        cellHeight = getWindowWidth() / 8;
        cellWidth = getWindowWidth() / 8;
    }

    /**
     * Adds 13 period-number labels, "1" to "13", down the grid's left column; label i sits at top
     * i*cellHeight, so with 135-pixel cells "4" starts at 405.
     */
    private void addDayLabels() {
        TextView[] dayLabelViews = new TextView[13];
        String[] dayNames = {"defaults", "一", "二", "三", "四", "五", "六", "日"};
        RelativeLayout.LayoutParams[] dayLayoutParams = new RelativeLayout.LayoutParams[13];
        for (int i = 0; i < 13; i++) {
            dayLayoutParams[i] = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
            dayLayoutParams[i].topMargin = i * cellHeight;
            dayLabelViews[i] = new TextView(this);
            dayLabelViews[i].setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));
            dayLabelViews[i].setText((i + 1) + "");
            dayLabelViews[i].setGravity(Gravity.CENTER);
            gridLayout.addView(dayLabelViews[i], dayLayoutParams[i]);
        }
    }

    /**
     * Places one course block at column day and rows from to to, taken from the first and last
     * numbers in timeStr.
     */
    private void addCourseView(String dayStr, final String timeStr, final String courseName, String location, final String teacher) {
        LinearLayout courseLayout = new LinearLayout(this);
        courseLayout.setOrientation(LinearLayout.VERTICAL);
        courseLayout.setGravity(Gravity.CENTER);
        int day = Integer.parseInt(dayStr);
        TextView courseText = new TextView(this);
        TextView locationText = new TextView(this);
        String[] arr = timeStr.split(",");
        int from = 0;
        int to = 0;
        // With day 0 or less, from and to stay 0 and no background color is set.
        if (day > 0) {
            if (arr.length == 0) {
                from = 0;
                to = 0;
                courseLayout.setBackgroundColor((Integer) ((ArrayList) TimetableHelper.getColorTable().get(day - 1))
                        .get(Integer.parseInt(timeStr) - 1));
            } else {
                // Only the first and last periods matter, so "1,2,3" spans periods 1 to 3; the
                // color is the table row for the day at the entry for the first period.
                from = Integer.parseInt(arr[0]);
                to = Integer.parseInt(arr[arr.length - 1]);
                courseLayout.setBackgroundColor((Integer) ((ArrayList) TimetableHelper.getColorTable().get(day - 1))
                        .get(from - 1));
            }
        }
        courseLayout.setLayoutParams(new ViewGroup.LayoutParams(cellWidth - margin, (to - from + 1) * cellHeight - margin));
        courseText.setLayoutParams(new ViewGroup.LayoutParams(cellWidth - margin, ViewGroup.LayoutParams.WRAP_CONTENT));
        courseText.setGravity(Gravity.CENTER);
        courseText.setText(courseName);
        courseText.setTextSize(10);
        courseText.setTextColor(Color.parseColor("#333333"));
        courseText.setSingleLine(true);
        courseText.setPadding(2, 0, 2, 0);
        courseText.setEllipsize(TextUtils.TruncateAt.END);
        locationText.setLayoutParams(new ViewGroup.LayoutParams(cellWidth - margin, ViewGroup.LayoutParams.WRAP_CONTENT));
        locationText.setGravity(Gravity.CENTER);
        // A location stored as the literal string "null" is treated like a blank one and hidden.
        if (CommonUtils.isBlank(location) || location.equals("null")) {
            locationText.setVisibility(View.GONE);
        } else {
            locationText.setText("@" + location);
        }
        locationText.setTextSize(10);
        locationText.setTextColor(Color.parseColor("#333333"));
        locationText.setSingleLine(true);
        locationText.setPadding(2, 0, 2, 0);
        locationText.setEllipsize(TextUtils.TruncateAt.END);
        // Worked example with 135-pixel cells and margin 1: day 3, periods 1 to 2 give height
        // (2-1+1)*135-1 = 269, top (1-1)*135+1 = 1 and left 3*135+1 = 406.
        RelativeLayout.LayoutParams courseLayoutParams = new RelativeLayout.LayoutParams(cellWidth - margin, (to - from + 1) * cellHeight - margin);
        courseLayoutParams.topMargin = (from - 1) * cellHeight + margin;
        courseLayoutParams.leftMargin = day * cellWidth + margin;
        courseLayout.setLayoutParams(new ViewGroup.LayoutParams(cellWidth - margin, (to - from + 1) * cellHeight - margin));
        courseLayout.addView(courseText);
        courseLayout.addView(locationText);
        gridLayout.addView(courseLayout, courseLayoutParams);
        // Tapping the block passes its course name and teacher to ShowTimetableClickListener.
        courseLayout.setOnClickListener(new ShowTimetableClickListener(this, courseName, teacher));
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return TimetableMainActivity.this;
    }

    @Override
    public void onClick(View v) {
        // Handles the manual-creation, import and menu views registered in initViews.
        switch (v.getId()) {
            case R.id.dialog_shoudong:
                // Manual creation clears the stored school info, deletes this user's remoteStore
                // rows and switches to edit mode; the pager is not rebuilt here.
                clearUserInfoPrefs();
                UserMessage userMsg = baseApplication.getUserMessage(getSelfActivity());
                remoteStore.deleteByPhone(userMsg.getUserPhoneNumber());
                editMode = true;
                setupModeButtons();
                break;
            case R.id.dialog_daoru:
                // Import clears the same info and opens TimeTableddClassActivity with the extra
                // "type" set to "daoru".
                clearUserInfoPrefs();
                Intent intent = new Intent();
                intent.putExtra("type", "daoru");
                startActivityForIntent(TimeTableddClassActivity.class, intent);
                break;
            case R.id.menu:
                getMenuDialog().show();
                break;
        }
    }

    /**
     * Blanks seven school and class keys; "studyTime" in the same preferences is left untouched,
     * so the semester start survives.
     */
    private void clearUserInfoPrefs() {
        SharedPreferences prefs = getSharedPreferences("timetableuserinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("begintime", "");
        editor.putString("semester", "");
        editor.putString("schid", "");
        editor.putString("schoolname", "");
        editor.putString("facultyName", "");
        editor.putString("professname", "");
        editor.putString("className", "");
        editor.commit();
    }

    /**
     * Built on first use by getMenuDialog and reused afterwards.
     */
    Dialog menuDialog;

    /**
     * Only creation is cached: the dialog is made once at full window width, at the top and 50dp
     * down, while the arrow position and item listeners are set again on every call.
     */
    protected Dialog getMenuDialog() {
        if (menuDialog == null) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.timetable_menu_dialog, null);
            menuDialog = new Dialog(this, R.style.dialog);
            LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            menuDialog.setContentView(rootView, rootParam);
            menuDialog.getWindow().setGravity(Gravity.TOP);
            Display display = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams wmlp = menuDialog.getWindow().getAttributes();
            wmlp.width = display.getWidth();
            wmlp.y = dip2px(this, 50);
            menuDialog.getWindow().setAttributes(wmlp);
        }
        ImageView arrow = (ImageView) menuDialog.findViewById(R.id.arrow);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip2px(this, 10));
        // Places the arrow 30dp in from the right edge of the window.
        rp.leftMargin = getWindowWidth() - dip2px(this, 30);
        arrow.setLayoutParams(rp);
        TextView switchWeek = (TextView) menuDialog.findViewById(R.id.switch_week);
        switchWeek.setOnClickListener(new DismissAndShowClickListener(this));
        TextView comment = (TextView) menuDialog.findViewById(R.id.comment);
        comment.setOnClickListener(new CommentClickListener(this));
        TextView newCourse = (TextView) menuDialog.findViewById(R.id.new_course);
        newCourse.setOnClickListener(new NewTimeTableClickListener(this));
        TextView newTimetable = (TextView) menuDialog.findViewById(R.id.new_timetable);
        newTimetable.setOnClickListener(new UploadTimetableConfirmClickListener(this));
        TextView conConnecttable = (TextView) menuDialog.findViewById(R.id.uploadtimetable);
        conConnecttable.setOnClickListener(new UploadTimetableClickListener(this));
        return menuDialog;
    }

    /**
     * Replaced by a new dialog on every getStudyTimeDialog call.
     */
    Dialog studyTimeDialog;

    /**
     * Unlike getMenuDialog, inflates a fresh bottom dialog on each call, with year, month and day
     * wheels over yearList, monthList and dayList.
     */
    public Dialog getStudyTimeDialog() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.timetable_study_time_dialog, null);
        studyTimeDialog = new Dialog(this, R.style.dialog);
        LinearLayout.LayoutParams rootParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        studyTimeDialog.setContentView(rootView, rootParam);
        studyTimeDialog.getWindow().setGravity(Gravity.BOTTOM);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams wmlp = studyTimeDialog.getWindow().getAttributes();
        wmlp.width = display.getWidth();
        studyTimeDialog.getWindow().setAttributes(wmlp);
        WheelView yearPicker = (WheelView) studyTimeDialog.findViewById(R.id.year_wheel);
        yearPicker.setVisibleItems(3);
        yearPicker.setViewAdapter(new StringWheelAdapter(yearList));
        // Selections reset to each list's first entry, so confirming without scrolling gives the
        // newest year, month "1" and day "1".
        selectedYear = yearList.get(0);
        yearPicker.addChangingListener(new YearWheelListener(this));
        WheelView monthPicker = (WheelView) studyTimeDialog.findViewById(R.id.yue_wheel);
        WheelView dayPicker = (WheelView) studyTimeDialog.findViewById(R.id.ri_wheel);
        monthPicker.setVisibleItems(3);
        monthPicker.setViewAdapter(new StringWheelAdapter(monthList));
        selectedMonth = monthList.get(0);
        monthPicker.addChangingListener(new MonthWheelListener(this, dayPicker));
        dayPicker.setVisibleItems(3);
        dayPicker.setViewAdapter(new StringWheelAdapter(dayList));
        selectedDay = dayList.get(0);
        dayPicker.addChangingListener(new DayWheelListener(this));
        TextView btn = (TextView) studyTimeDialog.findViewById(R.id.btn_ok);
        btn.setOnClickListener(new PickerConfirmClickListener2(this));
        return studyTimeDialog;
    }

    /**
     * Validates a chosen semester start and, if it is accepted, moves to its week, saves it, shows
     * the normal UI and, in edit mode, replaces database's rows with remoteStore's.
     */
    final void applyStartDate(String selectedYear, String selectedMonth,
                              String selectedDay) {
        UserMessage userMsg = baseApplication.getUserMessage(getSelfActivity());
        // The check uses remoteStore in both modes; if it has no rows, only the toast is shown.
        boolean hasTimeTable = remoteStore.hasRecords(userMsg.getUserPhoneNumber());
        if (!hasTimeTable) {
            showToast("您需要先创建课表哦(^_^)");
        } else {
            Date date = new Date();
            SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            String month = monthFormat.format(date);
            String day = dayFormat.format(date);
            if (month.indexOf("0") == 0) {
                month.substring(1, 2);
            }
            if (day.indexOf("0") == 0) {
                day.substring(1, 2);
            }
            // Month and day only limit the choice when the start lies in the current year
            boolean notPastYear = Integer.parseInt(selectedYear) >= Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
            // For example, with today in month 5, month 6 of this year is refused, while month 6
            // of an earlier year passes on to the week check.
            if (notPastYear && Integer.parseInt(selectedMonth) > Integer.parseInt(month)) {
                showToast("选择时间不能大于当前时间");
            } else {
                // Same month of this year: the day must not be after today's day.
                if (notPastYear && Integer.parseInt(selectedMonth) == Integer.parseInt(month)) {
                    if (Integer.parseInt(selectedDay) > Integer.parseInt(day)) {
                        showToast("选择时间不能大于当前时间");
                    } else {
                        // weekOfSemester gives whole weeks elapsed, so a start in the current week
                        // gives week 1.
                        currentWeek = weekOfSemester(selectedYear, selectedMonth, selectedDay) + 1;
                        // Only weeks 1 to 25 have a page, so a start more than 24 weeks back is
                        // refused.
                        if (currentWeek > 0 && currentWeek <= 25) {
                            viewPager.setCurrentItem(currentWeek - 1);
                            saveStudyTime(selectedYear, selectedMonth, selectedDay);
                            importButton.setVisibility(View.GONE);
                            newTimetableButton.setVisibility(View.GONE);
                            menuLayout.setVisibility(View.VISIBLE);
                            if (editMode) {
                                // Delete before insert so the user's database rows become exactly
                                // the remoteStore rows.
                                database.deleteByPhone(userMsg.getUserPhoneNumber());
                                database.insertAll(remoteStore.queryByPhone(userMsg.getUserPhoneNumber()));
                                showToast("恭喜！导入课表成功咯(^_^)");
                            }
                            // Leaves edit mode; pages that are already built are not reloaded
                            // here.
                            editMode = false;
                            normalMode = true;
                        } else {
                            showToast("请选择正确的开学时间");
                        }
                    }
                } else {
                    // An earlier month, or any month of an earlier year, takes the same path as
                    // the branch above.
                    currentWeek = weekOfSemester(selectedYear, selectedMonth, selectedDay) + 1;
                    if (currentWeek > 0 && currentWeek <= 25) {
                        viewPager.setCurrentItem(currentWeek - 1);
                        saveStudyTime(selectedYear, selectedMonth, selectedDay);
                        importButton.setVisibility(View.GONE);
                        newTimetableButton.setVisibility(View.GONE);
                        menuLayout.setVisibility(View.VISIBLE);
                        if (editMode) {
                            database.deleteByPhone(userMsg.getUserPhoneNumber());
                            database.insertAll(remoteStore.queryByPhone(userMsg.getUserPhoneNumber()));
                            showToast("恭喜！导入课表成功咯(^_^)");
                        }
                        editMode = false;
                        normalMode = true;
                    } else {
                        showToast("请选择正确的开学时间");
                    }
                }
            }
        }
    }

    /**
     * Pads month and day to two digits, so "9" and "1" become "09" and "01", and stores them as
     * year/MM/dd.
     */
    private void saveStudyTime(String selectedYear, String selectedMonth,
                               String selectedDay) {
        if (selectedMonth.length() == 1) {
            selectedMonth = "0" + selectedMonth;
        }
        if (selectedDay.length() == 1) {
            selectedDay = "0" + selectedDay;
        }
        SharedPreferences prefs = getSharedPreferences("timetableuserinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("studyTime", selectedYear + "/" + selectedMonth + "/" + selectedDay);
        editor.commit();
    }

    private void loadStudyTime() {
        SharedPreferences prefs = getSharedPreferences("timetableuserinfo", MODE_PRIVATE);
        // An empty default splits into one element, so currentWeek stays 0 until a start date is
        // saved.
        String studyTime = prefs.getString("studyTime", "");
        DebugLog.info("studyTime", studyTime);
        String[] arr = studyTime.split("/");
        if (arr.length > 2) {
            currentWeek = weekOfSemester(arr[0], arr[1], arr[2]) + 1;
        }
    }

    /**
     * Number of weeks between the given start date and today, counted as the elapsed calendar
     * weeks, so a year's end (when late December is already week 1) counts like any week.
     */
    private int weekOfSemester(String year, String month, String day) {
        int weKDif = 0;
        Calendar calendar = Calendar.getInstance();
        // Pads to two digits so "yyyyMMdd" parses; month "9" becomes "09".
        String realMonth = month.length() == 1 ? "0" + month : month;
        String realDay = day.length() == 1 ? "0" + day : day;
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        int currentYear = Integer.parseInt(yearFormat.format(new Date()));
        try {
            // If parsing fails, calendar keeps the current time and the result is 0.
            calendar.setTime(sdfInput.parse(year + realMonth + realDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DebugLog.info("currentYear", currentYear + "|" + Integer.parseInt(year) + "|" + (currentYear == Integer.parseInt(year)));
        // A start in a later year than now also gives 0.
        if (currentYear >= Integer.parseInt(year)){
            Calendar now = Calendar.getInstance();
            // Both dates move to the first day of their week, so the weekdays drop out; now keeps
            // its time of day against the start's midnight, and round takes the nearest whole
            // week. A start on a Thursday with today a Tuesday twelve days later gives 2.
            now.set(Calendar.DAY_OF_WEEK, now.getFirstDayOfWeek());
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            weKDif = (int) Math.round((now.getTimeInMillis() - calendar.getTimeInMillis()) / (7 * 24 * 60 * 60 * 1000.0));
        }
        return weKDif;
    }

    /**
     * Feeds a string list to a WheelView; a null list counts as 0 items.
     */
    class StringWheelAdapter extends WheelViewAdapter {
        List<String> list;

        public StringWheelAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            String content = list.get(index);
            LinearLayout itemLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.phone_market_select_top_item, null);
            TextView itemText = ((TextView) itemLayout.findViewById(R.id.txt_market_seletec_top_item));
            itemText.setText(content);
            return itemLayout;
        }

        @Override
        public int getItemsCount() {
            return list != null ? list.size() : 0;
        }
    }

    /**
     * month is 1-based and is converted to Calendar's 0-based field; clear() drops today's day so
     * it cannot roll the month over. February of a leap year gives 29.
     */
    final int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Backing lists for the three study-time wheels, filled by initPickerData.
     */
    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<>();
    List<String> dayList = new ArrayList<>();

    /**
     * Clears and refills the lists, so it can be called again with a different day count.
     */
    final void initPickerData(int days) {
        long timeNow = System.currentTimeMillis();
        // The year is taken one day ahead, so on the last day of a year the list starts at the
        // next year.
        long time = timeNow + (24 * 60 * 60 * 1000);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        String currentYear = yearFormat.format(new Date(time));
        int intYear = Integer.parseInt(currentYear);
        yearList.clear();
        // Five years, newest first.
        for (int i = 0; i < 5; i++) {
            yearList.add((intYear - i) + "");
        }
        monthList.clear();
        for (int i = 1; i < 13; i++) {
            monthList.add(i + "");
        }
        dayList.clear();
        for (int i = 1; i < days + 1; i++) {
            dayList.add(i + "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.info("add", addMode + "");
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // An open add-time hint is closed first, and the next back press leaves.
            if (!addMode) {
                addTimeImage.setVisibility(View.GONE);
                addMode = true;
            } else {
                DebugLog.info("getActivity()", (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) + "");
                // Otherwise finishes every listed timetable activity, including this one, then
                // applies the slide-out animation.
                TimetableHelper.finishActivitiesOfClass(TimetableCommentActivity.class);
                TimetableHelper.finishActivitiesOfClass(TimetableCommentDetailActivity.class);
                TimetableHelper.finishActivitiesOfClass(TimeTableddClassActivity.class);
                TimetableHelper.finishActivitiesOfClass(TimetableIntroductionActvity.class);
                TimetableHelper.finishActivitiesOfClass(TimeTableSearchActivity.class);
                TimetableHelper.finishActivitiesOfClass(NewTimeTableActivity.class);
                TimetableHelper.finishActivitiesOfClass(ShowTimeTableActivity.class);
                TimetableHelper.finishActivitiesOfClass(TimetableMainActivity.class);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
