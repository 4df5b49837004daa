/*
 * Lets the user search the courses of the current semester and join or leave them. onResume reads
 * the current semester from the local database and picks one of two server queries: every course
 * of the year and semester, or a search by name and/or time slot. Each request callback parses the
 * JSON reply and posts the result to the handler, which fills the name list or the detail list on
 * the thread that created the activity. Joining or leaving a course goes to the server first; only
 * a success code of "0" leads the handler to update the shown list and the local course and table
 * rows, and to report a new change time. Buttons also start course creation, importing, a semester
 * screen and a QR scan whose result opens another user's timetable.
 */
package com.jalnenor.ui.curriculum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.model.UserMessage;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.CourseDetailListAdapter;
import com.jalnenor.ui.curriculum.adapter.CourselNameListAdapter;
import com.jalnenor.ui.curriculum.adapter.SemesterAdapter;
import com.jalnenor.ui.curriculum.adapter.YearAdapter;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.bean.CurriculumTableBean;
import com.jalnenor.ui.curriculum.bean.SemesterBean;
import com.jalnenor.ui.curriculum.bean.YearGrade;
import com.jalnenor.ui.curriculum.copy.activity.CaptureActivity;
import com.jalnenor.ui.curriculum.copy.activity.CurriculumTa;
import com.jalnenor.ui.curriculum.model.CurriculumModel;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.curriculum.util.CurriculumDbUtils;
import com.jalnenor.ui.curriculum.util.CurriculumDialog;
import com.jalnenor.ui.curriculum.util.CurriculumEduInforDBUtils;
import com.jalnenor.ui.curriculum.util.CurriculumUtils;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CurriculumSearchActivity extends BaseActivity {

    /**
     * Tag passed to DebugLog for the JSON replies and the query chosen in onResume.
     */
    private final String TAG = "CurriculumSearchActivity";
    /**
     * Message codes for the handler; each request callback posts exactly one of these and
     * handleMessage switches on it.
     */
    private final int WHAT_CURRICULUM_BY_YEAR_SEMESTER = 1, // 按学期年查询
            WHAT_CURRICULUM_CONDITION = 2, // 按条件查询
            WHAT_ADD_CURRICULUM_NO = 3, // 添加
            WHAT_EXIT_CURRICULUM_NO = 4; // 退出
    /**
     * Request code for the scanner screen; onActivityResult acts only on results carrying this
     * code.
     */
    private final int SCANER_CODE = 5;
    /**
     * year, semester, grade and semesterId come from the current semester in onResume and are sent
     * with every query and local database write.
     */
    String year;
    String semester;
    String grade;
    /**
     * week and sectionNo are the time filter; "" means no filter. When the intent has extras they
     * hold the int as text, so a missing week still becomes "0", not "".
     */
    String week;
    String sectionNo;
    String curriculumName;
    String userId;
    String schoolId;
    private String departmentId;
    String semesterId;
    TextView currentSemesterText, weekSelectionView, createCourseView;
    ImageView clearBtn;
    EditText searchEditText;
    /**
     * Parsed entrance time, used only to build the year wheel in createSemesterDialog.
     */
    private int entranceTime;
    private TextView curriculumSearchBtn, changeSemesterBtn;
    private ListView curriculumNameListview, curriculumDetaiListView;
    private CourseDetailListAdapter curriculumDetailAdapter;
    /**
     * Result of the last search by name or time. updateListByAdd and updateListByDelete walk it,
     * so they expect such a search to have run.
     */
    ArrayList<CurriculumBean> mCurriculumList;
    LinearLayout btn_createCourse;
    private View.OnClickListener mClickListener;
    YearGrade yearGrade;
    /**
     * Handler with the default constructor, bound to the looper of the thread that builds the
     * activity, so the list and database work below runs there and not on the request callback's
     * thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_CURRICULUM_BY_YEAR_SEMESTER:
                    // All courses of the semester go to the name list.
                    ArrayList<CurriculumBean> nameBeans = (ArrayList<CurriculumBean>) msg.obj;
                    initListView(nameBeans);
                    break;
                case WHAT_CURRICULUM_CONDITION:
                    // Kept in the field so that join and leave results can update the same objects
                    // the detail adapter shows.
                    mCurriculumList = (ArrayList<CurriculumBean>) msg.obj;
                    initDetailListView(mCurriculumList);
                    break;
                case WHAT_ADD_CURRICULUM_NO:// 添加课程
                    // Join confirmed by the server: marks the shown item joined, then stores the
                    // course and a table row locally. Both table_id and curriculum_id take the
                    // course id as text, and the server is told the semester changed.
                    CurriculumBean addBean = (CurriculumBean) msg.obj;
                    updateListByAdd(addBean);
                    addBean.setUser_id(userId);
                    addBean.setSemester_id(semesterId);
                    CurriculumDbUtils.insertCurriculum(getSelfActivity(), addBean);

                    CurriculumTableBean mCurrTBean = new CurriculumTableBean();
                    mCurrTBean.setUser_id(userId);
                    mCurrTBean.setSemester_id(semesterId);
                    mCurrTBean.setTable_id(ParseUtils.toSafeString(addBean.getId()));
                    mCurrTBean.setCurriculum_id(ParseUtils.toSafeString(addBean.getId()));
                    CurriculumDbUtils.addCurriculumTableBean(getSelfActivity(), mCurrTBean);
                    postUpdateModTime(semesterId);
                    // Clears a static flag on CurriculumHomeActivity after each local change.
                    CurriculumHomeActivity.endStatu = 0;
                    break;
                case WHAT_EXIT_CURRICULUM_NO:// 退出课程
                    // Leave confirmed by the server: updates the shown item, then deletes the
                    // table row and the course row for this user, semester and course id.
                    CurriculumBean deleteBean = (CurriculumBean) msg.obj;
                    updateListByDelete(deleteBean);
                    String curr_id = ParseUtils.toSafeString(deleteBean.getId());
                    CurriculumDbUtils.deleteCurriculumTableBean(getSelfActivity(), userId, semesterId, curr_id);
                    CurriculumDbUtils.deleteCurriculumBean(getSelfActivity(), userId, semesterId, curr_id);
                    postUpdateModTime(semesterId);
                    CurriculumHomeActivity.endStatu = 0;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_search);
        mClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_createCourse:
                        // Pre-fills a new course with the typed name, the current semester and the
                        // time slot. Start and end section are both sectionNo, so the course
                        // covers one section; with no slot both parse from "".
                        curriculumName = searchEditText.getText().toString();
                        CurriculumBean createBean = new CurriculumBean();
                        createBean.setCurriculum_name(curriculumName);
                        createBean.setUser_id(userId);
                        createBean.setSchool_id(schoolId);
                        createBean.setYear(year);
                        createBean.setSemester(semester);
                        createBean.setSemester_id(semesterId);
                        createBean.setWeek(CurriculumUtils.int2week(ParseUtils.parseInt(week)));
                        createBean.setSection_no_start(ParseUtils.parseInt(sectionNo));
                        createBean.setSection_no_end(ParseUtils.parseInt(sectionNo));
                        Intent intent = new Intent();
                        intent.putExtra("curriculum_bean", createBean);
                        startActivityForIntent(CurriculumCreateActivity.class, intent);
                        break;
                    case R.id.changeSemesterBtn:
                        // 切换学期
                        startActivityForNoIntent(CurriculumSemesterActivity.class);
                        break;
                    // Passes the current semester and user to the import screen, then closes the
                    // top activity through ActivityManager.
                    case R.id.importCurriculum:
                        // 导入课程
                        SemesterBean semesterBean = new SemesterBean();
                        semesterBean.setGrade(grade);
                        semesterBean.setSemester(semester);
                        semesterBean.setYear(year);
                        semesterBean.setUser_id(userId);
                        semesterBean.setSchool_id(schoolId);
                        Intent importIntent = new Intent();
                        importIntent.putExtra("student_infor", semesterBean);
                        startActivityForIntent(CurriculumGainActivity.class, importIntent);
                        ActivityManager.getInstance().finishTopActivity();
                        break;
                    case R.id.copyCurriculum:
                        startActivityForResult(CaptureActivity.class, SCANER_CODE);
                        break;
                    // The time filter label; tapping it asks whether to drop the filter.
                    case R.id.searchText:
                        deleteTimeConditionDialog(getSelfActivity()).show();
                        break;
                    // Clearing the text also hides the create row; the text watcher then fires
                    // with blank text.
                    case R.id.clearBtn:
                        searchEditText.setText("");// 清除搜索内容
                        curriculumName = "";
                        btn_createCourse.setVisibility(View.GONE);
                        break;
                    case R.id.curriculumSearchBtn:
                        curriculumName = searchEditText.getText().toString();
                        // Search is refused only when the name, week and section are all blank, so
                        // a time filter alone runs a search with an empty name.
                        if (CommonUtils.isBlank(curriculumName.trim()) && CommonUtils.isBlank(week)
                                && CommonUtils.isBlank(sectionNo)) {
                            showToast("请输入课程名称");
                        } else {
                            fetchCurriculumByTimeOrderName(getSelfActivity(), userId, schoolId, curriculumName, year,
                                    semester, week, sectionNo);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // 返回
        back(findViewById(R.id.back_layout));
        // 创建课程
        btn_createCourse = (LinearLayout) findViewById(R.id.btn_createCourse);
        createCourseView = (TextView) findViewById(R.id.createName);
        btn_createCourse.setOnClickListener(mClickListener);
        // 课程名
        curriculumNameListview = (ListView) findViewById(R.id.curriculumNameListView);
        curriculumDetaiListView = (ListView) findViewById(R.id.curriculumDetailListView);
        // Without a user message, schoolId and userId stay null and are sent as null in later
        // queries and database keys.
        UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
        if (!ParseUtils.isEmpty(userMessage)) {
            schoolId = userMessage.getSchoolID();
            userId = userMessage.getUid();
        }
        // 入学时间
        entranceTime = ParseUtils.parseInt(
                CurriculumEduInforDBUtils.getEduInforBean(getSelfActivity(), userId, schoolId).getEntranceTime());
        currentSemesterText = (TextView) findViewById(R.id.currentSemesterText);
        // Start with no filter, so onResume queries by semester unless the intent sets a slot.
        week = "";
        sectionNo = "";
        curriculumName = "";

        Intent intent = getIntent();
        // The label is shown and clickable only when both week and start section are non-zero. For
        // week 2 and startNo 3 it reads int2week(2) followed by 第3节. weekSelectionView is assigned
        // only here, and the filter dialog that uses it opens only through this label.
        if (intent != null && intent.getExtras() != null) {
            weekSelectionView = (TextView) findViewById(R.id.searchText);
            int mWeek = intent.getIntExtra("week", 0);
            week = mWeek + "";
            int startNo = intent.getIntExtra("startNo", 0);
            sectionNo = ParseUtils.toSafeString(startNo);
            if (mWeek != 0 && !"0".equals(sectionNo)) {
                weekSelectionView.setText(CurriculumUtils.int2week(mWeek) + "第" + sectionNo + "节");
                weekSelectionView.setVisibility(View.VISIBLE);
                weekSelectionView.setOnClickListener(mClickListener);
            }
        }
        findViewById(R.id.importCurriculum).setOnClickListener(mClickListener);// 导入课程
        findViewById(R.id.copyCurriculum).setOnClickListener(mClickListener);// 复制课程
        // 搜索
        searchEditText = (EditText) findViewById(R.id.searchEdit);
        curriculumSearchBtn = (TextView) findViewById(R.id.curriculumSearchBtn);
        curriculumSearchBtn.setOnClickListener(mClickListener);
        clearBtn = (ImageView) findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(mClickListener);
        changeSemesterBtn = (TextView) findViewById(R.id.changeSemesterBtn);
        changeSemesterBtn.setOnClickListener(mClickListener);

        // Unlike the search button, the keyboard action trims the name and requires it to be
        // non-blank even when a time filter is set.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An Enter key counts once, on key down.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                curriculumName = searchEditText.getText().toString().trim();
                if (CommonUtils.isBlank(curriculumName.trim())) {
                    showToast("请输入课程名称");
                } else {
                    fetchCurriculumByTimeOrderName(getSelfActivity(), userId, schoolId, curriculumName, year, semester,
                            week, sectionNo);
                }
                return true;
            }
        });

        // Runs on every edit. With no name and no time filter it hides the create row and reloads
        // the whole semester. Otherwise it shows the create row with the typed name wrapped in
        // yellow font markup through Html.fromHtml.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                curriculumName = searchEditText.getText().toString();
                if (CommonUtils.isBlank(curriculumName.trim())) {
                    clearBtn.setVisibility(View.GONE);
                } else {
                    clearBtn.setVisibility(View.VISIBLE);
                }
                if (CommonUtils.isBlank(curriculumName.trim()) && CommonUtils.isBlank(week)
                        && CommonUtils.isBlank(sectionNo)) {
                    btn_createCourse.setVisibility(View.GONE);
                    fetchCurriculumByYearSemester(getSelfActivity(), year, semester, schoolId);
                } else {
                    btn_createCourse.setVisibility(View.VISIBLE);
                    String name = "”<font color=yellow>" + curriculumName + "</font>“";// 设置为黄色
                    createCourseView.setText(Html.fromHtml(name));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        SemesterBean bean;
        bean = CurriculumDbUtils.getCurrentSemester(getSelfActivity(), userId, schoolId);
        if (bean != null) {
            year = bean.getYear();
            semester = bean.getSemester();
            grade = bean.getGrade();
            semesterId = bean.getSemester_id();
        }
        if (year != null) {
            StringBuffer buf = new StringBuffer();
            // The two-digit years are cut from fixed positions, so year must be at least 9
            // characters long. For a year such as 2015-2016 this gives 15 and 16, and the header
            // reads 以下是15-16学年.
            buf.append("以下是").append(year.substring(2, 4)).append("-").append(year.substring(7, 9)).append("学年");
            if (!CommonUtils.isBlank(grade)) {
                buf.append("(").append(grade).append(")");
            }
            buf.append(semester).append("课程");
            currentSemesterText.setText(buf.toString());
        }
        // Same rule as the text watcher: any of name, week or section set means a search by name
        // or time, otherwise the full semester list.
        if (CommonUtils.isBlank(week) && CommonUtils.isBlank(sectionNo) && CommonUtils.isBlank(curriculumName)) {
            DebugLog.info(TAG, "fetchCurriculumByYearSemester");
            fetchCurriculumByYearSemester(getSelfActivity(), year, semester, schoolId);
        } else {
            DebugLog.info(TAG, "fetchCurriculumByTimeOrderName");
            fetchCurriculumByTimeOrderName(getSelfActivity(), userId, schoolId, curriculumName, year, semester, week,
                    sectionNo);
        }
    }

    /**
     * An empty or null result hides both lists and shows the tips view. Otherwise only the name
     * list is shown, and a tapped row opens the recommendation screen with that course.
     */
    final void initListView(ArrayList<CurriculumBean> nameBeans) {
        if (nameBeans == null || nameBeans.size() <= 0) {
            curriculumNameListview.setVisibility(View.INVISIBLE);
            curriculumDetaiListView.setVisibility(View.INVISIBLE);
            findViewById(R.id.tips).setVisibility(View.VISIBLE);
        } else {
            CourselNameListAdapter mCrsNamAdapter = new CourselNameListAdapter(getSelfActivity(), nameBeans);
            curriculumNameListview.setAdapter(mCrsNamAdapter);
            curriculumNameListview.setVisibility(View.VISIBLE);
            curriculumNameListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CurriculumBean nameBean = (CurriculumBean) parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("curriculum_recommend_bean", nameBean);
                    startActivityForIntent(CurriculumRecommendActivity.class, intent);
                }
            });
            curriculumDetaiListView.setVisibility(View.INVISIBLE);
            findViewById(R.id.tips).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stamps the current year and semester onto each result before display. The adapter is kept in
     * a field for updateListByAdd and updateListByDelete, and a tapped row opens the create screen
     * with that course.
     */
    final void initDetailListView(ArrayList<CurriculumBean> nameBeans) {
        for (CurriculumBean curriculumBean : nameBeans) {
            curriculumBean.setYear(year);
            curriculumBean.setSemester(semester);
        }
        if (nameBeans == null || nameBeans.size() <= 0) {
            curriculumDetaiListView.setVisibility(View.INVISIBLE);
            curriculumNameListview.setVisibility(View.INVISIBLE);
            findViewById(R.id.tips).setVisibility(View.VISIBLE);
        } else {
            curriculumDetailAdapter = new CourseDetailListAdapter(this, nameBeans);
            curriculumDetaiListView.setAdapter(curriculumDetailAdapter);
            curriculumDetaiListView.setVisibility(View.VISIBLE);
            curriculumDetaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                    CurriculumBean bean = (CurriculumBean) parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("curriculum_bean", bean);
                    startActivityForIntent(CurriculumCreateActivity.class, intent);
                }
            });
            curriculumNameListview.setVisibility(View.INVISIBLE);
            findViewById(R.id.tips).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Public entry point for leaving a course, using this activity's user id.
     */
    public void exitPreCurriculum(final Context context, final CurriculumBean bean) {
        deleteCurriculumModifyNo(context, userId, bean);
    }

    /**
     * Sends the leave request; only a reply code of "0" posts the exit message. Any other code and
     * a failure are ignored.
     */
    private void deleteCurriculumModifyNo(final Context context, String _userId, final CurriculumBean bean) {
        CurriculumRequest.deleteCurriculumModifyNo(context, _userId, bean, new ResultCallback() {

            @Override
            public void success(String code, String obj) {
                if ("0".equals(code)) {
                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_EXIT_CURRICULUM_NO;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * Sends the join request. The userId parameter hides the field of the same name. On code "0"
     * the semester id is stamped on the bean before it is posted, so the handler stores it under
     * that semester.
     */
    public void addCurriculumModifyNo(final Context context, String userId, final String semesterId,
            final CurriculumBean bean) {
        CurriculumRequest.addCurriculumModifyNo(context, userId, semesterId, bean, new ResultCallback() {

            @Override
            public void success(String code, String obj) {
                if ("0".equals(code)) {
                    bean.setSemester_id(semesterId);
                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_ADD_CURRICULUM_NO;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail() {
            }
        });
    }

    // 添加课程
    public void addPreCurriculum(final Context context, final CurriculumBean bean) {
        preCurriculum(context, semesterId, bean);
    }

    // 先检查，是否可以添加
    private void preCurriculum(final Context context, final String semesterId, final CurriculumBean bean) {
        // 从本地搜索时间是否冲突
        boolean isform = CurriculumDbUtils.checkCurriculum(context, semesterId, bean);
        if (isform) {
            // 检测到时间冲突,提示添加
            timeConflictDialog(context, bean).show();
        } else {
            addCurriculumModifyNo(context, userId, semesterId, bean);
        }
    }

    /**
     * Marks the item with the same id as joined and adds one to its student count. Needs
     * mCurriculumList and curriculumDetailAdapter from an earlier search by name or time.
     */
    final void updateListByAdd(CurriculumBean bean) {

        for (CurriculumBean curriculumBean : mCurriculumList) {
            if (bean.getId() == curriculumBean.getId()) {
                curriculumBean.setJoined("1");
                curriculumBean.setStudent_no(curriculumBean.getStudent_no() + 1);
            }
            curriculumDetailAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Matches on getCurriculum_id and marks the item not joined, subtracting one from its student
     * count; it has the same dependence on an earlier search as updateListByAdd.
     */
    final void updateListByDelete(CurriculumBean bean) {

        for (CurriculumBean curriculumBean : mCurriculumList) {
            if (bean.getCurriculum_id() == curriculumBean.getCurriculum_id()) {
                curriculumBean.setJoined("0");
                curriculumBean.setStudent_no(curriculumBean.getStudent_no() - 1);
            }
            curriculumDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Conflict prompt: OK sends the join request and closes the dialog; cancel only closes it.
     */
    private Dialog timeConflictDialog(final Context context, final CurriculumBean bean) {
        int gravity = Gravity.CENTER;
        int layoutId = R.style.dialog;
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_dialog, gravity, layoutId);
        TextView typeTv = (TextView) dialog.findViewById(R.id.tips);
        typeTv.setText("检测到同时段有课，是否确认添加？");
        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        btn_ok.setText("确定");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCurriculumModifyNo(context, userId, semesterId, bean);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Confirming clears week and sectionNo, hides the label and reloads the full semester list.
     * The typed name is kept, so the next onResume still searches by name if one is present.
     */
    final Dialog deleteTimeConditionDialog(final Context context) {
        int gravity = Gravity.CENTER;
        int layoutId = R.style.dialog;
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_dialog, gravity, layoutId);
        TextView typeTv = (TextView) dialog.findViewById(R.id.tips);
        typeTv.setText("确认取消时间筛选条件?");
        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        btn_ok.setText("确定");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                week = "";
                sectionNo = "";
                weekSelectionView.setText("");
                weekSelectionView.setVisibility(View.INVISIBLE);
                fetchCurriculumByYearSemester(getSelfActivity(), year, semester, schoolId);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Bottom dialog with a year wheel built from the entrance time and a semester wheel, both
     * starting at index 0. The semester field is written when the dialog is built and on every
     * wheel change. year and grade change only on OK, so cancelling still keeps the semester
     * chosen on the wheel.
     */
    private Dialog createSemesterDialog(final Context context) {
        int gravity = Gravity.BOTTOM;
        int layoutId = R.style.dialog;
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_semester_selector_dialog,
                gravity, layoutId);
        final ArrayList<YearGrade> years = CurriculumDialog.getYears(entranceTime);
        yearGrade = years.get(0);
        final List<String> semesters = CurriculumDialog.getSemester();
        WheelView youeryuan_wheel = (WheelView) dialog.findViewById(R.id.daxue_wheel);
        youeryuan_wheel.setVisibleItems(5);
        youeryuan_wheel.setViewAdapter(new YearAdapter(getSelfActivity(), years));
        youeryuan_wheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                yearGrade = years.get(newValue);
            }
        });
        WheelView xueqi_wheel = (WheelView) dialog.findViewById(R.id.xueqi_wheel);
        xueqi_wheel.setVisibleItems(3);
        xueqi_wheel.setViewAdapter(new SemesterAdapter(context, semesters));
        semester = semesters.get(0);
        xueqi_wheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                semester = semesters.get(newValue);
            }
        });
        TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rebuilds the header in the same format as onResume, so the chosen year also
                // needs at least 9 characters, then reloads that semester.
                year = yearGrade.getYear();
                grade = yearGrade.getGrade();
                StringBuffer buf = new StringBuffer();
                buf.append("以下是").append(year.substring(2, 4)).append("-").append(year.substring(7, 9))
                        .append("学年");
                if (!CommonUtils.isBlank(grade)) {
                    buf.append("(").append(grade).append(")");
                }
                buf.append(semester).append("课程");
                currentSemesterText.setText(buf.toString());
                fetchCurriculumByYearSemester(getSelfActivity(), year, semester, schoolId);
                dialog.dismiss();
            }
        });
        TextView btn_cancle = (TextView) dialog.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Searches by name and/or time slot. The reply is parsed as a JSON array of CurriculumModel
     * and turned into beans with curriculum_models2beans2. Each bean gets the school, year and
     * semester used for the query, then is posted as the condition result. A non-zero code or a
     * failure changes nothing on screen.
     */
    final void fetchCurriculumByTimeOrderName(final Context context, String userId, final String schoolId,
            String curriculumName, final String year, final String semester, String week, String sectionNo) {
        CurriculumRequest.fetchCurriculumByTimeOrderName(context, userId, schoolId, curriculumName, year, semester,
                week, sectionNo, new ResultCallback() {
                    @Override
                    public void success(String code, String json) {
                        DebugLog.info(TAG, json);
                        if ("0".equals(code)) {
                            Gson gson = new Gson();
                            ArrayList<CurriculumModel> models = gson.fromJson(json,
                                    new TypeToken<ArrayList<CurriculumModel>>() {
                                    }.getType());
                            ArrayList<CurriculumBean> beans = CurriculumUtils.curriculum_models2beans2(models);
                            for (CurriculumBean curriculumBean : beans) {
                                curriculumBean.setSchool_id(schoolId);
                                curriculumBean.setYear(year);
                                curriculumBean.setSemester(semester);
                            }
                            Message msg = handler.obtainMessage();
                            msg.what = WHAT_CURRICULUM_CONDITION;
                            msg.obj = beans;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void fail() {
                    }
                });
    }

    /**
     * Loads all courses of a year and semester. The reply is turned into beans with
     * curriculum_models2beans and posted for the name list. The request uses this activity as its
     * context, and a failure shows a network toast.
     */
    final void fetchCurriculumByYearSemester(final Context context, final String year, final String semester,
            final String schoolId) {
        CurriculumRequest.fetchCurriculumByYearSemester(getSelfActivity(), year, semester, schoolId,
                new ResultCallback() {
                    @Override
                    public void success(String code, String json) {
                        DebugLog.info(TAG, json);
                        if ("0".equals(code)) {
                            Gson gson = new Gson();
                            ArrayList<CurriculumModel> models = gson.fromJson(json,
                                    new TypeToken<ArrayList<CurriculumModel>>() {
                                    }.getType());
                            ArrayList<CurriculumBean> beans = CurriculumUtils.curriculum_models2beans(models);
                            Message msg = handler.obtainMessage();
                            msg.what = WHAT_CURRICULUM_BY_YEAR_SEMESTER;
                            msg.obj = beans;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void fail() {
                        showToast("网络不好，请稍后重试！");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫描同学的课表二维码（{"user_id","semester_id",...}）后打开复制课表页
        if (requestCode == SCANER_CODE && resultCode == RESULT_OK && data != null) {
            try {
                JSONObject code = new JSONObject(data.getStringExtra(CaptureActivity.RESULT));
                Intent intent = new Intent();
                intent.putExtra("semester_id", code.getString("semester_id"));
                intent.putExtra("user_id", code.getString("user_id"));
                startActivityForIntent(CurriculumTa.class, intent);
            } catch (JSONException e) {
                showToast("无法识别的二维码");
            }
        }
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Reports a local timetable change for the semester. On code "0" with a non-empty body holding
     * mod_curriculum_time, saves that value under userId + "mod_curriculum_time" + schoolId + "#"
     * + semesterId. For user u1, school s1 and semester 9 the key is u1mod_curriculum_times1#9.
     * Bad JSON is only printed.
     */
    final void postUpdateModTime(final String semesterId) {
        CurriculumRequest.postUpdateModTime(getSelfActivity(), semesterId, new ResultCallback() {

            @Override
            public void success(String code, String json) {
                if ("0".equals(code)) {
                    DebugLog.info("Curriculum", json);
                    try {
                        if (!"".equals(json)) {
                            JSONObject object;
                            object = new JSONObject(json);
                            if (object.has("mod_curriculum_time")) {
                                PreferenceHelper.saveValue(getSelfActivity(), userId + "mod_curriculum_time" + schoolId
                                        + "#" + semesterId, object.get("mod_curriculum_time"));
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

}
