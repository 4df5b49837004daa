/*
 * Shows a user's semesters for one school as rows of two cells per school year, and lets the user
 * create, switch or delete semesters. Rows are built from the local semester table; when that
 * table has no rows, the list is fetched from the server and stored first. Server calls report
 * back through ResultCallback, and the ones that change the list post a Message to the handler.
 * The handler then updates the local table, the saved current-semester preference and the screen.
 * Rendering runs sort, then hashMapSemester, then initSemesterView2, because the year order in
 * keyList is filled by the second step and read by the third.
 */
package com.jalnenor.ui.curriculum;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.adapter.SemesterAdapter;
import com.jalnenor.ui.curriculum.adapter.YearAdapter;
import com.jalnenor.ui.curriculum.bean.EduInforBean;
import com.jalnenor.ui.curriculum.bean.SemesterBean;
import com.jalnenor.ui.curriculum.bean.YearGrade;
import com.jalnenor.ui.curriculum.model.SemesterModel;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.curriculum.util.CurriculumDbUtils;
import com.jalnenor.ui.curriculum.util.CurriculumDialog;
import com.jalnenor.ui.curriculum.util.CurriculumEduInforDBUtils;
import com.jalnenor.ui.curriculum.util.CurriculumUtils;
import com.jalnenor.util.ParseUtils;
import com.jalnenor.util.PreferenceHelper;
import com.jalnenor.widget.wheelview.OnWheelChangedListener;
import com.jalnenor.widget.wheelview.WheelView;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Activity for the semester screen. Its fields hold the user and school ids read in onCreate, the
 * current wheel choices of the create dialog, and the year keys of the last rendered list.
 */
public class CurriculumSemesterActivity extends BaseActivity {
    /**
     * Message.what codes: each success callback tags its Message with one of these, and
     * handleMessage switches on it.
     */
    private final int WHAT_NEW_SEMESTER = 1;
    private final int WHAT_SEMESTERS = 3;
    private final int WHAT_RESET_SEMESTER = 4;
    private final int WHAT_MODIFY_CURRENT_SEMESTER = 5;
    private final int WHAT_DELETE_SEMESTER = 6;
    /**
     * Read from the logged-in user in onCreate; userId and schoolId together select the local
     * semester rows and form part of the saved preference keys.
     */
    String userId;
    /**
     * Only set when local education info exists; createSemesterDialog parses it to build the year
     * wheel, and it is sent with every current-semester change.
     */
    String entranceTime;// 入学时间
    String departmentId;// 系ID
    String schoolId;
    String schoolName;
    /**
     * True while the edit controls are showing; the cell click listeners check it, so tapping a
     * cell in edit mode neither switches semesters nor closes the screen.
     */
    boolean isEdit;
    LinearLayout semesterLayout;
    TextView editView;
    TextView okView;
    private Button addSemesterBtn;
    /**
     * School-year keys in the order rows are drawn; hashMapSemester clears and rebuilds it on
     * every call, so it always matches the most recent grouping.
     */
    ArrayList<String> keyList = new ArrayList<String>();
    /**
     * The semester list last read from the database or the server; several paths reassign it, so
     * it does not keep a stable copy between calls.
     */
    ArrayList<SemesterBean> mSemesterBeanList = new ArrayList<SemesterBean>();
    /**
     * year, grade and semester hold the choice confirmed in the create dialog; postNewSemester and
     * its response callback read them.
     */
    String year;
    String grade;// 年级
    String semester;
    /**
     * The entry the year wheel points at; it is set to the first entry when the dialog opens, so
     * OK works without scrolling.
     */
    YearGrade yearGrade;

    public static final String TAG = "CurriculumSemesterActivity";
    public static final int RESULT_CODE_SEMETER = 4104;
    public static final String RESULT_CODE_DATA1 = "resultCode_data1";

