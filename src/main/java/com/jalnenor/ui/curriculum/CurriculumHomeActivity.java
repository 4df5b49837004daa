/*
 * Shows the signed-in user's course timetable for one semester and keeps it in step with the
 * server. At startup the activity draws from the local database through showCurriculums. It then
 * asks the server for the semester's last-modified time. Each network callback only posts a
 * Message to handler, which rewrites the database and redraws through initViewPager. initViewPager
 * feeds getCurriculumData, which passes each weekday through pareseWeekCurriculum to
 * createCourse3, placing blocks on a grid of 13 section rows and 7 weekday columns. The top menu
 * dialog holds the semester name, a daily AlarmManager reminder with its time wheels, and a
 * background picker; showWeek, currentSemesterId, mSemesterBean and mCurriculumBeans are shared by
 * all of these paths.
 */
package com.jalnenor.ui.curriculum;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.ImageAdapter;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.bean.CurriculumTableBean;
import com.jalnenor.ui.curriculum.bean.SemesterBean;
import com.jalnenor.ui.curriculum.model.CurriculumModel;
import com.jalnenor.ui.curriculum.model.SemesterModel;
import com.jalnenor.ui.curriculum.receiver.AlarmReceiver;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.curriculum.util.CurriculumDbUtils;
import com.jalnenor.ui.curriculum.util.CurriculumDialog;
import com.jalnenor.ui.curriculum.util.CurriculumUtils;
import com.jalnenor.ui.timetable.view.GridLayout;
import com.jalnenor.ui.curriculum.view.SwitchButton;
import com.jalnenor.ui.timetable.view.WeekView;
import com.jalnenor.ui.timetable.adapter.ViewListPagerAdapter;
import com.jalnenor.ui.timetable.util.TimetableHelper;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.util.SaveUtils;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;
import com.jalnenor.widget.wheelview.WheelViewAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Relies on BaseActivity helpers such as showToast, startActivityForIntent,
 * startActivityForNoIntent and the class-based startActivityForResult, and on baseApplication for
 * the user record; getSelfActivity is overridden near the end to return this instance.
 */
public class CurriculumHomeActivity extends BaseActivity {
    public static final String TAG = "CurriculumHomeActivity";
    /**
     * Intent extra key under which addCurriculum hands the current SemesterBean to the import
     * screen.
     */
    public static final String HOME_SEMESTER_BEAN = "home_semesterBean";
    /**
     * Request code for the course detail screens, but onActivityResult switches on resultCode, so
     * this value is never checked there.
     */
    private static final int REFRESH_COURSE = 1;

    /**
     * Posted by postIsSupportImportBySchool with arg1 set to 1 (import supported) or 2 (not
     * supported).
     */
    public final int WHTA_IS_SUPPORT = 1;
    /**
     * Each of these three codes is sent by one fetch method (semesters, modification time, course
     * list) and handled by the matching case in handler.
     */
    private final int WHAT_SEMESTERS = 3;               //获取学期列表
    private final int WHAT_MOD_TIME = 4;                //获取最新修改时间
    private final int WHAT_ALL_CURRICULUM = 5;          //获取课程信息

    public final int WEEK_SIZE = 1;
    /**
     * Set to true in addCurriculum once the user taps the add button.
     */
    private final String SHARE_EMPTY_CURRICULUM_TIPS = "empty_curriculum_tips";
    /**
     * Preference key holding a drawable resource id chosen in the background dialog; initViewPager
     * treats a stored 0 as no background chosen.
     */
    private final String SHARE_CURRICULUM_BG = "curriculum_bg";

