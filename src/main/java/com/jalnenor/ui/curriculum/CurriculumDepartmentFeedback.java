/*
 * Provides a form for reporting a department that is missing from the school's department list.
 * The school name and id come from the launching intent's "school_name" and "school_id" extras,
 * the same keys the department selector fills before it starts this screen. Submitting requires a
 * department name; the mobile and QQ text are posted exactly as typed, even when empty, through
 * CurriculumRequest.postData. A reply code of "0" finishes the screen with the slide animation,
 * any other code shows the code and message, and a failed request shows a failure toast.
 */
package com.jalnenor.ui.curriculum;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnenor.R;
import com.jalnenor.callback.ResultCallback;
import com.jalnenor.log.DebugLog;
import com.jalnenor.ui.ActivityManager;
import com.jalnenor.ui.BaseActivity;
import com.jalnenor.ui.curriculum.request.CurriculumRequest;

public class CurriculumDepartmentFeedback extends BaseActivity {
    public static final String TAG = "curriculum";
    public static final String  SCHOOL_NAME="school_name";
    public static final String SCHOOL_ID="school_id";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curriculum_department_feedback);
        back(findViewById(R.id.back_layout));
        final String schoolName=getIntent().getStringExtra(SCHOOL_NAME);
        final String schoolId=getIntent().getStringExtra(SCHOOL_ID);
        ((TextView)findViewById(R.id.school_name)).setText(schoolName);
        final EditText department_name=(EditText)findViewById(R.id.department_name);
        final EditText mobile=(EditText)findViewById(R.id.mobile);
        final EditText qq=(EditText)findViewById(R.id.qq);
        DebugLog.info(TAG,schoolId+","+schoolName);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dname=department_name.getText().toString();
                String mobileText=mobile.getText().toString();
                String qqText=qq.getText().toString();
                // Only a fully empty department name is rejected; the text is not trimmed, so
                // input made only of spaces passes.
                if("".equals(dname)){
                    showToast("您还没填写缺失的学院名称哦");
                }else{
                    CurriculumRequest.postData(getSelfActivity(), schoolId, dname, mobileText, qqText, new ResultCallback() {
                        @Override
                        public void success(String code, String msg) {
                            DebugLog.info(TAG,msg);
                            if(code.equals("0")){
                                showToast("提交成功！");
                                ActivityManager.getInstance().finishTopActivity();
                                // Applied right after the finish request so the exit plays
                                // right_in/right_out instead of the default transition.
                                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            }else{
                                showToast(code+","+msg);
                            }
                        }
                        @Override
                        public void fail() {
                            showToast("提交失败！");
                        }
                    });
                }

            }
        });
    }

    @Override
    protected void back(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.getInstance().finishTopActivity();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });
    }

    @Override
    protected BaseActivity getSelfActivity() {
        return this;
    }
}
