/*
 * Lets a user browse the courses of one academic year and semester, search them by name, and join
 * or leave a course by hand, keeping a local database in step. Network requests in
 * CurriculumRequest report back through callbacks. Those callbacks post messages to the handler
 * field, which refreshes one of two lists and writes the matching database rows. The fields year,
 * semester, semesterId, grade, week, sectionNo and curriculumName hold the current term and search
 * filters and are shared by every request. onCreate must fill userId, schoolId and the term fields
 * before the header text is built or any request is sent.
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.jalnenor.ui.curriculum.adapter.CourseHandDetailListAdapter;
import com.jalnenor.ui.curriculum.adapter.CourselNameListAdapter;
import com.jalnenor.ui.curriculum.adapter.SemesterAdapter;
import com.jalnenor.ui.curriculum.adapter.YearAdapter;
import com.jalnenor.ui.curriculum.bean.CurriculumBean;
import com.jalnenor.ui.curriculum.bean.CurriculumTableBean;
import com.jalnenor.ui.curriculum.bean.SemesterBean;
import com.jalnenor.ui.curriculum.bean.YearGrade;
import com.jalnenor.ui.curriculum.model.CurriculumModel;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.curriculum.util.CurriculumDbUtils;
import com.jalnenor.ui.curriculum.util.CurriculumDialog;
import com.jalnenor.ui.curriculum.util.CurriculumEduInforDBUtils;
import com.jalnenor.ui.curriculum.util.CurriculumUtils;
import com.jalnenor.util.CommonUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CurriculumAddbyHandActivity extends BaseActivity {

    /**
     * Log tag passed to DebugLog when a request returns.
     */
    private final String TAG = "CurriculumSearchActivity";

    /**
     * Message codes that tell the handler which result arrived: a term course list, a filtered
     * search result, a completed add, or a completed removal.
     */
    private final int WHAT_CURRICULUM_BY_YEAR_SEMESTER = 1;
    private final int WHAT_CURRICULUM_CONDITION = 2;
    private final int WHAT_ADD_CURRICULUM_NO = 3;
    private final int WHAT_EXIT_CURRICULUM_NO = 4;

    /**
     * User and school ids come from the stored user message in onCreate and stay null if it is
     * empty; every request and database call below passes them on.
     */
    String schoolId;
    private String departmentId;
    String userId;
    String year;
    String semester;
    String semesterId;
    String grade;
    String week;
    String sectionNo;
    String curriculumName;
    /**
     * Entrance year parsed in onCreate; createSemesterDialog uses it as the base for the list of
     * selectable years.
     */
    private int entranceTime;

    private ListView curriculumDetaiListView;
    private ListView curriculumNameListview;
    TextView weekSelectionView;
    private CourseHandDetailListAdapter curriculumDetailAdapter;
    /**
     * Latest filtered search result; updateListByAdd and updateListByDelete change its items in
     * place, so a filtered search must have filled it first.
     */
    ArrayList<CurriculumBean> mCurriculumList;

    EditText searchEditText;
    ImageView clearBtn;
    TextView btn_createCourse;
    TextView currentSemesterText;
    private TextView changeSemesterBtn;
    private TextView curriculumSearchBtn;

    /**
     * Year and grade picked on the year wheel; set to the first entry when the dialog is built and
     * read when OK is pressed.
     */
    YearGrade yearGrade;

    /**
     * Every request result goes through this handler. It was created with the activity, so the
     * list and view updates run on the main thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_CURRICULUM_BY_YEAR_SEMESTER:
                    // A term course list fills the course-name list and hides the detail list.
                    ArrayList<CurriculumBean> mCurriculumNameList = (ArrayList<CurriculumBean>) msg.obj;
                    initListView(mCurriculumNameList);
                    break;
                case WHAT_CURRICULUM_CONDITION:
                    // Keeps the filtered result in mCurriculumList so later add and remove results
                    // can mark its items.
                    mCurriculumList = (ArrayList<CurriculumBean>) msg.obj;
                    initDetailListView(mCurriculumList);
                    break;
                case WHAT_ADD_CURRICULUM_NO:
                    CurriculumBean bean = (CurriculumBean) msg.obj;
                    // The shown list is marked first, then the course and a user–semester–course
                    // link row are stored. The link uses the semesterId field as it is when the
                    // message is handled.
                    updateListByAdd(bean);
                    // insert the course detail and the add-table record into the db
                    CurriculumDbUtils.insertCurriculum(getSelfActivity(), bean);

                    CurriculumTableBean tableBean = new CurriculumTableBean();
                    tableBean.setUser_id(userId);
                    tableBean.setSemester_id(semesterId);
                    tableBean.setCurriculum_id(ParseUtils.toSafeString(bean.getId()));
                    CurriculumDbUtils.addCurriculumTableBean(getSelfActivity(), tableBean);
                    break;
                case WHAT_EXIT_CURRICULUM_NO:
                    CurriculumBean bean1 = (CurriculumBean) msg.obj;
                    // Removal reverses the add: the item is unmarked and only the link row for
                    // this user, semester and course is deleted; the course row itself stays.
                    updateListByDelete(bean1);
                    String c_id = ParseUtils.toSafeString(bean1.getId());
                    CurriculumDbUtils.deleteCurriculumTableBean(getSelfActivity(), userId, semesterId, c_id);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_search_byhand);

        back(findViewById(R.id.back_layout));
        btn_createCourse = (TextView) findViewById(R.id.btn_createCourse);
        btn_createCourse.setOnClickListener(mClickListener);

        curriculumNameListview = (ListView) findViewById(R.id.curriculumNameListView);
        curriculumDetaiListView = (ListView) findViewById(R.id.curriculumDetailListView);
        // Without a user message, schoolId and userId stay null and are passed as null to the
        // database and requests below.
        UserMessage userMessage = baseApplication.getUserMessage(getSelfActivity());
        if (!ParseUtils.isEmpty(userMessage)) {
            schoolId = userMessage.getSchoolID();
            userId = userMessage.getUid();
        }

        // Reads the stored education info for this user and school, then parses its entrance time
        // to an int.
        entranceTime = ParseUtils.parseInt(CurriculumEduInforDBUtils.getEduInforBean(getSelfActivity(),
                userId, schoolId).getEntranceTime());

        Intent intent = getIntent();
        // The term to show arrives as the "HandAdd" extra. Without it, year, semester, grade and
        // semesterId stay null.
        SemesterBean semesterBean = (SemesterBean) intent.getSerializableExtra("HandAdd");
        if (semesterBean != null) {
            year = semesterBean.getYear();
            semester = semesterBean.getSemester();
            grade = semesterBean.getGrade();
            semesterId = semesterBean.getSemester_id();
        }

        StringBuffer preBuffrt = new StringBuffer();
        preBuffrt.append("以下是");
        // The header shows the year as a short range. For a year such as "2015-2016",
        // substring(2,4) gives "15" and substring(7,9) gives "16", so it reads 15-16. year must
        // therefore be non-null and at least nine characters long.
        preBuffrt.append(year.substring(2, 4)).append("-").append(year.substring(7, 9)).append("学年");
        // The grade is shown in brackets only when it is not blank.
        if (!CommonUtils.isBlank(grade)) {
            preBuffrt.append("(").append(grade).append(")");
        }
        preBuffrt.append(semester).append("课程");
        currentSemesterText = (TextView) findViewById(R.id.currentSemesterText);
        currentSemesterText.setText(preBuffrt.toString());

        //条件搜索对应的控件
        week = "";
        sectionNo = "";
        weekSelectionView = (TextView) findViewById(R.id.searchText);
        weekSelectionView.setOnClickListener(mClickListener);

        curriculumName = "";

        // All three filters were just set to blank, so the first load is the plain
        // year-and-semester list.
        if (!CommonUtils.isBlank(week) || !CommonUtils.isBlank(sectionNo) || !CommonUtils.isBlank(curriculumName)) {
            fetchCurriculumByTimeOrderName(getSelfActivity(), userId, schoolId, curriculumName, year, semester, week,
                    sectionNo);
        } else {
            fetchCurriculumByYearSemester(getSelfActivity(), year, semester, schoolId);
        }

        View importCurriculunView = findViewById(R.id.importCurriculum);
        importCurriculunView.setOnClickListener(mClickListener);

        searchEditText = (EditText) findViewById(R.id.searchEdit);
        curriculumSearchBtn = (TextView) findViewById(R.id.curriculumSearchBtn);
        curriculumSearchBtn.setOnClickListener(mClickListener);
        clearBtn = (ImageView) findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(mClickListener);
        changeSemesterBtn = (TextView) findViewById(R.id.changeSemesterBtn);
        changeSemesterBtn.setOnClickListener(mClickListener);

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard action is always consumed (returns true). A blank name only shows a
                // toast and sends no request. An Enter key counts once, on key down.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // Takes the typed name into curriculumName so the filtered request and later
                // button clicks use the same value.
                curriculumName = searchEditText.getText().toString();
                if (CommonUtils.isBlank(curriculumName.trim())) {
                    showToast("请输入课程名称");
                } else {
                    fetchCurriculumByTimeOrderName(getSelfActivity(), userId, schoolId, curriculumName, year,
                            semester, week, sectionNo);
                }

                return true;
            }
        });
        // Runs on every edit. It shows the clear button only for a non-blank name. When the name,
        // week and section are all blank, it hides the create button and reloads the whole term
        // list. Otherwise it offers to create a course with the typed name.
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
                    // htmlEncode escapes the typed name before it goes into the HTML title, so
                    // characters such as < or & show as text and are not read as markup.
                    String title = "点此直接创建”<font color=yellow>" + TextUtils.htmlEncode(curriculumName)
                            + "</font>“课程";
                    btn_createCourse.setText(Html.fromHtml(title));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

        });
    }

    /**
     * 课程名称列表
     */
    final void initListView(ArrayList<CurriculumBean> mCurriculumList) {
        // A non-empty list shows the name list and hides the detail list and the tips view. A null
        // or empty list hides both lists and shows the tips view instead.
        if (mCurriculumList != null && mCurriculumList.size() > 0) {
            CourselNameListAdapter mAdapter = new CourselNameListAdapter(getSelfActivity(), mCurriculumList);
            curriculumNameListview.setAdapter(mAdapter);
            curriculumNameListview.setVisibility(View.VISIBLE);
            curriculumNameListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped course is sent to CurriculumRecommendActivity as the
                    // "curriculum_recommend_bean" extra.
                    CurriculumBean bean = (CurriculumBean) parent.getAdapter().getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("curriculum_recommend_bean", bean);
                    startActivityForIntent(
                            com.jalnenor.ui.curriculum.CurriculumRecommendActivity.class,
                            intent);
                }
            });
            curriculumDetaiListView.setVisibility(View.INVISIBLE);
            findViewById(R.id.tips).setVisibility(View.INVISIBLE);
        } else {
            curriculumNameListview.setVisibility(View.INVISIBLE);
            curriculumDetaiListView.setVisibility(View.INVISIBLE);
            findViewById(R.id.tips).setVisibility(View.VISIBLE);
        }
    }

    final void initDetailListView(ArrayList<CurriculumBean> mCurriculumTimeList) {
        if (mCurriculumTimeList != null && mCurriculumTimeList.size() > 0) {
            // The adapter is kept in a field because updateListByAdd and updateListByDelete call
            // notifyDataSetChanged on it.
            curriculumDetailAdapter = new CourseHandDetailListAdapter(this, mCurriculumTimeList);
            curriculumDetaiListView.setAdapter(curriculumDetailAdapter);
            curriculumDetaiListView.setVisibility(View.VISIBLE);
            curriculumDetaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Before the tapped course is sent to CurriculumCreateActivity, it is stamped
                    // with the current year and semester, so that screen receives the term on
                    // display.
                    CurriculumBean bean = (CurriculumBean) parent.getAdapter().getItem(position);
                    bean.setSemester(semester);
                    bean.setYear(year);
                    Intent intent = new Intent();
                    intent.putExtra("curriculum_bean", bean);
                    startActivityForIntent(CurriculumCreateActivity.class, intent);
                }
            });
            curriculumNameListview.setVisibility(View.INVISIBLE);
            findViewById(R.id.tips).setVisibility(View.INVISIBLE);
        } else {
            curriculumDetaiListView.setVisibility(View.INVISIBLE);
            curriculumNameListview.setVisibility(View.INVISIBLE);
            findViewById(R.id.tips).setVisibility(View.VISIBLE);
        }
    }

    //人工删除课程接口
    public void exitPreCurriculum(Context context, CurriculumBean bean) {
        // Removes the course for the current userId; the list and database change only after the
        // server answers.
        deleteCurriculumModifyNo(context, userId, bean);
    }

    /**
     * 人工删除接口
     */
    private void deleteCurriculumModifyNo(Context context, String user_id, final CurriculumBean bean) {
        // Only a result code of "0" posts the removal message; any other code, and a failure,
        // leave the list and database as they are and show nothing.
        CurriculumRequest.deleteCurriculumModifyNo(context, user_id, bean, new ResultCallback() {
            @Override
            public void success(String res_code, String res_msg) {
                if ("0".equals(res_code)) {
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

    //人工添加接口
    public void addCurriculumModifyNo(final Context context, String user_id, final String semesterId, final
    CurriculumBean bean) {
        // On result code "0", the bean is stamped with the semesterId it was added under before it
        // is posted, so the stored course carries that term. Any other code is ignored, and only a
        // failure shows the retry toast.
        CurriculumRequest.addCurriculumModifyNo(context, user_id, semesterId, bean, new ResultCallback() {
            @Override
            public void success(String res_code, String res_msg) {
                if ("0".equals(res_code)) {
                    bean.setSemester_id(semesterId);
                    Message msg = handler.obtainMessage();
                    msg.what = WHAT_ADD_CURRICULUM_NO;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void fail() {
                showToast("网络不好，请稍后重试！");
            }
        });
    }

    /**
     * 人工添加前的 校验过程
     */
    public void addPreCurriculum(Context context, CurriculumBean bean) {
        // Uses the current semesterId field as the term to check and add under.
        preCurriculum(context, semesterId, bean);
    }


    private void preCurriculum(Context context, String semesterID, CurriculumBean bean) {
        // When checkCurriculum reports a clash with a stored course in that term, the user must
        // confirm in a dialog first. Otherwise the add request goes out at once.
        if (CurriculumDbUtils.checkCurriculum(context, semesterID, bean)) {
            timeConflictDialog(context, bean).show();
        } else {
            addCurriculumModifyNo(context, userId, semesterID, bean);
        }
    }

    /**
     * 人工添加后更新列表
     */
    final void updateListByAdd(CurriculumBean bean) {
        // Each item with the same id as the added course is marked joined ("1") and its student
        // count goes up by one. The adapter is then told to redraw.
        for (CurriculumBean curriculumBean : mCurriculumList) {
            if (bean.getId() == curriculumBean.getId()) {
                curriculumBean.setJoined("1");
                curriculumBean.setStudent_no(curriculumBean.getStudent_no() + 1);
            }
            curriculumDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 人工删除后更新列表
     */
    final void updateListByDelete(CurriculumBean bean) {
        // Mirror of updateListByAdd: a matching item is marked not joined ("0") and its student
        // count goes down by one.
        for (CurriculumBean curriculumBean : mCurriculumList) {
            if (bean.getId() == curriculumBean.getId()) {
                curriculumBean.setJoined("0");
                curriculumBean.setStudent_no(curriculumBean.getStudent_no() - 1);
            }
            curriculumDetailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 课表时间冲突，是否确认添加课程
     */
    private Dialog timeConflictDialog(final Context context, final CurriculumBean curriculumBean) {
        // Confirmation dialog for a time clash. OK sends the add with the semesterId field, not a
        // value passed in, and both buttons close the dialog.
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_dialog, Gravity.CENTER,
                R.style.dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.tips);
        textView.setText("检测到同时段有课，是否确认添加？");
        TextView ok = (TextView) dialog.findViewById(R.id.btn_ok);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addCurriculumModifyNo(context, userId, semesterId, curriculumBean);
                dialog.dismiss();
            }
        });
        View view = dialog.findViewById(R.id.btn_cancel);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * OK only clears the week and section filters and hides their label. The list is not reloaded
     * here; the next search or text change uses the cleared filters.
     */
    final Dialog deleteTimeConditionDialog(Context context) {
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_dialog, Gravity.CENTER,
                R.style.dialog);
        TextView textView = (TextView) dialog.findViewById(R.id.tips);
        textView.setText("确认取消时间筛选条件?");
        TextView ok = (TextView) dialog.findViewById(R.id.btn_ok);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                week = "";
                sectionNo = "";
                weekSelectionView.setText("");
                weekSelectionView.setVisibility(View.INVISIBLE);
                dialog.dismiss();
            }
        });
        View view = dialog.findViewById(R.id.btn_cancel);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }


    //切换学期和课程
    final Dialog createSemesterDialog(Context context) {
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_semester_selector_dialog,
                Gravity.BOTTOM, R.style.dialog);
        // The selectable years are built from entranceTime. The first one is preselected so
        // yearGrade is never null when OK is pressed without scrolling.
        final ArrayList<YearGrade> years = CurriculumDialog.getYears(entranceTime);
        yearGrade = years.get(0);
        final List<String> semesters = CurriculumDialog.getSemester();
        WheelView yearWheel = (WheelView) dialog.findViewById(R.id.daxue_wheel);
        yearWheel.setVisibleItems(5);
        YearAdapter yearAdapter = new YearAdapter(getSelfActivity(), years);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The wheel index maps straight into the years list: index 2 picks years.get(2).
                yearGrade = years.get(newValue);
            }

        });
        WheelView semesterWheel = (WheelView) dialog.findViewById(R.id.xueqi_wheel);
        semesterWheel.setVisibleItems(3);
        SemesterAdapter semesterAdapter = new SemesterAdapter(context, semesters);
        semesterWheel.setViewAdapter(semesterAdapter);
        // The picked semester and yearGrade are set to the first wheel items as soon as the dialog
        // is built, so pressing OK without scrolling still has values. Each scroll updates the
        // picked value; the semester field is set only on OK.
        final String[] pickedSemester = {semesters.get(0)};
        semesterWheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                pickedSemester[0] = semesters.get(newValue);
            }

        });
        TextView ok = (TextView) dialog.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked term's stored semester gives the semesterId; without one it is null.
                year = yearGrade.getYear();
                grade = yearGrade.getGrade();
                semester = pickedSemester[0];
                // Looks up the stored semester for this user, school, year and semester to get its
                // id, which later add requests use.
                SemesterBean pickedBean = CurriculumDbUtils.getSemester(getSelfActivity(), userId, schoolId, year, semester);
                semesterId = pickedBean == null ? null : pickedBean.getSemester_id();

                StringBuffer preBuffrt = new StringBuffer();
                preBuffrt.append("以下是");
                // Rebuilds the header in the same way as onCreate, so the new year must have the
                // same nine-character form.
                preBuffrt.append(year.substring(2, 4)).append("-").append(year.substring(7, 9))
                        .append("学年");
                if (!CommonUtils.isBlank(grade)) {
                    preBuffrt.append("(").append(grade).append(")");
                }
                preBuffrt.append(semester).append("课程");

                currentSemesterText.setText(preBuffrt.toString());
                // Reloads the plain term list for the new year and semester. Any typed name and
                // filters stay in their fields.
                fetchCurriculumByYearSemester(getSelfActivity(), year, semester, schoolId);
                dialog.dismiss();
            }
        });
        TextView cancle = (TextView) dialog.findViewById(R.id.btn_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    //条件搜索接口
    final void fetchCurriculumByTimeOrderName(Context context, String userId, final String schoolId, String
            curriculumName, final String year, final String semester, String courseweek, String coursesectionno) {
        // Sends the name, week and section filters for the term. On code "0" the JSON array is
        // parsed into CurriculumModel objects, converted to beans and posted as a filtered result.
        CurriculumRequest.fetchCurriculumByTimeOrderName(context, userId, schoolId, curriculumName, year, semester,
                courseweek, coursesectionno, new ResultCallback() {
                    @Override
                    public void success(String res_code, String res_msg) {
                        DebugLog.info(TAG, res_msg);
                        Gson gson = new Gson();
                        if ("0".equals(res_code)) {
                            ArrayList<CurriculumModel> mCurriculumTimeList = (ArrayList<CurriculumModel>) gson
                                    .fromJson(res_msg, new TypeToken<ArrayList<CurriculumModel>>() {
                                    }.getType());
                            ArrayList<CurriculumBean> mCurriculumNameList = CurriculumUtils
                                    .curriculum_models2beans(mCurriculumTimeList);
                            // Each bean is stamped with the school, year and semester the search
                            // was sent for, so that is the term they carry even if the user
                            // switches term before the result is shown.
                            for (CurriculumBean bean : mCurriculumNameList) {
                                bean.setSchool_id(schoolId);
                                bean.setYear(year);
                                bean.setSemester(semester);
                            }
                            Message msg = handler.obtainMessage();
                            msg.what = WHAT_CURRICULUM_CONDITION;
                            msg.obj = mCurriculumNameList;
                            handler.sendMessage(msg);

                        }
                    }

                    @Override
                    public void fail() {

                    }
                });

    }

    //根据年度和学期获取课程接口
    final void fetchCurriculumByYearSemester(Context context, String year, String semester, String schoolID) {
        // Asks for every course of the given year and semester at one school. On code "0" the JSON
        // array is converted to beans and posted for the name list; other codes are ignored.
        CurriculumRequest.fetchCurriculumByYearSemester(getSelfActivity(), year, semester, schoolID, new
                ResultCallback() {
                    @Override
                    public void success(String res_code, String res_msg) {
                        DebugLog.info(TAG, res_msg);
                        Gson gson = new Gson();
                        if ("0".equals(res_code)) {
                            ArrayList<CurriculumModel> mCurriculumNamesList = (ArrayList<CurriculumModel>) gson
                                    .fromJson(res_msg, new TypeToken<ArrayList<CurriculumModel>>() {
                                    }.getType());
                            ArrayList<CurriculumBean> tmpCurriculumList = CurriculumUtils
                                    .curriculum_models2beans(mCurriculumNamesList);
                            Message msg = handler.obtainMessage();
                            msg.what = WHAT_CURRICULUM_BY_YEAR_SEMESTER;
                            msg.obj = tmpCurriculumList;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void fail() {
                        // This request and the add request tell the user when they fail.
                        showToast("网络不好，请稍后重试！");
                    }
                });
    }

    /**
     * One click listener shared by every button; it acts by the clicked view's id.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_createCourse:
                    // Builds a new course from the typed name and the current term, including
                    // semesterId, and opens CurriculumCreateActivity with it as "curriculum_bean".
                    curriculumName = searchEditText.getText().toString();
                    CurriculumBean bean = new CurriculumBean();
                    bean.setCurriculum_name(curriculumName);
                    bean.setUser_id(userId);
                    bean.setSchool_id(schoolId);
                    bean.setYear(year);
                    bean.setSemester(semester);
                    bean.setSemester_id(semesterId);
                    Intent intent = new Intent();
                    intent.putExtra("curriculum_bean", bean);
                    startActivityForIntent(com.jalnenor.ui.curriculum.CurriculumCreateActivity
                            .class, intent);
                    break;
                case R.id.changeSemesterBtn:
                    createSemesterDialog(getSelfActivity()).show();
                    break;
                case R.id.importCurriculum:
                    // Passes the current term, user and school as "student_infor" to
                    // CurriculumGainActivity, then asks ActivityManager to finish its top
                    // activity.
                    SemesterBean bean1 = new SemesterBean();
                    bean1.setGrade(grade);
                    bean1.setSemester(semester);
                    bean1.setYear(year);
                    bean1.setUser_id(userId);
                    bean1.setSchool_id(schoolId);
                    Intent toCurriculumGainIntent = new Intent();
                    toCurriculumGainIntent.putExtra("student_infor", bean1);
                    startActivityForIntent(com.jalnenor.ui.curriculum.CurriculumGainActivity.class,
                            toCurriculumGainIntent);
                    ActivityManager.getInstance().finishTopActivity();
                    break;
                case R.id.searchText:
                    // Tapping the week/section label asks whether to clear those filters.
                    deleteTimeConditionDialog(getSelfActivity()).show();
                    break;
                case R.id.clearBtn:
                    // Clearing the text also fires the text watcher. If week and section are blank
                    // too, that hides the create button and reloads the full term list.
                    searchEditText.setText("");
                    curriculumName = "";
                    break;
                case R.id.curriculumSearchBtn:
                    curriculumName = searchEditText.getText().toString();
                    // Unlike the keyboard search, this button still searches with a blank name
                    // when a week or section filter is set; only all three blank shows the prompt.
                    if (CommonUtils.isBlank(curriculumName.trim()) && CommonUtils.isBlank(week)
                            && CommonUtils.isBlank(sectionNo)) {
                        showToast("请输入课程名称");
                        return;
                    }
                    fetchCurriculumByTimeOrderName(getSelfActivity(), userId, schoolId, curriculumName,
                            year, semester, week, sectionNo);
                    break;

            }
        }
    };

    /**
     * Gives the base class and helpers this activity as their context.
     */
    @Override
    protected BaseActivity getSelfActivity() {
        return CurriculumAddbyHandActivity.this;
    }

}
