/*
 * Shows the school, college and entrance year chosen during registration and sends them to the
 * server when the user confirms. init reads the RegistInforBean from the intent under
 * regist_infor, and the confirm click sends its ids through comfirmEduInfor. A status "0" reply
 * posts WHAT_EDU_INFOR to the handler. The handler saves the details as a local record, closes
 * this screen and the registration screen, and opens the course home.
 */
package com.jalnenor.ui.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.bean.EduInforBean;
import com.jalnenor.ui.curriculum.bean.RegistInforBean;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;
import com.jalnenor.ui.curriculum.util.CurriculumEduInforDBUtils;

public class CurriculumRegistConfirmActivity extends BaseActivity {

    private final String TAG = "CurriculumRegistConfirmActivity";

    public static final int WHAT_EDU_INFOR = 0x01;

    /**
     * Set in init from the intent and read by both the click listener and the handler.
     */
    RegistInforBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curriculum_regist_confirm);
        back(findViewById(R.id.back_layout));
        // init must run before the listener is attached, since a click reads bean.
        init();
        findViewById(R.id.confirm).setOnClickListener(mClickListener);
    }

    private void init() {
        Intent intent = getIntent();
        // The bean is used without a null check, so the intent must carry regist_infor.
        bean = (RegistInforBean) intent
                .getSerializableExtra("regist_infor");
        DebugLog.info(TAG, bean.getUserId() + "," + bean.getSchoolId() + ","
                + bean.getDepartmentId() + "," + bean.getEntranceValue());
        ((TextView) findViewById(R.id.school)).setText(bean.getSchoolName());
        ((TextView) findViewById(R.id.college)).setText(bean
                .getDepartmentName());
        ((TextView) findViewById(R.id.year)).setText(bean.getEntranceName());

    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                    String userId = bean.getUserId();
                    String schoolId = bean.getSchoolId();
                    String departmentId = bean.getDepartmentId();
                    String entryTime = bean.getEntranceValue();

                    // Any status other than "0" shows a retry toast; a failure is only logged,
                    // which leaves the user on this screen.
                    ResultCallback callback = new ResultCallback() {

                        @Override
                        public void success(String statusCode, String json) {
                            DebugLog.info(TAG, json);
                            if ("0".equals(statusCode)) {
                                Message msg = handler.obtainMessage();
                                msg.what = WHAT_EDU_INFOR;
                                handler.sendMessage(msg);
                            }else {
                                showToast("貌似网络有点不好，再试一下吧(^_^)");
                            }

                        }

                        @Override
                        public void fail() {
                            DebugLog.info(TAG, "fail");
                        }
                    };
                    // Sends the user, school, department and entrance value taken from the bean.
                    CurriculumRequest.comfirmEduInfor(getSelfActivity(), userId, schoolId, departmentId, entryTime, callback);
                    break;
            }
        }
    };

    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_EDU_INFOR:
                    // The local record's id is the current time in milliseconds as a string, e.g.
                    // a time of 1234 ms becomes "1234".
                    EduInforBean eduInforBean = new EduInforBean();
                    eduInforBean.setId(System.currentTimeMillis() + "");
                    eduInforBean.setDepartmentId(bean.getDepartmentId());
                    eduInforBean.setDepartmentName(bean.getDepartmentName());
                    eduInforBean.setUserId(bean.getUserId());
                    eduInforBean.setSchoolId(bean.getSchoolId());
                    eduInforBean.setSchoolName(bean.getSchoolName());
                    eduInforBean.setEntranceTime(bean.getEntranceValue());
                    CurriculumEduInforDBUtils.addEduInforBean(getSelfActivity(), eduInforBean);
                    // Both registration screens are finished before the home screen starts, so
                    // back does not return to them.
                    ActivityManager.getInstance().finishActivitiesByClass(
                            CurriculumResigtActivity.class);
                    ActivityManager.getInstance().finishActivitiesByClass(
                            CurriculumRegistConfirmActivity.class);
                    startActivityForNoIntent(CurriculumHomeActivity.class);
                    break;
            }
        }
    };

}