    /**
     * departmentId first comes from the user record and is replaced by the value from local
     * education info when that row exists. Listeners are attached before getSemesterData runs,
     * because that call may draw rows or start a server fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curriculum_semester);
        View myView = findViewById(R.id.back_layout);
        this.back(myView);
        isEdit = false;
        EduInforBean eduInforBean = null;
        userId = baseApplication.getUserMessage(getSelfActivity()).getUid();
        schoolId = baseApplication.getUserMessage(getSelfActivity()).getSchoolID();
        departmentId = baseApplication.getUserMessage(getSelfActivity()).getDepartmentId();
        // Education info is looked up by user and school; when it is absent, entranceTime and
        // schoolName stay null.
        eduInforBean = CurriculumEduInforDBUtils.getEduInforBean(getSelfActivity(), userId, schoolId);
        if (null != eduInforBean) {
            entranceTime = eduInforBean.getEntranceTime();
            schoolName = eduInforBean.getSchoolName();
            departmentId = eduInforBean.getDepartmentId();
        }
        semesterLayout = (LinearLayout) findViewById(R.id.semesterLayout);
        addSemesterBtn = (Button) findViewById(R.id.new_curriculum);
        addSemesterBtn.setOnClickListener(mClickListener);
        editView = (TextView) findViewById(R.id.oprateEditBtn);
        editView.setOnClickListener(mClickListener);
        okView = (TextView) findViewById(R.id.oprateOKBtn);
        okView.setOnClickListener(mClickListener);
        View gainButton = findViewById(R.id.get_curri);
        gainButton.setOnClickListener(mClickListener);
        getSemesterData();
    }

    // 编辑按钮点击
    final void oprateEditBtnClicked() {
        // Enters edit mode: the back and create controls are hidden, and the rows are redrawn from
        // the database before showEditSemesterViews2 runs. The redraw must come first because it
        // inflates fresh rows whose delete icons and backgrounds are at their layout defaults.
        isEdit = true;
        editView.setVisibility(View.INVISIBLE);
        okView.setVisibility(View.VISIBLE);
        View backView = findViewById(R.id.back_layout);
        backView.setVisibility(View.INVISIBLE);
        addSemesterBtn.setVisibility(View.INVISIBLE);
        mSemesterBeanList = (ArrayList<SemesterBean>) CurriculumDbUtils.getSemesterBeans(getSelfActivity(), userId, schoolId);
        if (null != mSemesterBeanList) {
            initSemesterView2(hashMapSemester(sort(mSemesterBeanList)));
        }
        showEditSemesterViews2();
    }

    // 完成按钮点击
    final void oprateOKBtnClicked() {
        // Leaves edit mode with the mirror steps. The delete handler also calls it to reset the
        // screen before its own changes, so visibility set here can be overridden by the lines
        // that follow it there.
        isEdit = false;
        editView.setVisibility(View.VISIBLE);
        okView.setVisibility(View.INVISIBLE);
        View view = findViewById(R.id.back_layout);
        view.setVisibility(View.VISIBLE);
        addSemesterBtn.setVisibility(View.VISIBLE);
        mSemesterBeanList = (ArrayList<SemesterBean>) CurriculumDbUtils.getSemesterBeans(getSelfActivity(), userId, schoolId);
        if (null != mSemesterBeanList) {
            initSemesterView2(hashMapSemester(sort(mSemesterBeanList)));
        }
        showFinishSemesterViews2();
    }

    /**
     * Walks every year row through fixed child positions: child 1 of a row holds two wrappers,
     * each with its cell at index 0 and its delete icon at index 1. If curriculum_semester_item2
     * moves these children, the casts here throw ClassCastException.
     */
    private void showEditSemesterViews2() {
        int count = semesterLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            LinearLayout landSemesterLayout = (LinearLayout) semesterLayout.getChildAt(index);
            LinearLayout semesterLayout4Line = (LinearLayout) landSemesterLayout.getChildAt(1);
            RelativeLayout semesterLayout1 = (RelativeLayout) semesterLayout4Line.getChildAt(0);
            RelativeLayout semesterLayout2 = (RelativeLayout) semesterLayout4Line.getChildAt(1);
            RelativeLayout cell1 = (RelativeLayout) semesterLayout1.getChildAt(0);
            ImageView delete = (ImageView) semesterLayout1.getChildAt(1);
            delete.setVisibility(View.VISIBLE);
            cell1.setBackgroundResource(R.drawable.curriculum_semester_solid);
            RelativeLayout cell2 = (RelativeLayout) semesterLayout2.getChildAt(0);
            delete = (ImageView) semesterLayout2.getChildAt(1);
            delete.setVisibility(View.VISIBLE);
            cell2.setBackgroundResource(R.drawable.curriculum_semester_solid);
        }
    }
    
    /**
     * Undoes showEditSemesterViews2 on the same child positions: delete icons become invisible and
     * the cell backgrounds are cleared with null.
     */
    @SuppressWarnings("deprecation")
    private void showFinishSemesterViews2() {
        int count = semesterLayout.getChildCount();
        for (int index = 0; index < count; index++) {
            LinearLayout landSemesterLayout = (LinearLayout) semesterLayout.getChildAt(index);
            LinearLayout semesterLayout4Line = (LinearLayout) landSemesterLayout.getChildAt(1);
            RelativeLayout semesterLayout1 = (RelativeLayout) semesterLayout4Line.getChildAt(0);
            RelativeLayout semesterLayout2 = (RelativeLayout) semesterLayout4Line.getChildAt(1);
            RelativeLayout cell1 = (RelativeLayout) semesterLayout1.getChildAt(0);
            ImageView delete = (ImageView) semesterLayout1.getChildAt(1);
            delete.setVisibility(View.INVISIBLE);
            cell1.setBackground(null);
            RelativeLayout cell2 = (RelativeLayout) semesterLayout2.getChildAt(0);
            delete = (ImageView) semesterLayout2.getChildAt(1);
            delete.setVisibility(View.INVISIBLE);
            cell2.setBackground(null);
        }
    }

    /**
     * Builds the confirm dialog for making another semester current. Confirming sends the
     * current-semester change and the modification-time request one after the other, without
     * waiting for either. The list is only refreshed when the first request's
     * WHAT_MODIFY_CURRENT_SEMESTER message is handled.
     */
    final Dialog switchSemesterDialog(final Context context, final SemesterBean semesterBean) {
        // The string resource takes two format arguments: the year, then the semester name.
        String info = String.format(getResources().getString(R.string.curriculum_switch_dialog), semesterBean.getYear(),
                semesterBean.getSemester());
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_dialog, Gravity.CENTER, R.style.dialog);
        TextView tips = (TextView) dialog.findViewById(R.id.tips);
        tips.setText(info);
        TextView btnOK = (TextView) dialog.findViewById(R.id.btn_ok);
        btnOK.setText("切换");
        btnOK.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 将选中的学期设置为当前学期
                DebugLog.info("curriculum", entranceTime + "," + departmentId);
                postModifyCurrentSemester(context, userId, schoolId, entranceTime, departmentId, semesterBean);
                postUpdateModTime(semesterBean.getSemester_id());
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Builds the confirm dialog for removing one semester. Confirming only asks the server to
     * delete it; local rows and the screen change after the server answers "0" and
     * WHAT_DELETE_SEMESTER is handled.
     */
    final Dialog deleteSemesterDialog(Context context, final LinearLayout semesterLayout, final RelativeLayout cell1, final RelativeLayout cell2,
            final SemesterBean semesterBean) {
        String info = String.format(getResources().getString(R.string.curriculum_dialog), semesterBean.getYear(), semesterBean.getSemester());
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_dialog, Gravity.CENTER, R.style.dialog);
        TextView tips = (TextView) dialog.findViewById(R.id.tips);
        tips.setText(info);
        dialog.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 删除学期
                postDeleteSemeterById(userId, semesterBean);
                dialog.dismiss();
            } 
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Returns this activity; the code here uses it as the Context for database, preference, dialog
     * and request calls.
     */
    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    /**
     * Builds a bottom dialog with two wheels, one for school years derived from the entrance year
     * and one for semester names. Scrolling a wheel only updates yearGrade and semester; year and
     * grade are copied out on OK. If the year and semester pair already exists in the local table,
     * OK only shows a toast, so the server is asked to create a semester only when no local row
     * matches.
     */
    final Dialog createSemesterDialog(final Context context) {
        final Dialog dialog = CurriculumDialog.createDialog(context, R.layout.curriculum_semester_selector_dialog, Gravity.BOTTOM, R.style.dialog);
        // 设置大学年份和年级
        int yearInt = ParseUtils.parseInt(entranceTime);
        final ArrayList<YearGrade> years = CurriculumDialog.getYears(yearInt);
        // These defaults match the first row of each wheel, so confirming without scrolling picks
        // the first year and the first semester.
        yearGrade = years.get(0);
        final List<String> semesters = CurriculumDialog.getSemester();
        final WheelView yearWheel = (WheelView) dialog.findViewById(R.id.daxue_wheel);
        yearWheel.setVisibleItems(5);
        yearWheel.setViewAdapter(new YearAdapter(getSelfActivity(), years));
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the wheel's index, used directly as an index into years.
                yearGrade = years.get(newValue);
            }
        });
        // 设置学期
        final WheelView semesterWheel = (WheelView) dialog.findViewById(R.id.xueqi_wheel);
        semesterWheel.setVisibleItems(3);
        semesterWheel.setViewAdapter(new SemesterAdapter(context, semesters));
        semester = semesters.get(0);
        semesterWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                semester = semesters.get(newValue);
            }
        });
        TextView okButton = (TextView) dialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Copying the values at OK time means year and grade keep their last confirmed
                // values while the wheel scrolls.
                year = yearGrade.getYear();
                grade = yearGrade.getGrade();
                dialog.dismiss();
                // The check runs against the local table for this user and school, before any
                // request is sent.
                if (CurriculumDbUtils.findExistSemester(context, userId, schoolId, year, semester)) {
                    showToast("新建学期已存在，可以添加课程吧！");
                } else {
                    postNewSemester();
                }
            } 
        });
        TextView cancleButton = (TextView) dialog.findViewById(R.id.btn_cancle);
        cancleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss(); 
            } 
        });
        return dialog;
    }

    /**
     * One listener for the create, edit and done buttons, chosen by view id. It is a field
     * initializer, so it already exists when onCreate attaches it.
     */
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.new_curriculum:
                Dialog dialog = createSemesterDialog(getSelfActivity());
                dialog.show();
                break;
            case R.id.oprateEditBtn:
                oprateEditBtnClicked();
                break;
            case R.id.oprateOKBtn:
                oprateOKBtnClicked();
                break;
            default:
                break;
            }
        }
    };

    // 当是网络请求成功会调用这里
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // The handler is created with the activity on the main thread, so every case runs there
        // and may touch views and call the database helpers. msg.obj is cast according to
        // msg.what: a list of beans for WHAT_SEMESTERS and a single bean for the other codes.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case WHAT_SEMESTERS: // 调用获取学期成功
                // The server list is stored locally first and then read back, so the rows drawn
                // come from the database, not from msg.obj. A null or empty list opens the create
                // dialog instead.
                mSemesterBeanList = (ArrayList<SemesterBean>) msg.obj;
                if (null != mSemesterBeanList && mSemesterBeanList.size() > 0) {
                    editView.setVisibility(View.VISIBLE);
                    okView.setVisibility(View.INVISIBLE);
                    // The preference key is built per user and school; for example, user "u1" and
                    // school "s9" give "u1#s9#current_semester_id". The id saved under it is
                    // passed to addSemesterBeans together with the list.
                    String currentText = userId + "#" + schoolId + "#current_semester_id";
                    String value = PreferenceHelper.getString(getSelfActivity(), currentText);
                    CurriculumDbUtils.addSemesterBeans(getSelfActivity(), mSemesterBeanList, value);
                    ArrayList<SemesterBean> semesterBeans = (ArrayList<SemesterBean>) CurriculumDbUtils.getSemesterBeans(getSelfActivity(), userId, schoolId);
                    if (null != semesterBeans) {
                        initSemesterView2(hashMapSemester(sort(semesterBeans)));
                    }
                } else {
                    // 显示新建学期dialog
                    Dialog dialog = createSemesterDialog(getSelfActivity());
                    dialog.show();
                }
                break;
            case WHAT_NEW_SEMESTER: // 新建学期成功,则切换本地数据库中的当前学期
                // The new bean is inserted, then read back by year and semester, and that local
                // row is made current. The screen is redrawn before the server is told. The
                // current-semester request later triggers WHAT_MODIFY_CURRENT_SEMESTER, which
                // reloads the list again.
                SemesterBean semesterBean = (SemesterBean) msg.obj;
                CurriculumDbUtils.addSemesterBean(getSelfActivity(), semesterBean);
                SemesterBean newSemester = null;
                newSemester = CurriculumDbUtils.getSemester(getSelfActivity(), userId, schoolId, semesterBean.getYear(),
                        semesterBean.getSemester());
                CurriculumDbUtils.swichCurrentSemester(getSelfActivity(), userId, schoolId, newSemester);
                ArrayList<SemesterBean> newSemesterBeans = (ArrayList<SemesterBean>) CurriculumDbUtils.getSemesterBeans(getSelfActivity(), userId, schoolId);
                if (null != newSemesterBeans) {
                    initSemesterView2(hashMapSemester(sort(newSemesterBeans)));
                }
                CurriculumHomeActivity.endStatu = 0;
               postModifyCurrentSemester(getSelfActivity(), userId, schoolId, entranceTime, departmentId, newSemester);
               postUpdateModTime(newSemester.getSemester_id());
                // Opens the next screen with the bean built from the server's answer.
                goImportOrAnother(semesterBean);
                break;
            case WHAT_MODIFY_CURRENT_SEMESTER:
                // Runs after the server accepts a current-semester change. The local flag is
                // moved, the id is saved under the same preference key WHAT_SEMESTERS reads, and
                // getSemesterData redraws from the database.
                SemesterBean updateSemesterBean = (SemesterBean) msg.obj;
                CurriculumDbUtils.swichCurrentSemester(getSelfActivity(), userId, schoolId, updateSemesterBean);
                String value = userId + "#" + schoolId + "#current_semester_id";
                PreferenceHelper.saveValue(getSelfActivity(), value, updateSemesterBean.getSemester_id());
                CurriculumHomeActivity.endStatu = 0;
                getSemesterData();
                break;
            case WHAT_DELETE_SEMESTER:
                // Runs after the server has deleted the semester: its row and its timetable and
                // course rows are removed locally. What follows depends on whether the removed
                // semester was current.
                SemesterBean deleteSemesterBean = (SemesterBean) msg.obj;
                CurriculumDbUtils.deleteSemesterById(getSelfActivity(), deleteSemesterBean.getSemester_id());
                // 删除SemesterCurriculumTableBeans表、删除Curriculum表
                CurriculumDbUtils.deleteSemesterCurriculumTableBeans(getSelfActivity(), userId, deleteSemesterBean.getSemester_id());
                CurriculumDbUtils.deleteSemesterCurriculums(getSelfActivity(), userId, schoolId, deleteSemesterBean.getSemester_id());
                // 重新刷新
                if ("1".equals(deleteSemesterBean.getCurrent())) {
                    // 更新当前学期 在剩余学期中挑一个学期 设置为当前 替换数据库当前学期
                    mSemesterBeanList = (ArrayList<SemesterBean>) CurriculumDbUtils.getSemesterBeans(getSelfActivity(), userId, schoolId);
                    if (null != mSemesterBeanList && mSemesterBeanList.size() > 0) {
                        HashMap<String, ArrayList<SemesterBean>> map = hashMapSemester(sort(mSemesterBeanList));
                        // keyList is in descending year order, so this picks the first semester
                        // not marked deleted in the newest year that has one. Collections.sort is
                        // stable, so within a year the order is the one getSemesterBeans returned.
                        // Rows whose flag is null or empty count as live here.
                        int count = keyList.size();
                        SemesterBean needSemesterBean = null;
                        for (int index = 0; index < count; index++) {
                            ArrayList<SemesterBean> arraySemesterBeans = map.get(keyList.get(index));
                            boolean isFind = false;
                            Iterator<SemesterBean> itSemesterBeans = arraySemesterBeans.iterator();
                            while (itSemesterBeans.hasNext()) {
                                SemesterBean semesterItem = itSemesterBeans.next();
                                // A semester is live unless is_delete is "1".
                                if (!"1".equals(semesterItem.getIs_delete())) {
                                    needSemesterBean = semesterItem;
                                    isFind = true;
                                    break;
                                }
                            }
                            if (isFind) {
                                break;
                            }
                        }
                        // 提交新的当前学期
                        if (null != needSemesterBean) {
                            // The replacement becomes current locally only when the server accepts
                            // this request, through WHAT_MODIFY_CURRENT_SEMESTER.
                            postModifyCurrentSemester(getSelfActivity(), userId, schoolId, entranceTime, departmentId, needSemesterBean);
                            postUpdateModTime(needSemesterBean.getSemester_id());
                        }
                        // Leaves edit mode and redraws from the database, whether or not a
                        // replacement was found.
                        oprateOKBtnClicked();
                        CurriculumHomeActivity.endStatu = 0;
                    } 
                    else {
                        // No semesters remain. oprateOKBtnClicked runs first because it makes the
                        // edit button visible, so the next two lines must come after it to hide
                        // both buttons. The rows are then cleared, the create dialog opens, and
                        // the saved current id is set to an empty string.
                        oprateOKBtnClicked();
                        editView.setVisibility(View.INVISIBLE);
                        okView.setVisibility(View.INVISIBLE);
                        semesterLayout.removeAllViews();
                        // 显示新建学期dialog
                        Dialog dialog = createSemesterDialog(getSelfActivity());
                        dialog.show();
                        String currentText = userId + "#" + schoolId + "#current_semester_id";
                        PreferenceHelper.saveValue(getSelfActivity(), currentText, "");
                    } 
                } else {
                    // A non-current semester was removed: leave edit mode, then getSemesterData
                    // redraws, or fetches from the server if the table is now empty.
                    oprateOKBtnClicked();
                    getSemesterData();
                } 
                break;
            case WHAT_RESET_SEMESTER: // 重置学期
                // Follows the same steps as WHAT_NEW_SEMESTER, except that the bean is stored with
                // createSemesterBean4Local and passed to swichCurrentSemester directly, without
                // being read back.
                SemesterBean resetSemester = (SemesterBean) msg.obj;
                CurriculumDbUtils.createSemesterBean4Local(getSelfActivity(), resetSemester);
                CurriculumDbUtils.swichCurrentSemester(getSelfActivity(), userId, schoolId, resetSemester);
                ArrayList<SemesterBean> resetSemesterBeans = (ArrayList<SemesterBean>) CurriculumDbUtils.getSemesterBeans(getSelfActivity(), userId, schoolId);
                if (null != resetSemesterBeans) {
                    initSemesterView2(hashMapSemester(sort(resetSemesterBeans)));
                }
                CurriculumHomeActivity.endStatu = 0;
                postModifyCurrentSemester(getSelfActivity(), userId, schoolId, entranceTime, departmentId, resetSemester);
                postUpdateModTime(resetSemester.getSemester_id());
                goImportOrAnother(resetSemester);
                break;
            default:
                break;
            } 
        } 
    };

    /**
     * Checks the local table first; the server is asked only when the table has no rows for this
     * user and school, and that answer comes back through WHAT_SEMESTERS.
     */
    final void getSemesterData() {
        mSemesterBeanList = (ArrayList<SemesterBean>) CurriculumDbUtils.getSemesterBeans(getSelfActivity(), userId, schoolId);
        if (null != mSemesterBeanList && mSemesterBeanList.size() > 0) {
            editView.setVisibility(View.VISIBLE);
            okView.setVisibility(View.INVISIBLE);
            if (null != mSemesterBeanList) {
                initSemesterView2(hashMapSemester(sort(mSemesterBeanList)));
            }
        }
        else {
            fetchSemesterByUser(userId, schoolId);
        }
    }

    /**
     * 通过用户ID获取学期列表
     * @param userId
     */
    private void fetchSemesterByUser(String userId, String schoolId) {
        // Result code "0" means success, and resultValue is then a JSON array of semester models.
        // The TypeToken gives Gson the generic list type that erasure would otherwise lose. Other
        // codes show a toast, and fail() does nothing.
        CurriculumRequest.fetchSemestersByUser(getSelfActivity(), userId, schoolId, new ResultCallback() {
            @Override
            public void success(String result, String resultValue) {
                DebugLog.info(TAG, resultValue);
                if (result.equals("0")) {
                    Gson gson = new Gson();
                    ArrayList<SemesterModel> tempModels = gson.fromJson(resultValue, new TypeToken<ArrayList<SemesterModel>>() { 
                    }.getType());
                    // The models are converted to beans before they reach the handler, which only
                    // works with SemesterBean.
                    ArrayList<SemesterBean> resultList = CurriculumUtils.semester_models2beans(tempModels);
                    Message message = handler.obtainMessage();
                    message.what = WHAT_SEMESTERS;
                    message.obj = resultList;
                    handler.sendMessage(message);
                } else {
                    showToast("查询失败！");
                }
            }

            @Override
            public void fail() {
            } 
        });
        
    }

    /**
     * 新建学期
     */
    final void postNewSemester() {
        // The timestamp is taken once and used both in the request and as the bean's modification
        // time. The bean is filled from the year, grade and semester fields as they are when the
        // response arrives. Only code "0" posts WHAT_NEW_SEMESTER; other codes and fail() post
        // nothing.
        final String currentDate = getCurrentDate();
        CurriculumRequest.postNewSemester(getSelfActivity(), userId, schoolId, year, semester, grade, currentDate, new ResultCallback() {
            @Override
            public void success(String result, String resultValue) {
                DebugLog.info(TAG, resultValue);
                if (result.equals("0")) {
                    SemesterBean semesterBean = new SemesterBean();
                    JSONObject temp = null;
                    try {
                        temp = new JSONObject(resultValue);
                        // The server's "id" becomes both the numeric id and the string semester
                        // id. If "id" is missing, getString throws, the exception is printed, and
                        // the bean is posted with none of these values set.
                        String semesterId = temp.getString("id");
                        semesterBean.setId(ParseUtils.parseInt(semesterId));
                        semesterBean.setSemester_id(semesterId);
                        semesterBean.setGrade(grade);
                        semesterBean.setYear(year);
                        semesterBean.setMod_curriculum_time(currentDate);
                        semesterBean.setSemester(semester);
                        semesterBean.setUser_id(userId);
                        semesterBean.setSchool_id(schoolId);
                        semesterBean.setSchool_name(schoolName);
                        // A new semester starts with the deleted flag "0", so initSemesterView2
                        // shows it.
                        semesterBean.setIs_delete("0");
                    } 
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Message message = handler.obtainMessage();
                    message.what = WHAT_NEW_SEMESTER;
                    message.obj = semesterBean;
                    handler.sendMessage(message);
                } else if (result.equals("10")) {
                } 
            }

            @Override
            public void fail() {
            } 
        });
    }
    
    /**
     * Asks the server to refresh one semester's modification time. On code "0" with a non-empty
     * body holding mod_curriculum_time, the value is saved under userId + "mod_curriculum_time" +
     * schoolId + "#" + semester_id; for user "u1", school "s9" and semester "42" the key is
     * "u1mod_curriculum_times9#42". It posts no message, so the screen is not redrawn.
     */
    final void postUpdateModTime(final String semester_id) {
        CurriculumRequest.postUpdateModTime(getSelfActivity(), semester_id, new ResultCallback() {
            @Override
            public void success(String result, String resultValue) {
                if ("0".equals(result)) {
                    DebugLog.info("Curriculum", resultValue);
                    try {
                        if (!"".equals(resultValue)) {
                            JSONObject jsonObj = new JSONObject(resultValue);
                            if (jsonObj.has("mod_curriculum_time")) {
                                PreferenceHelper.saveValue(getSelfActivity(), userId + "mod_curriculum_time" + schoolId + "#" + semester_id, jsonObj.get("mod_curriculum_time"));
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
     * 修改当前学期
     */
    final void postModifyCurrentSemester(Context context, String userId, String schoolId, String entranceTime, String departmentId,
            final SemesterBean updateSemesterBean) {
        // Sends the user's school, entrance time and department together with the chosen semester
        // id. Only on code "0" does the handler switch the local current semester; otherwise a
        // toast appears and local data stays as it was.
        CurriculumRequest.modifyCurrentSemester(context, userId, schoolId, entranceTime, departmentId, updateSemesterBean.getSemester_id(), new ResultCallback() {
            @Override
            public void success(String result, String resultValue) {
                DebugLog.info(TAG, resultValue);
                if (result.equals("0")) {
                    Message message = handler.obtainMessage();
                    message.what = WHAT_MODIFY_CURRENT_SEMESTER;
                    message.obj = updateSemesterBean;
                    handler.sendMessage(message);
                }
                else {
                    showToast("请求失败！");
                }
            }

            @Override
            public void fail() {
            } 
        });
    }

    /**
     * Only code "0" posts WHAT_DELETE_SEMESTER; any other code, or fail(), leaves local data and
     * the screen unchanged, still in edit mode.
     */
    final void postDeleteSemeterById(String userId, final SemesterBean deleteSemesterBean) {
        CurriculumRequest.postDeleteSemesterById(getSelfActivity(), userId, deleteSemesterBean.getSemester_id(), new ResultCallback() {
            @Override
            public void success(String result, String resultValue) {
                if ("0".equals(result)) {
                    Message message = handler.obtainMessage();
                    message.obj = deleteSemesterBean;
                    message.what = WHAT_DELETE_SEMESTER;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail() {
            } 
        });
    }

    /**
     * Formats the device's current time as a 14-digit string running from year to second, using
     * the default locale and time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private static String getCurrentDate() {
        Date date = new Date();
        // "HH" is the 24-hour field, so 14:05:09 is written as "140509".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }

    /**
     * Draws one inflated row per key in keyList, in that order, so hashMapSemester must have just
     * run on the same list. Each row has two cells, filled by the first two beans after
     * sortSemester; any further beans in that year are not drawn. A year with a single bean leaves
     * cell2 as it was inflated.
     */
    final void initSemesterView2(HashMap<String, ArrayList<SemesterBean>> hashMap) {
        // removeAllViewsInLayout clears the old rows without requesting a layout pass; the addView
        // calls below request one.
        semesterLayout.removeAllViewsInLayout();
        int size = keyList.size();
        for (int index = 0; index < size; index++) {
            // Records whether the first cell is visible, so that the second cell hides the whole
            // row only when both semesters are deleted.
            int isShow = 0;
            final String key = keyList.get(index);
            final LinearLayout semesterItem = (LinearLayout) LayoutInflater.from(getSelfActivity()).inflate(R.layout.curriculum_semester_item2, null);
            TextView yearTextView = (TextView) semesterItem.findViewById(R.id.year);
            final RelativeLayout cell1 = (RelativeLayout) semesterItem.findViewById(R.id.cell1);
            final RelativeLayout cell2 = (RelativeLayout) semesterItem.findViewById(R.id.cell2);
            TextView semesterName1 = (TextView) semesterItem.findViewById(R.id.semester_name1);
            TextView semesterName2 = (TextView) semesterItem.findViewById(R.id.semester_name2);
            ImageView current1 = (ImageView) semesterItem.findViewById(R.id.current1);
            ImageView current2 = (ImageView) semesterItem.findViewById(R.id.current2);
            yearTextView.setText(key + "学年");
            // hashMap.get cannot return null here, because hashMapSemester adds each key to
            // keyList and to the map together.
            ArrayList<SemesterBean> valueArrayList = sortSemester(hashMap.get(key));
            int count = valueArrayList.size();
            for (int innerIndex = 0; innerIndex < count; innerIndex++) {
                final SemesterBean semesterBean = valueArrayList.get(innerIndex);
                String isCurrent = semesterBean.getCurrent();
                if (innerIndex == 0) {
                    // The current marker shows only when the flag is exactly the string "1".
                    if ("1".equals(isCurrent)) {
                        current1.setVisibility(View.VISIBLE);
                    } else {
                        current1.setVisibility(View.INVISIBLE);
                    }
                    cell1.setTag(semesterBean);
                    String isDelete = semesterBean.getIs_delete();
                    // In the first cell a missing flag ("null" or empty) counts as not deleted,
                    // the same as in the second cell below.
                    if ("null".equals(isDelete) || "".equals(isDelete)) {
                        isDelete = "0";
                    }
                    // A deleted first cell hides the row for now; the second cell may show the row
                    // again.
                    if ("1".equals(isDelete)) {
                        cell1.setVisibility(View.GONE);
                        semesterItem.setVisibility(View.GONE);
                        isShow = 0;
                    } 
                    else {
                        cell1.setVisibility(View.VISIBLE);
                        semesterItem.setVisibility(View.VISIBLE);
                        isShow = 1;
                    } 
                    StringBuffer stringBuffer = new StringBuffer();
                    String semesterGrade = semesterBean.getGrade();
                    // The label is the grade in parentheses followed by the semester name; for
                    // example, grade "G1" and semester "S2" give "(G1)S2". An empty, "null" or
                    // null grade drops the parentheses.
                    if (!"".equals(semesterGrade) && !"null".equals(semesterGrade) && null != semesterGrade) {
                        stringBuffer.append("(").append(semesterGrade).append(")");
                    }
                    stringBuffer.append(semesterBean.getSemester());
                    semesterName1.setText(stringBuffer.toString());
                    cell1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks are ignored in edit mode. Outside it, tapping the current
                            // semester closes the top activity through ActivityManager, and
                            // tapping any other semester opens the switch dialog. The current flag
                            // is read from the tag set above.
                            if (!isEdit) {
                                if ("1".equals(((SemesterBean) cell1.getTag()).getCurrent())) {
                                    // 直接关闭当前课表界面 返回到主界面
                                    ActivityManager.getInstance().finishTopActivity();
                                } 
                                else {
                                    // 进入学期选择 字段对话框
                                    Dialog dialog = switchSemesterDialog(getSelfActivity(), semesterBean);
                                    dialog.show();
                                }
                            }
                        }
                    });
                    View deleteButton1 = semesterItem.findViewById(R.id.delete1);
                    deleteButton1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new dialog is built on each tap, for the bean bound to this cell.
                            Dialog dialog = deleteSemesterDialog(getSelfActivity(), semesterItem, cell1, cell2, semesterBean);
                            dialog.show();
                        }
                    });
                } 
                else if (innerIndex == 1) {
                    // The second cell mirrors the first. When the second semester is deleted, the
                    // row stays visible only if isShow says the first cell is shown.
                    if ("1".equals(isCurrent)) {
                        current2.setVisibility(View.VISIBLE);
                    } else {
                        current2.setVisibility(View.INVISIBLE);
                    }
                    cell2.setTag(semesterBean);
                    String isDelete = semesterBean.getIs_delete();
                    if ("null".equals(isDelete) || "".equals(isDelete)) {
                        isDelete = "0";
                    }
                    if ("1".equals(isDelete)) {
                        cell2.setVisibility(View.GONE);
                        if (isShow != 0) {
                            semesterItem.setVisibility(View.VISIBLE);
                        } 
                        else {
                            semesterItem.setVisibility(View.GONE);
                        }
                    } 
                    else {
                        cell2.setVisibility(View.VISIBLE);
                        semesterItem.setVisibility(View.VISIBLE);
                    } 
                    StringBuffer stringBuffer = new StringBuffer();
                    String semesterGrade = semesterBean.getGrade();
                    if (!"".equals(semesterGrade) && !"null".equals(semesterGrade) && null != semesterGrade) {
                        stringBuffer.append("(").append(semesterGrade).append(")");
                    }
                    stringBuffer.append(semesterBean.getSemester());
                    semesterName2.setText(stringBuffer.toString());
                    cell2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isEdit) {
                                if ("1".equals(((SemesterBean) cell2.getTag()).getCurrent())) {
                                    // 关闭本界面
                                     ActivityManager.getInstance().finishTopActivity();
                                } else {
                                    // 进入选择学期
                                    Dialog dialog = switchSemesterDialog(getSelfActivity(), semesterBean);
                                    dialog.show();
                                } 
                            } 
                        } 
                    });
                    View deleteButton2 = semesterItem.findViewById(R.id.delete2);
                    deleteButton2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Dialog dialog = deleteSemesterDialog(getSelfActivity(), semesterItem, cell2, cell1, semesterBean);
                            dialog.show();
                        }
                    });
                } 
            } 
            // Inserted at index, so the rows follow keyList order.
            semesterLayout.addView(semesterItem, index);
        } 
    }

    /**
     * Orders exactly two beans so that one named "第一学期" goes first when it is the first bean;
     * otherwise the pair is swapped. Lists of any other size are copied unchanged into a new list.
     */
    private ArrayList<SemesterBean> sortSemester(ArrayList<SemesterBean> tempArrayList) {
        ArrayList<SemesterBean> resultArray = new ArrayList<SemesterBean>();
        if (null != tempArrayList && tempArrayList.size() == 2) {
            SemesterBean semesterBean1 = tempArrayList.get(0);
            SemesterBean semesterBean2 = tempArrayList.get(1);
            if ("第一学期".equals(semesterBean1.getSemester())) {
                resultArray.add(semesterBean1);
                resultArray.add(semesterBean2);
            } else {
                resultArray.add(semesterBean2);
                resultArray.add(semesterBean1);
            } 
        } 
        else {
            resultArray.addAll(tempArrayList);
        } 
        return resultArray;
    }

    /**
     * Groups beans by year and rebuilds keyList with each year once, in the order it first
     * appears. Beans keep their relative order within a group. For sorted years "2016", "2016",
     * "2015", keyList becomes ["2016", "2015"], and "2016" maps to two beans.
     */
    final HashMap<String, ArrayList<SemesterBean>> hashMapSemester(ArrayList<SemesterBean> result) {
        keyList.clear();
        HashMap<String, ArrayList<SemesterBean>> hashMap = new HashMap<String, ArrayList<SemesterBean>>();
        for (SemesterBean semesterBean : result) {
            String key = semesterBean.getYear();
            ArrayList<SemesterBean> value = null;
            if (hashMap.containsKey(key)) {
                value = hashMap.get(key);
                value.add(semesterBean);
                hashMap.put(key, value);
            } 
            else {
                value = new ArrayList<SemesterBean>();
                value.add(semesterBean);
                keyList.add(semesterBean.getYear());
                hashMap.put(key, value);
            } 
        } 
        return hashMap;
    } 

    /**
     * Sorts the given list in place, newest year string first, and returns the same list; a null
     * list is returned as null. For lhs "2015" and rhs "2016", rhs.compareTo(lhs) is positive, so
     * "2016" sorts ahead. The comparison is on strings, and every bean needs a non-null year.
     */
    final ArrayList<SemesterBean> sort(ArrayList<SemesterBean> mSemesterBeanList) {
        if (null != mSemesterBeanList) {
            Collections.sort(mSemesterBeanList, new Comparator<SemesterBean>() {
                @Override
                public int compare(SemesterBean lhs, SemesterBean rhs) {
                    return rhs.getYear().compareTo(lhs.getYear());
                }

            });
        } 
        return mSemesterBeanList;
    }

    /**
     * Logs the school's import support code and starts CurriculumGainActivity with the semester
     * under the "student_infor" extra. Because putExtra accepts the bean, SemesterBean must be
     * Serializable or Parcelable.
     */
    final void goImportOrAnother(SemesterBean semesterBean) {
        int resultCode = CurriculumUtils.isSupportImport(getSelfActivity(), schoolId);
        DebugLog.info("Curriculum", "support import = " + resultCode);
        if (resultCode == 1) {
            Intent intent = new Intent();
            intent.putExtra("student_infor", semesterBean);
            startActivityForIntent(CurriculumGainActivity.class, intent);
        }
        else {
            Intent intent = new Intent();
            intent.putExtra("student_infor", semesterBean);
            startActivityForIntent(CurriculumGainActivity.class, intent);
        }
    }
}