    /**
     * Replaced on every initViewPager call; initSelectionNo, initGridView and createCourse3 all
     * add their children to whichever instance is current.
     */
    private GridLayout mGridLayout;                     //课程GridLayout
    private WeekView mWeekView;                         //星期View
    /**
     * The 1-based week counted as this week, stored under "curriculum_current_week". getWeekText
     * compares it with the selected week plus one to decide on the "(本周)" suffix.
     */
    private int currentWeek = 1;                        //当前第几周
    private String departmentId;
    /**
     * Overwritten by every getWeekText call and read only inside that method.
     */
    private boolean isCurrentWeek;                      //是否本周
    /**
     * Public statics, so any class can change them. When the two differ, onResume reloads
     * everything and sets endStatu back to startStatu; showCurriculums only loads from the
     * database while they are equal.
     */
    public static int startStatu = 1;
    public static int endStatu = 1;
    private ScrollView mScrollView;
    /**
     * Courses of the shown semester. Null until showCurriculums or onActivityResult loads them
     * from the database; the WHAT_ALL_CURRICULUM handler case replaces them with the server's
     * list.
     */
    ArrayList<CurriculumBean> mCurriculumBeans;         //课程列表
    private ViewListPagerAdapter mViewPagerAdapter;     //View数据适配器
    ViewPager mViewPager;
    /**
     * The 1-based week whose courses are drawn in colour. The initializer copies the field default
     * of 1; initData and the week dialog overwrite it later. pareseWeekCurriculum and
     * createCourse3 test each course's week list against it.
     */
    int showWeek = currentWeek;
    /**
     * Passed unchanged to the detail screen; nothing in this class changes it.
     */
    boolean isUsed = true;
    /**
     * Both cell sizes are set in initData to a window-width eighth: one label column plus seven
     * weekday columns, with square cells.
     */
    private int itemHight;                               //课程高度
    private int itemWidth;                               //课程宽度
    SemesterBean mSemesterBean;
    String currentSemesterId;
    String schoolId;
    String userId;
    /**
     * Chinese numerals for 1 to 10; getWeekText indexes it with a digit minus one.
     */
    private String[] number = new String[]{
            "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"
    };
    private ImageView addBtn;                           //添加课程按钮
    /**
     * One-pixel gap: it is subtracted from every cell's width and height and added to its margins,
     * so neighbouring blocks do not touch.
     */
    private int padding = 1;                            //课程marign距离
    TextView weekIndexView;                             //本周第几周
    TextView remindTimeView;                            //课程提醒时间
    /**
     * Reminder switch state, default on. createCurrentSemesterDialog overwrites it from the shared
     * value "isChecked" once that value exists.
     */
    private boolean isOpen = true;                      //是否开启课程提醒
    SwitchButton switchBtn;
    /**
     * Built again by onCreate, onResume, showCurriculums and the WHAT_SEMESTERS case; the menu
     * button shows whichever instance was built last.
     */
    Dialog menuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curriculum_no);
        back(findViewById(R.id.back_layout));
        // The uid and school id read here form the keys of most preferences and database queries
        // below.
        UserMessage message = baseApplication.getUserMessage(getSelfActivity());
        userId = message.getUid();
        schoolId = message.getSchoolID();
        departmentId = message.getDepartmentId();
        weekIndexView = (TextView) findViewById(R.id.current_week);
        addBtn = (ImageView) findViewById(R.id.add);
        addBtn.setOnClickListener(mClickListener);
        findViewById(R.id.new_curriculum).setOnClickListener(mClickListener);
        findViewById(R.id.menu).setOnClickListener(mClickListener);
        findViewById(R.id.current_week).setOnClickListener(mClickListener);
        // initData must run before initViewPager, which sizes every view from itemHight and
        // itemWidth. On this first call both mCurriculumBeans and currentSemesterId are still
        // null, so getCurriculumData is skipped and the page holds only the section numbers.
        initData();
        initViewPager(mCurriculumBeans);
        // The current semester id is stored under a key shaped "uid#schoolId#current_semester_id".
        currentSemesterId = PreferenceHelper.getString(getSelfActivity(), userId+"#"+schoolId+"#" +
                "current_semester_id");
        DebugLog.info("currentSemesterId", currentSemesterId);
        // Draws from the local database first, so a timetable appears before any server reply.
        showCurriculums();
        // An empty id means no semester has been chosen: the menu dialog is built without a
        // semester name and the empty-state view is shown. Otherwise the modification-time check
        // starts the server refresh chain.
        if("".equals(currentSemesterId)) {
            menuDialog = createCurrentSemesterDialog(getSelfActivity(), null);
            findViewById(R.id.noCurriculuView).setVisibility(View.VISIBLE);
        } else {
            fetchLastestModTime(currentSemesterId);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after startStatu has been changed away from endStatu; syncing them first means
        // one change causes one reload.
        if(startStatu != endStatu) {
            DebugLog.info("Curriculum", "onResume");
            endStatu = startStatu;
            currentSemesterId = PreferenceHelper.getString(getSelfActivity(), userId+"#"+schoolId+"#" +
                    "current_semester_id");

            // Reads the semester marked current in the database, then rebuilds the label, the menu
            // dialog and the server check from it.
            mSemesterBean = CurriculumDbUtils.getCurrentSemester(getSelfActivity(), userId, schoolId);
            initSemesterView(mSemesterBean);
            menuDialog = createCurrentSemesterDialog(getSelfActivity(), mSemesterBean);
            fetchLastestModTime(currentSemesterId);

        }

    }

    /**
     * Called from the WHAT_MOD_TIME case to refresh the semester list from the server.
     */
    final void getSemesterData() {
        fetchSemesterByUser(userId, schoolId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode. The semester picker returns a SemesterBean
        // under "resultCode_data1", and the current-week picker returns a 0-based week.
        switch (resultCode) {
            case CurriculumSemesterActivity.RESULT_CODE_SEMETER:
                mSemesterBean = (SemesterBean) data.getSerializableExtra("resultCode_data1");
                currentSemesterId = mSemesterBean.getSemester_id();
                // currentSemesterId changes here only in memory; this branch does not write the
                // "current_semester_id" preference that onCreate and onResume read.
                mCurriculumBeans = CurriculumDbUtils.getCurriculumBeans(getSelfActivity(), userId, currentSemesterId);
                initSemesterView(mSemesterBean);
                initViewPager(mCurriculumBeans);
                break;
            case CurriculumCurrentWeekActivity.RESULT_CODE:
                if(data != null) {
                    // A missing extra yields 0, which becomes week 1 after the increment below.
                    currentWeek = data.getIntExtra("current_week", 0);
                    //显示的是第几周+1,周数从1开始
                    currentWeek = currentWeek + 1;
                    PreferenceHelper.saveValue(getSelfActivity(), "curriculum_current_week",
                            currentWeek);
                    showToast(currentWeek+"--");
                    if(currentWeek > 0) {
                        // The label is rebuilt from the saved selection, and getWeekText compares
                        // it with the new currentWeek. For example, with saved selection 4 and a
                        // returned index of 4, currentWeek becomes 5, which equals 4 + 1, so the
                        // label reads "第五周(本周)".
                        mViewPager.setCurrentItem(currentWeek-1);
                        int  selector_week = PreferenceHelper.getInteger(getSelfActivity(),
                                userId + "selector_week"
                                        + schoolId);
                        weekIndexView.setText(getWeekText(selector_week));
                    }

                }

                break;
            default:
                break;
        }
    }

    /**
     * With a semester, shows the week label and add button and hides the no-semester view; the
     * guide shows only when the database holds no courses for that semester.
     */
    final void initSemesterView(SemesterBean mSemesterBean) {
        if (mSemesterBean != null) {
            int selector_week = PreferenceHelper.getInteger(getSelfActivity(), userId + "selector_week"
                    + schoolId);
            weekIndexView.setText(getWeekText(selector_week));
            addBtn.setVisibility(View.VISIBLE);
            findViewById(R.id.current_week).setVisibility(View.VISIBLE);
            findViewById(R.id.noCurriculuView).setVisibility(View.GONE);
            //添加引导图片
            boolean isEmpty = CurriculumDbUtils.isEmpty(getSelfActivity(), userId, mSemesterBean.getSemester_id());
            DebugLog.info("CurriculumHome", isEmpty);
            DebugLog.info("CurriculumHome", mSemesterBean.getSemester_id());
            if (isEmpty) {
                findViewById(R.id.add_sign).setVisibility(View.VISIBLE);
                findViewById(R.id.noEditCurriculuTips).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.add_sign).setVisibility(View.GONE);
                findViewById(R.id.noEditCurriculuTips).setVisibility(View.GONE);
            }
        }
        // Runs even when the semester is null: a non-empty in-memory list always hides the guide.
        if (mCurriculumBeans != null && mCurriculumBeans.size() > 0) {
            findViewById(R.id.add_sign).setVisibility(View.GONE);
            findViewById(R.id.noEditCurriculuTips).setVisibility(View.GONE);
        }
    }

    private void initData() {
        // An unsaved preference reads as 0, which is mapped to week 1.
        currentWeek = PreferenceHelper.getInteger(getSelfActivity(), "curriculum_current_week");
        currentWeek = currentWeek == 0 ? 1 : currentWeek;
        showWeek = currentWeek;
        // Example: a 1080-pixel-wide window gives 135-pixel cells, and eight columns fill the
        // width exactly.
        itemHight = getWindowWidth() / 8;
        itemWidth = getWindowWidth() / 8;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    final void initViewPager(ArrayList<CurriculumBean> curriculumDatas) {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Applies the saved background; 0 means the user never picked one.
        Integer bg_id = PreferenceHelper.getInteger(getSelfActivity(), SHARE_CURRICULUM_BG);
        if (bg_id != 0)
            mViewPager.setBackgroundResource(bg_id);
        List<View> viewlist = new ArrayList<>();
        View item_view = getLayoutInflater().inflate(R.layout.curriculum_weekview, null);
        mGridLayout = (GridLayout) item_view.findViewById(R.id.gridlayout);
        mGridLayout.setWindowsWidth(getWindowWidth());
        mScrollView = (ScrollView) item_view.findViewById(R.id.scrollview);
        mWeekView = (WeekView) item_view.findViewById(R.id.weekview);
        mWeekView.setWindowsWidth(getWindowWidth());
        // The weekday header row is one cell tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, itemHight);
        mWeekView.setLayoutParams(params);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            // Over-scroll effects are turned off on API levels above FROYO, where
            // setOverScrollMode exists.
            mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Section labels go in first, then placeholders and course blocks.
        initSelectionNo();
        viewlist.add(item_view);
        // Uses the list passed in but the field currentSemesterId, so callers must set that field
        // before calling.
        getCurriculumData(curriculumDatas, currentSemesterId);
        mViewPagerAdapter = new ViewListPagerAdapter(viewlist);
        mViewPager.setAdapter(mViewPagerAdapter);
    }
    //绘制课程表格
    private void initGridView(final Context context) {
        // Every add icon is collected here, so a tap on any cell can hide all of them.
        final ArrayList<ImageView> images = new ArrayList<ImageView>();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Builds 7 × 13 = 91 placeholder cells. Weekday columns start at 1, which leaves column 0
        // for the section labels from initSelectionNo.
        for (int week = 1; week <= 7; week++) {
            for (int start = 1; start <= 13; start++) {
                RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.curriculum_add_image, null);
                final ImageView addIcon = (ImageView) view.findViewById(R.id.add);
                images.add(addIcon);
                view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth - padding, itemHight *
                        (start - start + 1) - padding));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth -
                        padding, (start - start + 1) * itemHight - padding);
                // Example with 135-pixel cells: week 3, start 2 gives topMargin 136 and leftMargin
                // 406.
                params.topMargin = (start - 1) * itemHight + padding;
                params.leftMargin = itemWidth * week + padding;
                view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth - padding, itemHight *
                        (start - start + 1) - padding));
                mGridLayout.addView(view, params);
                // Copies the loop counters so the click listeners below keep this cell's own
                // values.
                final int finalWeek = week;
                final int finalStart = start;
                //点击"+"号加课程
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If any add icon is showing, one tap hides them all; otherwise it reveals
                        // this cell's icon. So two taps are needed to move the icon from one cell
                        // to another.
                        boolean isShow = false;
                        for (ImageView view : images) {
                            isShow = view.isShown() ? true : isShow;
                        }
                        if (isShow) {
                            for (ImageView imageView : images) {
                                imageView.setVisibility(View.GONE);
                            }
                        } else {
                            addIcon.setVisibility(View.VISIBLE);
                        }
                    }
                });
                addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the search screen with the weekday (1 for the first column) and
                        // the starting section of the tapped cell.
                        addIcon.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.putExtra("week", finalWeek);
                        intent.putExtra("startNo", finalStart);
                        startActivityForIntent(CurriculumSearchActivity.class, intent);
                    }
                });

            }

        }

    }

    private void initSelectionNo() {
        // Places labels 1 to 13 in column 0; with no left margin they sit at x = 0, one row each.
        TextView[] ts = new TextView[13];
        RelativeLayout.LayoutParams[] params1 = new RelativeLayout.LayoutParams[13];
        for (int i = 0; i < 13; i++) {
            params1[i] = new RelativeLayout.LayoutParams(itemWidth, itemHight);
            params1[i].topMargin = (itemHight * i);
            ts[i] = new TextView(this);
            ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(itemWidth, itemHight);
            ts[i].setLayoutParams(params2);
            ts[i].setText((i + 1) + "");
            ts[i].setGravity(Gravity.CENTER);
            mGridLayout.addView(ts[i], params1[i]);
        }

    }

    private void getCurriculumData(final ArrayList<CurriculumBean> curriculumDatas, final String
            semesterId) {
        // A null or empty semester id skips both the placeholders and the courses, leaving only
        // the labels.
        if(!"".equals(semesterId) && semesterId != null) {
            initGridView(getSelfActivity());
            // Handles each weekday separately. int2week turns 1 to 7 into the week strings that
            // getCurriculumBeansByWeek matches against.
            for (int j = 1; j <= 7; j++) {
                ArrayList<CurriculumBean> mCurriculumDatas = getCurriculumBeansByWeek(curriculumDatas, j);
                pareseWeekCurriculum(mCurriculumDatas);
            }
        }

    }

    private ArrayList<CurriculumBean> getCurriculumBeansByWeek(ArrayList<CurriculumBean> curriculumDatas, int i) {
        // Matches by string equality with getWeek. Returns a new list, which is empty rather than
        // null when the input is null or empty.
        String weekno = CurriculumUtils.int2week(i);
        ArrayList<CurriculumBean> curriculumDatas1 = new ArrayList<CurriculumBean>();
        if (curriculumDatas != null && curriculumDatas.size() > 0) {
            for (CurriculumBean curriculumBean : curriculumDatas) {
                if (weekno.equals(curriculumBean.getWeek())) {
                    curriculumDatas1.add(curriculumBean);
                }
            }
        }
        return curriculumDatas1;
    }

    private void pareseWeekCurriculum(ArrayList<CurriculumBean> mCurriculumDatas) {

        // addlist holds courses that meet in showWeek and addlist2 holds the rest. presentlist and
        // unpresentlist track which off-week courses were already folded into a block and which
        // still need drawing.
        ArrayList<CurriculumBean> addlist = new ArrayList<CurriculumBean>();
        ArrayList<CurriculumBean> addlist2 = new ArrayList<CurriculumBean>();
        ArrayList<CurriculumBean> presentlist = new ArrayList<CurriculumBean>();
        ArrayList<CurriculumBean> unpresentlist = new ArrayList<CurriculumBean>();
        for (CurriculumBean curriculumBean : mCurriculumDatas) {
            String week_no = curriculumBean.getWeek_no();
            // A course goes to addlist only when its parsed week list contains showWeek.
            ArrayList<Integer> filter = CurriculumUtils.parseWeekNoString(week_no);
            if (filter.contains(showWeek)) {
                addlist.add(curriculumBean);
            } else {
                addlist2.add(curriculumBean);
            }
        }

        if (addlist != null && addlist.size() > 0) {
            // begin and end persist across iterations. end marks the last section covered so far,
            // and the loop advances past it.
            int begin = 1;                                                  //小节开始位置
            int end = 1;                                                    //结束位置
            // Worked example: A covers sections 1-2 and B covers 2-3, both in this week. At i=1,
            // mlist=[A], A is chosen and end=2, then B is added because 1<2<=2. A is drawn with B
            // as an overlap, i becomes 2, end 3, and the loop moves to i=3. No course starts
            // there, so nothing is drawn. B has no block of its own and is reached only through
            // A's conflict dialog.
            for (int i = 1; i <= 13; i++) {
                ArrayList<CurriculumBean> mlist = new ArrayList<CurriculumBean>();

                CurriculumBean curriculumBean1 = null;
                for (CurriculumBean curriculumBean : addlist) {
                    if (i == curriculumBean.getSection_no_start()) {
                        mlist.add(curriculumBean);                         //有序添加课程
                    }
                }


                // Of the courses starting at i, the one ending latest wins; with >=, a later
                // course with the same end replaces an earlier one.
                for (CurriculumBean curriculumBean : mlist) {
                    if (curriculumBean.getSection_no_end() >= end) {
                        curriculumBean1 = curriculumBean;
                        end = curriculumBean.getSection_no_end();
                        begin = curriculumBean.getSection_no_start();
                    }
                }



                // Adds current-week courses that start after i but within the chosen block, so
                // they show up as conflicts of the block instead of being drawn.
                for (CurriculumBean curriculumBean : addlist) {
                    int begin1 = curriculumBean.getSection_no_start();
                    if (i < begin1 && begin1 <= end) {
                        mlist.add(curriculumBean);
                    }


                }

                if (mlist != null && mlist.size() > 0) {
                    // Off-week courses join a block if they overlap [begin, end] at either edge or
                    // contain it. Once added to presentlist they are never considered again, so
                    // each appears in at most one block. Those that miss every block go to
                    // unpresentlist.
                    for (CurriculumBean mbean : addlist2) {
                        if (presentlist != null && !presentlist.contains(mbean)) {
                            int mbegin0 = mbean.getSection_no_start();
                            int mend0 = mbean.getSection_no_end();
                            if (mend0 >= begin && mend0 <= end) {
                                mlist.add(mbean);
                                presentlist.add(mbean);
                                if (unpresentlist.contains(mbean)) {
                                    unpresentlist.remove(mbean);
                                }
                                continue;
                            }
                            if (mbegin0 >= begin && mbegin0 <= end) {
                                mlist.add(mbean);
                                presentlist.add(mbean);
                                if (unpresentlist.contains(mbean)) {
                                    unpresentlist.remove(mbean);
                                }
                                continue;
                            }
                            if (mbegin0 <= begin && mend0>= end) {
                                mlist.add(mbean);
                                presentlist.add(mbean);
                                if (unpresentlist.contains(mbean)) {
                                    unpresentlist.remove(mbean);
                                }
                                continue;
                            }
                            if (mbegin0 >= begin && mend0<= end) {
                                mlist.add(mbean);
                                presentlist.add(mbean);
                                if (unpresentlist.contains(mbean)) {
                                    unpresentlist.remove(mbean);
                                }
                                continue;
                            }
                            if (!unpresentlist.contains(mbean)) {
                                unpresentlist.add(mbean);
                            }



                        }
                    }
                }


                // A null bean, meaning no course started at i, draws nothing.
                drawCurriculumList(curriculumBean1, mlist);
                //下一轮从结束小节的下一节开始，结束位置同时后移一节
                i = end++;
            }


        } else {
            // With no current-week courses, every off-week course is drawn in the second pass.
            unpresentlist.addAll(addlist2);
        }

        // Second pass over off-week courses that matched no block, using the same scan without the
        // begin tracking. createCourse3 draws them greyed, because their week lists lack showWeek.
        if (unpresentlist != null && unpresentlist.size() > 0) {
            int end = 1;                                                    //结束位置
            for (int i = 1; i <= 13; i++) {
                ArrayList<CurriculumBean> mlist = new ArrayList<CurriculumBean>();

                CurriculumBean curriculumBean1 = null;
                for (CurriculumBean curriculumBean : unpresentlist) {
                    if (i == curriculumBean.getSection_no_start()) {
                        mlist.add(curriculumBean);                          //有序添加课程
                    }
                }
                for (CurriculumBean curriculumBean : mlist) {
                    if (curriculumBean.getSection_no_end() >= end) {
                        curriculumBean1 = curriculumBean;
                        end = curriculumBean.getSection_no_end();
                    }
                }
                for (CurriculumBean curriculumBean : unpresentlist) {
                    int begin1 = curriculumBean.getSection_no_start();
                    if (i < begin1 && begin1 <= end) {
                        mlist.add(curriculumBean);
                    }
                }
                drawCurriculumList(curriculumBean1, mlist);
                //下一轮从结束小节的下一节开始，结束位置同时后移一节
                i = end++;
            }

        }

    }

    /**
     * Skips sections where no course was chosen.
     */
    private void drawCurriculumList(CurriculumBean curriculumBean, ArrayList<CurriculumBean>
            bigCurriculumBean) {
        if (curriculumBean != null) {
            createCourse3(getSelfActivity(), curriculumBean, bigCurriculumBean);
        }

    }

    private void createCourse3(final Context context, final CurriculumBean bean, final ArrayList<CurriculumBean> list) {
        String weekno = bean.getWeek();           //周几
        // Builds "start,end" and splits it again below, so weekno_itemArr always has two parts.
        String weekno_items = bean.getSection_no_start() + "," + bean.getSection_no_end();

        String curriculum_name = bean.getCurriculum_name();         //课程名字
        String address = bean.getClass_name();                      //上课地点
        ArrayList<Integer> weekNos = CurriculumUtils.parseWeekNoString(bean.getWeek_no());
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.curriculum_item, null);
        // Column index from the week string. A value of 0 or less skips the branch below and
        // leaves itemBegin and itemEnd at 0.
        int weekday = CurriculumUtils.week2Int(weekno);
        TextView nameView = (TextView) view.findViewById(R.id.curriculumName);
        TextView addressView = (TextView) view.findViewById(R.id.curriculumAddress);
        String[] weekno_itemArr = weekno_items.split(",");
        int itemBegin = 0, itemEnd = 0;
        if (weekday > 0) {
            // Courses in showWeek take a colour from the table indexed by weekday - 1 and start
            // section - 1. Other courses get grey text on a light grey background.
            if (weekNos.contains(showWeek)) {
                if (weekno_itemArr.length == 0) {
                    view.setBackgroundColor(TimetableHelper.getColorTable().get(weekday - 1).get(Integer.parseInt(weekno_items) - 1));
                    itemBegin = itemEnd = 0;

                } else {
                    itemBegin = Integer.parseInt(weekno_itemArr[0]);
                    itemEnd = Integer.parseInt(weekno_itemArr[weekno_itemArr.length - 1]);
                    view.setBackgroundColor(TimetableHelper.getColorTable().get(weekday - 1).get(itemBegin - 1));

                }

            } else {
                itemBegin = Integer.parseInt(weekno_itemArr[0]);
                itemEnd = Integer.parseInt(weekno_itemArr[weekno_itemArr.length - 1]);
                nameView.setTextColor(Color.parseColor("#6e6e6e"));
                addressView.setTextColor(Color.parseColor("#6e6e6e"));
                view.setBackgroundColor(Color.parseColor("#e5e5e5"));
            }
        }

        //	计算课程高度
        view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth - padding, (itemEnd - itemBegin + 1) *
                itemHight - padding));

        nameView.setText(curriculum_name);
        // The address is hidden when it is blank or the literal text "null".
        if(CommonUtils.isBlank(address) || address.equals("null")) {
            addressView.setVisibility(View.GONE);
        } else {
            addressView.setText("@" + address);
        }
        // Height spans the course's sections. Example with 135-pixel cells: sections 3-4 on
        // weekday 2 give height 269, topMargin 271 and leftMargin 271.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth - padding,
                (itemEnd - itemBegin + 1) * itemHight - padding);
        params.topMargin = (itemBegin - 1) * itemHight + padding;
        params.leftMargin = itemWidth * weekday + padding;
        view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth - padding, (itemEnd - itemBegin + 1)
                * itemHight - padding));
        // The marker appears when the block carries overlapping courses; the click then opens the
        // conflict dialog instead of the detail page.
        if (list != null && list.size() > 1) {
            view.findViewById(R.id.isRepeat).setVisibility(View.VISIBLE);
        }
        mGridLayout.addView(view, params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 1) {
                    createCourseDialog(getSelfActivity(), list);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getSelfActivity(), CurriculumDetailActivity.class);
                    intent.putExtra("CurriculumBean", bean);
                    intent.putExtra("isUsed", isUsed);
                    intent.putExtra("SemesterBean", mSemesterBean);
                    startActivityForResult(intent, REFRESH_COURSE);
                }
            }
        });

    }
    //显示冲突课程
    final void createCourseDialog(final Context context, final ArrayList<CurriculumBean> list) {
        // Lists a block's overlapping courses side by side in a full-screen dialog; each tile
        // opens that course's detail page.
        if (list != null && list.size() > 1) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            final Dialog dialog = CurriculumDialog.createFullScreenDialog(getSelfActivity(), R.layout.curriculum_course_dialog, Gravity.CENTER, R.style.dialog);
            LinearLayout linerlayout = (LinearLayout) dialog.findViewById(R.id.linerlayout);
            int mLength = list.size();
            for (int i = 0; i < list.size(); i++) {
                final CurriculumBean bean = list.get(i);
                LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.curriculum_dialog_item, null);
                TextView nameView = (TextView) view.findViewById(R.id.curriculumName);
                TextView addressView = (TextView) view.findViewById(R.id.curriculumAddress);
                nameView.setText(bean.getCurriculum_name());
                addressView.setText("@" + bean.getClass_name());
                int week = CurriculumUtils.week2Int(bean.getWeek());
                // Unlike createCourse3, the padded table is indexed by the weekday itself, and
                // colours cycle every 12 tiles.
                view.findViewById(R.id.layout).setBackgroundColor(TimetableHelper.getPaddedColorTable().get
                        (week).get(i % 12));
                // Up to six tiles share the screen width at 200 px high, e.g. 3 courses on 1080 px
                // give 360 px each. With more tiles, each keeps its inflated size.
                if (mLength <= 6) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(width / mLength, 200));
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(getSelfActivity(), CurriculumDetailActivity.class);
                        intent.putExtra("CurriculumBean", bean);
                        intent.putExtra("SemesterBean", mSemesterBean);
                        startActivityForResult(intent, REFRESH_COURSE);
                    }
                });
                linerlayout.addView(view);
            }

            dialog.show();
        }

    }
    //获取第几周的显示文字
    final String getWeekText(int selector_week) {
        // selector_week is zero-based, so the shown number is selector_week + 1. Examples: 0 gives
        // "第一周", 10 gives 11 = "第十一周", 22 gives 23 = "第二十三周". The same value also sets
        // isCurrentWeek.
        String strWeek = "第一周";
        if (currentWeek != (selector_week + 1)) {
            isCurrentWeek = false;
        } else {
            isCurrentWeek = true;
        }
        // Splits the week number into tens and units to build the Chinese numeral: ten == 1 gives
        // "十…", ten > 1 gives a tens numeral before "十", and ten == 0 uses the unit alone.
        int ten = (selector_week + 1) / 10;
        int bit = (selector_week + 1) % 10;
        if (ten == 1) {
            if (bit == 0) {
                strWeek = isCurrentWeek ? "第十周(本周)" : "第十周";
            } else if (isCurrentWeek) {

                strWeek = "第十" + number[bit - 1] + "周(本周)";
            } else {
                strWeek = "第十" + number[bit - 1] + "周";
            }

        } else if (ten > 1) {
            if (bit == 0) {
                if (isCurrentWeek) {
                    strWeek = "第" + number[ten - 1] + "十周(本周)";
                } else {
                    strWeek = "第" + number[ten - 1] + "十周";
                }

            } else if (isCurrentWeek) {
                strWeek = "第" + number[ten - 1] + "十" + number[bit - 1] + "周(本周)";
            } else {
                strWeek = "第" + number[ten - 1] + "十" + number[bit - 1] + "周";
            }
        } else {
            if (bit != 0) {
                if (isCurrentWeek) {
                    strWeek = "第" + number[bit - 1] + "周(本周)";
                } else {
                    strWeek = "第" + number[bit - 1] + "周";
                }
            }
        }
        return strWeek;
    }

    private class CurrentWeekListAdapter extends BaseAdapter {
        LayoutInflater inflater = getLayoutInflater();
        /**
         * Read once when the adapter is built. It is compared with the zero-based row position to
         * highlight the saved selection.
         */
        private int selectiorWeek = PreferenceHelper.getInteger(getSelfActivity(), userId + "selector_week"
                + schoolId);
        List<String> weeks;

        public CurrentWeekListAdapter(List<String> weeks) {
            this.weeks = weeks;
        }

        @Override
        public int getCount() {
            return weeks.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and does not reuse convertView.
            View view = inflater.inflate(R.layout.curriculum_select_week_list_item, null);
            TextView text = (TextView) view.findViewById(R.id.text);
            text.setText(weeks.get(position));
            if (selectiorWeek == position) {
                text.setBackgroundColor(0xfffb9543);
            } else {
                text.setBackgroundColor(Color.WHITE);
            }
            return view;
        }
    }
    //添加课程：支持导入则进入导入页面，否则进入搜索页面
    final void addCurriculum(SemesterBean semesterBean) {
        // Records that the add action was used and hides the guide.
        PreferenceHelper.saveValue(getSelfActivity(), SHARE_EMPTY_CURRICULUM_TIPS, true);
        findViewById(R.id.add_sign).setVisibility(View.INVISIBLE);
        findViewById(R.id.noEditCurriculuTips).setVisibility(View.INVISIBLE);
        // 1 opens the import screen with the semester, 2 opens the manual search screen, and any
        // other value asks the server. The handler saves the answer and calls this method again.
        int isSupport = CurriculumUtils.isSupportImport(getSelfActivity(), schoolId);
        if (isSupport == 1) {
            Intent intent = new Intent();
            intent.putExtra(HOME_SEMESTER_BEAN, semesterBean);
            startActivityForIntent(CurriculumGainActivity.class, intent);
        } else if (isSupport == 2) {
            startActivityForNoIntent(CurriculumSearchActivity.class);
        } else {
            postIsSupportImportBySchool(schoolId);
        }

    }

    final Dialog createCurrentSemesterDialog(final Context context, final SemesterBean semesterBean) {
    	DebugLog.info("tag", "00000");
        // Stores the dialog's reminder text view and switch in fields; createRemindDialog and the
        // switch listener use whichever dialog was built last.
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_current_semester_dialog, Gravity.TOP, 118, 48);
        TextView semesterName = (TextView) dialog.findViewById(R.id.semesterName);
        remindTimeView = (TextView) dialog.findViewById(R.id.remindTime);
        // Shows the saved reminder text. When none is saved, remindText builds it from the current
        // wheel indices and saves it, e.g. all zero gives "前一天 1:10".
        String alarmTime = PreferenceHelper.getString2(getSelfActivity(), "ALARM_TIME", userId + schoolId + "Alarmtime");
        if(!ParseUtils.isEmpty(alarmTime)){
            remindTimeView.setText(alarmTime);
        }else {
            remindTimeView.setText(remindText());
        }

        remindTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createRemindDialog(context).show();
            }
        });

        dialog.findViewById(R.id.bgBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                createChageBgDialog(getSelfActivity()).show();
            }
        });

        // On the first run the shared value is missing: it is stored as true and isOpen keeps its
        // default of true.
        Object checked = SaveUtils.getShareValue(getSelfActivity(), "isChecked");
        if (checked == null) {
            SaveUtils.putShareValue(getSelfActivity(), "isChecked", true);
        } else {
            isOpen = (Boolean) checked;
        }
        switchBtn = (SwitchButton) dialog.findViewById(R.id.remindSwitchBtn);
        switchBtn.setChecked(isOpen);
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showToast("已开启课程提醒");
                    openAlarm();



                } else {
                    showToast("已关闭课程提醒");
                    // 取消 openAlarm 设下的每日提醒（同一个 PendingIntent）
                    ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(
                            getSelfActivity(), 0, new Intent(getSelfActivity(), AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE));


                }
                switchBtn.setChecked(isChecked);
                SaveUtils.putShareValue(getSelfActivity(), "isChecked", isChecked);
            }
        });
        // An enabled reminder is re-armed every time this dialog is built. Since openAlarm reuses
        // one PendingIntent, each call replaces the earlier alarm.
        if (switchBtn.isChecked()){

            /**设置课程提醒*/
            DebugLog.info("tag", "11111");
            openAlarm();
            DebugLog.info("tag", "222222");
        }

        if (semesterBean != null) {
            dialog.findViewById(R.id.layout).setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer();
            String gradeName = semesterBean.getGrade();
            // The grade is prefixed only when it is non-null, non-empty and not the literal
            // "null".
            if (!"".equals(gradeName) && !"null".equals(gradeName) && gradeName != null) {
                buffer.append(gradeName).append(" ");
            }
            buffer.append(semesterBean.getSemester());
            semesterName.setText(buffer.toString());
        }
        semesterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForNoIntent(CurriculumSemesterActivity.class);
                dialog.dismiss();
            }
        });
        // The shadow view is shown while this dialog is visible and hidden when it is dismissed.
        final TextView shadow = (TextView) findViewById(R.id.shadow);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                shadow.setVisibility(View.VISIBLE);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                shadow.setVisibility(View.GONE);
            }
        });

        return dialog;
    }

    /**
     * Schedules a daily broadcast to AlarmReceiver at the saved hour and minute. The wall-clock
     * target is converted into an elapsed-realtime start, because the alarm uses the
     * ELAPSED_REALTIME clock.
     */
    final void openAlarm() {
    	
    	DebugLog.info("tag", "33333");
    	
    	/**开启闹铃*/ 
    	long systemTime = SystemClock.elapsedRealtime();  
		long timeMillis = System.currentTimeMillis();  
		  
		// Set the fire time...  
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		// Switching the zone after setting the time makes the hour and minute set below apply in
		// GMT+8.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        // Saved by remindText as hour index + 1 and (minute index + 1) × 10; missing values read
        // as 0, giving midnight.
        int alarm_hour = PreferenceHelper.getInteger(getSelfActivity(), "ALARM_TIME", userId + schoolId + "Alarmtime_hour");
        int alarm_min = PreferenceHelper.getInteger(getSelfActivity(), "ALARM_TIME", userId + schoolId + "Alarmtime_minute");

        calendar.set(Calendar.HOUR_OF_DAY, alarm_hour);  
		calendar.set(Calendar.MINUTE, alarm_min);   
		calendar.set(Calendar.SECOND, 0);  
		calendar.set(Calendar.MILLISECOND, 0);  
		  
		long timeRemaining = calendar.getTimeInMillis();

        // Offset from now to the target, added to the elapsed-realtime clock.
        long startTime = systemTime + (timeRemaining - timeMillis);
		// A time already passed today moves to tomorrow. Example: at 20:00 with an alarm at 7:30,
		// the target becomes tomorrow 7:30 and startTime is 11.5 hours ahead.
		if(timeMillis > timeRemaining) {
		    calendar.add(Calendar.DAY_OF_MONTH, 1);
		    timeRemaining = calendar.getTimeInMillis();
            startTime = systemTime + (timeRemaining - timeMillis);
		}

        Intent intent = new Intent(this, AlarmReceiver.class);
        // The intent, request code 0 and flags are the same on every call, so the same
        // PendingIntent comes back. setRepeating therefore replaces the earlier alarm instead of
        // adding another. The repeat interval is one day.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getSelfActivity(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		DebugLog.info("tag", "44444");
		/**AlarmManager 参数二：进行下次提醒的时间*/
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, startTime, AlarmManager.INTERVAL_DAY, pendingIntent);

		DebugLog.info("tag", "55555");
    }

    /**
     * Shows a grid of background images; choosing one saves its resource id and applies it to the
     * pager immediately.
     */
    final Dialog createChageBgDialog(final Context context) {
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_set_bg_dialog, Gravity.CENTER);
        final GridView gridview = (GridView) dialog.findViewById(R.id.gridview);
        gridview.setAdapter(new ImageAdapter(context, getWindowWidth()));
        //选中图片后设为课程表背景
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is the drawable resource id, the same value initViewPager
                // reads back from SHARE_CURRICULUM_BG.
                Integer bgId = (Integer) parent.getAdapter().getItem(position);
                PreferenceHelper.saveValue(context, SHARE_CURRICULUM_BG, bgId);
                mViewPager.setBackgroundResource(bgId);
                dialog.dismiss();
            }
        });
        return dialog;
    }



    /**
     * 课程提醒时间
     **/
    final Dialog createRemindDialog(final Context context) {
        // Three wheels pick the day, hour and minute; their indices go into the day, hour and
        // minute fields, and OK turns them into the saved reminder time.
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_set_remind_dialog, Gravity.CENTER);


        final WheelView dayWheelView = (WheelView) dialog.findViewById(R.id.remind_day);
        final WheelView hourWheelView = (WheelView) dialog.findViewById(R.id.remind_hour);
        final WheelView minuteWheelView = (WheelView) dialog.findViewById(R.id.remind_minute);

        //前一天,当前天数
        List<String> selete_list_1 = new ArrayList<String>();
        selete_list_1.add("前一天");
        selete_list_1.add("当前");
        dayWheelView.setViewAdapter(new MyClassAdapter(selete_list_1));

        //小时选择
        List<String> selete_list_2 = new ArrayList<String>();
        // Hour labels run from 1 to 24, so an index maps to hour index + 1.
        for (int i = 1; i <= 24; i++) {
            selete_list_2.add(i + "时");
        }
        hourWheelView.setViewAdapter(new MyClassAdapter(selete_list_2));
        //分钟选择
        List<String> selete_list_3 = new ArrayList<String>();
        // Minute labels are 10, 20, 30, 40 and 50; remindText turns index n into (n + 1) × 10.
        for (int i = 10; i < 60; i+=10) {
            selete_list_3.add(i + "分");
        }
        minuteWheelView.setViewAdapter(new MyClassAdapter(selete_list_3));

        // Resets the indices each time the dialog is built, so pressing OK without scrolling saves
        // "前一天 1:10".
        minute = 0;
        hour = 0;
        day = 0;

        //监听滚轮滚动事件
        dayWheelView.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Each wheel stores only its new index; nothing is saved until OK is pressed.
                DebugLog.info("day", newValue);
                day = newValue;
            }
        });
        hourWheelView.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DebugLog.info("hour", newValue);
                hour = newValue;
            }
        });
        minuteWheelView.addChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DebugLog.info("minuteWheelView", newValue);
                minute = newValue;
            }
        });

        //取消
        dialog.findViewById(R.id.btnCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确定
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remindText also writes the preferences openAlarm reads, so it must run before
                // openAlarm.
                remindTimeView.setText(remindText());
                if (switchBtn.isChecked()) {
                    openAlarm();
                }
                dialog.dismiss();
            }
        });
        return dialog;

    }

    /**
     * Wheel adapter over a fixed list of labels; each call inflates a new item view.
     */
    private class MyClassAdapter extends WheelViewAdapter {
        List<String> selete_List;

        public MyClassAdapter(List<String> selete_List) {
            this.selete_List = selete_List;
        }

        @Override
        public View getItem(int i, View view, ViewGroup viewGroup) {
            String label = selete_List.get(i);


            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.phone_market_select_top_item, null);
            TextView textview = (TextView) linearLayout.findViewById(R.id.txt_market_seletec_top_item);
            textview.setText(label);
            return linearLayout;
        }

        @Override
        public int getItemsCount() {
            // A null list counts as zero items.
            return selete_List != null ? selete_List.size() : 0;
        }
    }

    /**
     * Wheel indices shared by createRemindDialog and remindText; day 0 means "前一天".
     */
    int day = 0;
    int hour = 0;
    int minute = 0;

    /**
     * 显示提醒时间
     **/
    final String remindText() {
        // Builds the display text from the wheel indices and saves it along with the hour and
        // minute that openAlarm reads. Example: day 1, hour 6, minute 2 gives "当前 7:30", with hour
        // 7 and minute 30 stored.
        StringBuffer buffer = new StringBuffer();
        if (day == 0) {
            buffer.append("前一天");
        } else {
            buffer.append("当前");
        }
        buffer.append(" ").append(hour + 1).append(":").append((minute + 1) * 10);

        PreferenceHelper.saveValue(getSelfActivity(), "ALARM_TIME", userId + schoolId + "Alarmtime", buffer.toString());
        PreferenceHelper.saveValue(getSelfActivity(), "ALARM_TIME", userId + schoolId + "Alarmtime_hour", hour + 1);
        PreferenceHelper.saveValue(getSelfActivity(), "ALARM_TIME", userId + schoolId + "Alarmtime_minute", (minute + 1) * 10);

        return buffer.toString();
    }

    /**
     * 修改周Dialog
     **/
    final Dialog createModifyWeekDialog(final Context context) {
        // Lists 24 weeks. Choosing one sets the displayed week, saves it and redraws; the bottom
        // link opens the screen that changes which week counts as current.
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_current_week_dialog,
                Gravity.TOP, 0, 45);
        ListView listView = (ListView) dialog.findViewById(R.id.listview);
        listView.setClickable(true);
        listView.setFocusable(true);
        List<String> weeks = new ArrayList<String>();
        // Row positions are zero-based, which matches the selection index that getWeekText
        // expects.
        for (int i = 0; i < 24; i++) {
            weeks.add(getWeekText(i));
        }
        listView.setAdapter(new CurrentWeekListAdapter(weeks));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
                // showWeek is 1-based and is read by the redraw below, so courses of the chosen
                // week turn coloured.
                showWeek = position + 1;
                weekIndexView.setText(getWeekText(position));
                //保存选中的周
                PreferenceHelper.saveValue(getSelfActivity(), userId + "selector_week" + schoolId, position);
                DebugLog.info("Curriculum", userId + "selector_week" + schoolId + "," + position);
                initViewPager(mCurriculumBeans);
                dialog.cancel();
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.modify_curent_week);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The result comes back through onActivityResult as
                // CurriculumCurrentWeekActivity.RESULT_CODE.
                startActivityForResult(CurriculumCurrentWeekActivity.class);
            }
        });

        final TextView shadow = (TextView) findViewById(R.id.shadow);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                shadow.setVisibility(View.VISIBLE);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                shadow.setVisibility(View.GONE);
            }
        });
        return dialog;
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Always refreshes the week label. The database load and redraw happen only while startStatu
     * equals endStatu, and the redraw only when a current semester exists.
     */
    final void showCurriculums() {
        int  selector_week = PreferenceHelper.getInteger(getSelfActivity(), userId + "selector_week"
                + schoolId);
        weekIndexView.setText(getWeekText(selector_week));
        if (startStatu == endStatu) {
            mSemesterBean = CurriculumDbUtils.getCurrentSemester(getSelfActivity(), userId, schoolId);
            initSemesterView(mSemesterBean);
            menuDialog = createCurrentSemesterDialog(getSelfActivity(), mSemesterBean);

            if (mSemesterBean != null) {
                mCurriculumBeans = CurriculumDbUtils.getCurriculumBeans(getSelfActivity(), userId, mSemesterBean.getSemester_id());
                initViewPager(mCurriculumBeans);
            }
        }
    }

    /**
     * Deletes the semester's stored courses and table rows before inserting, so the stored set is
     * replaced rather than added to.
     */
    private void replaceCurriculum(SemesterBean semesterBean, ArrayList<CurriculumBean> mCurriculumBeans) {
        CurriculumDbUtils.deleteSemesterCurriculums(getSelfActivity(), userId, schoolId, semesterBean.getSemester_id());
        CurriculumDbUtils.deleteSemesterCurriculumTableBeans(getSelfActivity(), userId, semesterBean.getSemester_id());
        CurriculumDbUtils.insertCurriculumList(getSelfActivity(), mCurriculumBeans);
        CurriculumDbUtils.insertCurriculumTableBeans(getSelfActivity(), mCurriculumBeans);
    }


    /**
     * Shared by the add, new-semester, menu and week-label buttons, dispatching on view id.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add:
                    addCurriculum(mSemesterBean);
                    break;
                case R.id.new_curriculum:
                    startActivityForResult(CurriculumSemesterActivity.class);
                    break;
                case R.id.menu:
                    // Before any dialog has been built, tapping the menu does nothing.
                    if (menuDialog != null) {
                        menuDialog.show();
                    }
                    break;

                case R.id.current_week:
                    createModifyWeekDialog(getSelfActivity()).show();
                    break;
            }
        }

    };

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * thread's looper. The request callbacks only post Messages, and every database write and view
     * change happens here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case WHTA_IS_SUPPORT:
                    // Saves the school's import support, then retries addCurriculum so it can
                    // route with the saved value.
                    int isSupportImport = msg.arg1;
                    CurriculumUtils.saveSupportImport(getSelfActivity(), schoolId, isSupportImport);
                    addCurriculum(mSemesterBean);
                    break;
                case WHAT_SEMESTERS:
                    // The semester table is dropped and refilled from the server list. The entry
                    // whose id equals currentSemesterId is marked current ("1") and becomes
                    // mSemesterBean; with no match the previous mSemesterBean stays.
                    CurriculumDbUtils.dropSemesterTable(getSelfActivity());
                    ArrayList<SemesterBean> mSemesterBeans = (ArrayList<SemesterBean>) msg.obj;
                    if(mSemesterBeans != null && mSemesterBeans.size() > 0){
                        for(SemesterBean semesterBean : mSemesterBeans) {
                            if(semesterBean.getSemester_id().equals(currentSemesterId)) {
                                semesterBean.setCurrent("1");
                                mSemesterBean = semesterBean;
                            }
                            CurriculumDbUtils.addSemesterBean(getSelfActivity(), semesterBean);
                        }
                    }
                    if (mSemesterBean != null) {
                        menuDialog = createCurrentSemesterDialog(getSelfActivity(), mSemesterBean);
                    }
                    break;
                case WHAT_MOD_TIME :
                    SemesterBean semesterBean = (SemesterBean) msg.obj;
                    String new_time = semesterBean.getMod_curriculum_time();
                    // local_time is only logged. Any non-empty server time saves the new value and
                    // starts a full refresh.
                    long local_time = PreferenceHelper.getLong(getSelfActivity(), userId + "mod_curriculum_time"+ schoolId + "#" + semesterBean.getSemester_id());
                    if(!"".equals(new_time)) {
                        // A non-numeric time string makes Long.valueOf throw
                        // NumberFormatException.
                        long time = Long.valueOf(new_time);
                        DebugLog.info("Curriculum", "localModTime = "+local_time);
                        DebugLog.info("Curriculum", "mod_time = "+time);
                        DebugLog.info("Curriculum", "更新数据");
                        PreferenceHelper.saveValue(getSelfActivity(), userId + "mod_curriculum_time"+ schoolId + "#" + semesterBean.getSemester_id(), time);
                        // Starts two independent requests, semesters and courses, whose replies
                        // are handled by the two cases above and below.
                        initSemesterView(semesterBean);
                        getSemesterData();
                        fetchCurriculumsBySemesterId(userId, currentSemesterId);
                        // Shows the saved week selection in the label.
                        weekIndexView.setText(getWeekText(PreferenceHelper.getInteger(getSelfActivity(),
                                userId + "selector_week" + schoolId)));
                    }
                    break;
                case WHAT_ALL_CURRICULUM :
                    // Clears the current semester's imported courses and table rows before storing
                    // the server list, so a refresh does not duplicate rows.
                    CurriculumDbUtils.deleteCurriculumByImport(getSelfActivity(), currentSemesterId);
                    CurriculumDbUtils.deleteSemesterCurriculumTableBeans(getSelfActivity(), userId, currentSemesterId);
                    mCurriculumBeans = (ArrayList<CurriculumBean>) msg.obj;
                    for(CurriculumBean curriculumBean : mCurriculumBeans) {
                        CurriculumTableBean curriculumTableBean = new CurriculumTableBean();
                        curriculumTableBean.setUser_id(curriculumBean.getUser_id());
                        curriculumTableBean.setSemester_id(curriculumBean.getSemester_id());
                        curriculumTableBean.setCurriculum_id(curriculumBean.getCurriculum_id());
                        // The table id is set to the course id, one table row per course.
                        curriculumTableBean.setTable_id(curriculumBean.getCurriculum_id());
                        CurriculumDbUtils.addCurriculumTableBean(getSelfActivity(), curriculumTableBean);
                    }
                    CurriculumDbUtils.insertCurriculumList(getSelfActivity(), mCurriculumBeans);
                    // Redraws from the server list; the guide and grid follow the new data.
                    initSemesterView(mSemesterBean);
                    initViewPager(mCurriculumBeans);
                    break;
                default:
                    break;
            }
        }

    };

    private void postIsSupportImportBySchool(String schoolId) {
        CurriculumRequest.postIsSupportImportBySchool(getSelfActivity(), schoolId, new ResultCallback() {
            @Override
            public void success(String head_code, String body_json) {
                DebugLog.info("CurriculumHomeActivity", body_json);
                int what = 0;
                boolean isSupport = false;
                // Only head code "0" produces a message. A body of "false" maps to 2 and any other
                // body to 1; a failure saves nothing.
                if (head_code.equals("0")) {
                    if (body_json.equals("false")) {
                        //不支持导入
                        what = WHTA_IS_SUPPORT;
                        isSupport = false;
                    } else {
                        //支持导入
                        what = WHTA_IS_SUPPORT;
                        isSupport = true;
                    }
                    int isSupportImport;
                    if (!isSupport) {
                        isSupportImport = 2;
                    } else {
                        isSupportImport = 1;
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.arg1 = isSupportImport;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    private void fetchSemesterByUser(final String userId, final String schoolId) {
        CurriculumRequest.fetchSemestersByUser(getSelfActivity(), userId, schoolId, new ResultCallback() {
            @Override
            public void success(String head_code, String body_json) {
                DebugLog.info("CurriculumHomeActivity", body_json);
                if (head_code.equals("0")) {
                    Gson g = new Gson();
                    // Parses the body as a JSON array of semesters, converts it to beans and hands
                    // it to the WHAT_SEMESTERS case. A non-zero head code shows a failure toast
                    // instead.
                    List<SemesterModel> semesterModels = g.fromJson(body_json, new TypeToken<ArrayList<SemesterModel>>() {
                    }.getType());
                    ArrayList<SemesterBean> semesterBeans = CurriculumUtils.semester_models2beans((ArrayList<SemesterModel>) semesterModels);
                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_SEMESTERS;
                    msg.obj = semesterBeans;
                    handler.sendMessage(msg);
                } else {
                    showToast("查询失败！");
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    private void fetchLastestModTime(final String semesterId) {
        // Reports the semester's last course-change time to the WHAT_MOD_TIME case.
        CurriculumRequest.fetchLastestModTime(getSelfActivity(), semesterId, new ResultCallback() {
            @Override
            public void success(String head_code, String body_json) {
                if ("0".equals(head_code)) {
                    Gson g = new Gson();
                    SemesterModel mSemesterModel = g.fromJson(body_json, new TypeToken<SemesterModel>() {
                    }.getType());
                    SemesterBean semesterBean = CurriculumUtils.semester_model2bean(mSemesterModel);
                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_MOD_TIME;
                    msg.obj = semesterBean;
                    handler.sendMessage(msg);
                } else {
                    // On a non-zero head code or a failed request, falls back to drawing from the
                    // local database.
                    DebugLog.info("Curriculum", "检查更新失败！");
                    showCurriculums();
                }
            }

            @Override
            public void fail() {
                DebugLog.info("Curriculum", "检查更新失败！");
                showCurriculums();
            }
        });
    }

    final void fetchCurriculumsBySemesterId(String userId, String semesterId) {
        // Fetches every course of the semester and passes the converted list to the
        // WHAT_ALL_CURRICULUM case. A non-zero head code or a failure changes nothing.
        CurriculumRequest.fetchAllCurriculumsBySemesterId(getSelfActivity(), userId, semesterId, new ResultCallback() {
            @Override
            public void success(String head_code, String body_json) {
                if ("0".equals(head_code)) {
                    Gson g = new Gson();
                    List<CurriculumModel> curriculumModels = g.fromJson(body_json, new TypeToken<ArrayList<CurriculumModel>>() {
                    }.getType());
                    ArrayList<CurriculumBean> curriculumBeans = CurriculumUtils.curriculum_models2beans((ArrayList<CurriculumModel>) curriculumModels);
                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_ALL_CURRICULUM;
                    msg.obj = curriculumBeans;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail() {

            }
        });
    }

}
